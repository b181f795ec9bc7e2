package co.syvitro.opal.sdk.configuration

import java.io.Serializable

class Features : Serializable {
	// <-------------- Variables -------------->

	var push: Int = 1
	/**
	 * Defaults of 1 mean a feature counts as enabled whenever the server config omits its key.
	 */
	var reportUsage: Int = 1
	var macroLocation: Int = 1

	companion object
}
