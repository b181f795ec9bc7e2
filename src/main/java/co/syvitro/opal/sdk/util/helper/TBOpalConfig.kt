/*
 * Holds fixed build constants and the backend base URL; BASE_URL stays null until setBaseUrl
 * succeeds.
 */
package co.syvitro.opal.sdk.util.helper

import co.syvitro.opal.sdk.exception.TBOpalConfigurationException

import codec.Codec

class TBOpalConfig {
    companion object {
        const val APPLICATION_ID = "co.syvitro.opal.sdk"
        const val BUILD_TYPE = "release"
        const val VERSION_NAME = "3.2.5-beta01"

        val DEBUG = false

        private const val ENDPOINTS = "/endpoints/v2/"
        var BASE_URL: String? = null

        /**
         * A blank environment, or one for which Codec returns a blank base, throws and leaves
         * BASE_URL unchanged. Otherwise BASE_URL becomes the base followed by /endpoints/v2/.
         */
        fun setBaseUrl(environment: String) {
            if (UtilitiesHelper.isEmpty(environment)) {
                throw TBOpalConfigurationException("Environment is empty. Please check the OPAL SDK Documentation")
            }

            val base = Codec.baseUrlFor(environment)
            if (UtilitiesHelper.isEmpty(base)) {
                throw TBOpalConfigurationException("Environment is invalid. Please check the OPAL SDK Documentation")
            }

            BASE_URL = "$base$ENDPOINTS"
        }
    }
}
