package co.syvitro.opal.sdk.configuration

import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.SharedPreferencesHelper
import org.json.JSONException
import org.json.JSONObject

class ConfigurationManager private constructor() {
	// <------ Variables ------>

	companion object {
		/** Constant used for feature status enabled  */
		const val FEATURE_STATUS_ENABLED = 1

		/** Constant used for feature status disabled  */
		const val FEATURE_STATUS_DISABLED = 0

		/** Constant used to refer the push feature  */
		const val FEATURE_PUSH = 300

		/** Constant used to refer the report usage feature  */
		const val FEATURE_REPORT_USAGE = 100

		/** Constant used to refer the places feature  */
		const val FEATURE_PLACES = 400

		private var manager: ConfigurationManager? = null
		private var features: Features? = null

		/**
		 * Gets the shared ConfigurationManager instance. If not already instantiated, it will create a new one.

		 * @return The shared ConfigurationManager instance
		 */
		fun getInstance(): ConfigurationManager {
			// Lazily created without synchronization, so concurrent first calls could create two
			// instances.
			if (manager == null) manager = ConfigurationManager()

			// Features are re-read from preferences on every call, replacing whatever
			// applyConfiguration set in memory with the stored copy.
			features = parseFeatures(SharedPreferencesHelper.getOpalFeaturesConfiguration())

			return manager!!
		}

		/**
		 * Parses the raw features passed in a JSON object into specific values handled by the [Features] class.

		 * @param featuresJson JSON object with the raw features
		 * @return Object with specific features parsed from the raw JSON object
		 */
		private fun parseFeatures(featuresJson: JSONObject?): Features {
			val features = Features()

			if (featuresJson != null) {
				try {
					// Each key is read separately so one missing or non-integer value keeps its
					// default of 1 and does not block the others.
					features.push = featuresJson.getInt("push")
				} catch (e: Exception) {
					e.printStackTrace()
				}

				try {
					features.reportUsage = featuresJson.getInt("report_usage")
				} catch (e: Exception) {
					e.printStackTrace()
				}

				try {
					features.macroLocation = featuresJson.getInt("macro_location")
				} catch (e: Exception) {
					e.printStackTrace()
				}

			}

			return features
		}
	}

	// <------ Public Methods ------>

	/**
	 * Applies the server setup.

	 * @param configurationJSON Server raw configuration
	 */
	fun applyConfiguration(configurationJSON: JSONObject) {
		try {
			// A missing "configuration" or "features" object throws JSONException, which is
			// caught, leaving both stored and in-memory features unchanged.
			val configurationObject = configurationJSON.getJSONObject("configuration")

			val features = configurationObject.getJSONObject("features")

			//Save on preferences the features
			SharedPreferencesHelper.setOpalFeaturesConfiguration(features)

			ConfigurationManager.features = parseFeatures(features)

		} catch (e: JSONException) {
			e.printStackTrace()
		} catch (e: NullPointerException) {
			e.printStackTrace()
		}

	}


	/**
	 * Gets a boolean indicating whether the requested feature is available for the application or not.

	 * @param feature The requested feature
	 * @return True if the requested feature is available, false otherwise
	 */
	fun isFeatureEnabled(feature: Int): Boolean {
		var enabled = false
		var featureTag = ""
		if (features != null) {
			when (feature) {
				FEATURE_REPORT_USAGE -> {
					featureTag = "REPORT USAGE"

					// Only the exact value 1 enables a feature; any other number, including 2,
					// counts as disabled.
					if (ConfigurationManager.features!!.reportUsage == FEATURE_STATUS_ENABLED)
						enabled = true
				}
				FEATURE_PLACES -> {
					featureTag = "PLACES"

					if (ConfigurationManager.features!!.macroLocation == FEATURE_STATUS_ENABLED)
						enabled = true
				}
				FEATURE_PUSH -> {
					featureTag = "PUSH"

					if (ConfigurationManager.features!!.push == FEATURE_STATUS_ENABLED)
						enabled = true
				}
			}

			// Unknown feature codes also land here and log a warning with an empty tag.
			if (!enabled) {
				Logger.external().w(Statics.OPAL_TAG, "Feature " + featureTag + " is not enabled for this Application")
			}
		}
		// Returns false without logging when features were never loaded.
		return enabled
	}
}
