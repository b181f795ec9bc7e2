/*
 * Holds per-feature status codes; each starts enabled, so a feature missing from parsed
 * configuration stays enabled.
 */
package co.syvitro.opal.sdk.configuration

import java.io.Serializable

class Features : Serializable {
	// <-------------- Variables -------------->

	var push: Int = ConfigurationManager.FEATURE_STATUS_ENABLED
	var reportUsage: Int = ConfigurationManager.FEATURE_STATUS_ENABLED
	var macroLocation: Int = ConfigurationManager.FEATURE_STATUS_ENABLED

	companion object
}
