/*
 * Records which preferences the app has registered and sends them to Opal. registerPreferences
 * checks that CoreKit is available, then hands a RegisterPreferencesAction to TBOpalExecutor. That
 * action validates the set, compares it with the preferences stored on the current application and
 * sends new or changed ones through RequestManager. retryPendingPreferences resends whatever
 * Preferences.pending holds, and the manager is reached through a single shared instance.
 */
package co.syvitro.opal.sdk.preference

import co.syvitro.opal.sdk.database.CoreKit
import co.syvitro.opal.sdk.database.Preferences
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger

class PreferenceManager {

    /**
     * Does not check CoreKit availability itself, so retryPendingPreferences is the guarded entry
     * point. Any exception from reading or sending the pending preferences is printed and
     * swallowed.
     */
    fun sendPendingPreferences() {
        try {
            val pending = Preferences.pending
            if (pending != null) {
                RequestManager.getInstance().updatePreferencesInOpal(pending)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun retryPendingPreferences() {
        if (!CoreKit.getInstance().isAvailable) {
            return
        }

        sendPendingPreferences()
    }

    /**
     * Returns silently when CoreKit is unavailable. If submitting to the executor throws, the
     * failure is logged as an initialization error rather than rethrown.
     */
    fun registerPreferences(preferencesSet: Set<String>) {
        if (!CoreKit.getInstance().isAvailable) {
            return
        }

        Logger.external().d("Preferences", "Register Preferences")
        try {
            TBOpalExecutor.submit(TBOpalRunnable("Preferences", "registerPreferences", RegisterPreferencesAction("Preferences", preferencesSet)))
        } catch (exception: Exception) {
            Logger.external().e("Preferences", "OPAL is not initialized. Please check the OPAL SDK Documentation")
        }

    }

    /**
     * Takes one of three branches: with no stored preferences it creates them from the set and
     * sends them; when needsUpdate reports a difference it updates the stored object in place and
     * sends it; otherwise it only logs. Only TBOpalException is caught here.
     */
    private class RegisterPreferencesAction(private val tag: String, private val preferencesSet: Set<String>) : () -> Unit {

        override operator fun invoke() {
            try {
                Logger.external().d(tag, preferencesSet.toString())
                // Validation runs before the application lookup, so an invalid set throws
                // TBOpalException and nothing is created or sent.
                Preferences.validatePreferenceSet(preferencesSet)
                val app = TBOpalManager.instance.currentApplicationOrThrow
                var preferences = app.preferences
                if (preferences == null) {
                    preferences = Preferences.createPreferences(preferencesSet)
                    RequestManager.getInstance().updatePreferencesInOpal(preferences)
                    Logger.external().d(tag, "Successfully registered preferences")
                } else if (preferences.needsUpdate(preferencesSet)) {
                    preferences.updatePreferences(preferencesSet)
                    RequestManager.getInstance().updatePreferencesInOpal(preferences)
                    Logger.external().d(tag, "Successfully registered preferences")
                } else {
                    Logger.external().d(tag, "Preferences were not updated")
                }
            } catch (exception: TBOpalException) {
                Logger.external().e(tag, "" + exception.message)
            }

        }
    }

    companion object {

        /**
         * Created eagerly, so the getter's null check only rebuilds the instance if the field is
         * ever cleared; neither step is synchronized.
         */
        private var sharedInstance: PreferenceManager? = PreferenceManager()
        val instance: PreferenceManager
            get() {
                if (sharedInstance == null) sharedInstance = PreferenceManager()
                return sharedInstance!!
            }
    }
}
