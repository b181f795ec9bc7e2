/*
 * Exception for unavailable Google Play Services, built like TBOpalConfigurationException: a plain
 * message, or "tag: message" from the two-argument constructor, with PLAY_SERVICES_NOT_AVAILABLE
 * as the stock text.
 */
package co.syvitro.opal.sdk.exception

class TBOpalPlayServicesNotAvailableException : TBOpalException {

    constructor(message: String) : super(message) {}

    constructor(tag: String, message: String) : super("$tag: $message") {}

    companion object {

        /**
         * Serial version UID
         */
        private const val serialVersionUID = 1395492500906837238L


        const val PLAY_SERVICES_NOT_AVAILABLE = "Google Play Services are not available"
    }
}
