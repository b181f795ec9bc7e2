/*
 * Persists the SDK's feature configuration, a JSON object, in a private preferences file, passing
 * it through Codec on the way in and out. The setter stores the string from Codec.encode of the
 * JSON text. The getter Base64-decodes the stored string, hands the bytes to Codec.decode and
 * parses the result. The two directions must stay matched for a stored value to read back.
 */
package co.syvitro.opal.sdk.util.helper

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import co.syvitro.opal.sdk.Opal

import codec.Codec

import org.json.JSONObject

object SharedPreferencesHelper {

    val TAG = "SharedPreferencesHelper"
    const val OPAL_PREFERENCES_FILE = "opal_preferences"

    fun getOpalFeaturesConfiguration(): JSONObject? {
        Logger.internal().d(TAG, "getOpalFeaturesConfiguration")

        try {
            // Any failure, including an unset context, bad Base64 or unparsable JSON, is logged
            // and returns null, the same result as when nothing is stored.
            val permanentPrefs: SharedPreferences = Opal.ctx!!.getSharedPreferences("co.syvitro.opal.preferences.configuration", Context.MODE_PRIVATE)

            if (permanentPrefs.getString("opal_configuration_features", null) != null) {
                val json = permanentPrefs.getString("opal_configuration_features", null)
                val deobfuscated = Codec.decode(Base64.decode(json!!.toByteArray(), Base64.DEFAULT))
                return JSONObject(deobfuscated)
            }
        } catch (exception: Exception) {
            Logger.internal().e(TAG, "opalFeaturesConfiguration", exception)
        }

        return null
    }

    fun setOpalFeaturesConfiguration(features: JSONObject?) {
        Logger.internal().d(TAG, "setOpalFeaturesConfiguration: $features")

        try {
            val permanentPrefs: SharedPreferences.Editor = Opal.ctx!!.getSharedPreferences("co.syvitro.opal.preferences.configuration", Context.MODE_PRIVATE).edit()

            // A null features argument is stored as the text null, because toString on a nullable
            // reference produces that.
            permanentPrefs.putString("opal_configuration_features", Codec.encode(features.toString().toByteArray()))
            permanentPrefs.apply()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

}
