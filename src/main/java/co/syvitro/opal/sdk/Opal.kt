package co.syvitro.opal.sdk

import android.app.Application
import android.content.Context

import co.syvitro.opal.sdk.config.CoreOptions
import co.syvitro.opal.sdk.database.CoreKit
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.preference.PreferenceManager
import co.syvitro.opal.sdk.user.DefaultUserCallback
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger

import users.UserManager
import users.UserObservable

/**
 * Singleton instance class which holds the most important methods to operate the library.
 */
class Opal
/**
 * Initialize OPAL
 */
private constructor(app: Application) {

    // The executor is set up first because later calls such as getDefaultUser and the kit methods
    // submit work to it.
    init {
        TBOpalExecutor.init()
        // Only the application context is kept, so the static field never holds an activity.
        ctx = app.applicationContext
        // The core kit is registered on every construction, before any kit added through addKits.
        TBOpalKit.registerKits(CoreKit.getInstance())
    }

    /**
     * Add OPAL kits to the SDK
     *
     * @param opalKits the kits to be loaded
     * @return the OPAL instance
     */
    fun addKits(vararg opalKits: TBOpalKit): Opal {
        // Kits must be added before start(), which reads the registered kit names to build the
        // options.
        TBOpalKit.registerKits(*opalKits)
        return this
    }

    /**
     * Set your application key
     *
     * @param applicationKey the application key
     * @return the OPAL instance
     */
    fun applicationKey(applicationKey: String): Opal {
        // Stored in the companion, so each setter changes shared state for every Opal instance and
        // takes effect only when start() runs.
        Opal.applicationKey = applicationKey
        return this
    }

    /**
     * Set your application name
     *
     * @param applicationName the application name
     * @return the OPAL instance
     */
    fun applicationName(applicationName: String): Opal {
        Opal.applicationName = applicationName
        return this
    }

    /**
     * Set your app secret
     *
     * @param applicationSecret the application secret
     * @return the OPAL instance
     */
    fun applicationSecret(applicationSecret: String): Opal {
        Opal.applicationSecret = applicationSecret
        return this
    }

    /**
     * Toggle the SDK environment
     *
     * @param environment the environment keyword
     * @return the OPAL instance
     */
    fun environment(environment: String): Opal {
        Opal.environment = environment
        return this
    }

    /**
     * Define if SDK is in production or not
     *
     * @param inProduction is SDK in production or not
     * @return the OPAL instance
     */
    fun inProduction(inProduction: Boolean): Opal {
        Opal.inProduction = inProduction
        return this
    }

    /**
     * Initiate the library
     */
    fun start() {
        // Any failure here, including a registered OPAL_PUSH kit that is not a PushInterface, is
        // caught and only logged, so start() never throws to the app.
        try {
            val context = ctx
            // If ctx is null, start() does nothing and logs nothing.
            if (context != null) {
                // Values that were never set are passed as null, and inProduction as false.
                val coreOptions = CoreOptions(applicationKey, applicationSecret, environment, inProduction, applicationName)
                coreOptions.isAnalyticsKitEnabled = TBOpalKit.availableKits.keys.contains("OPAL_ANALYTICS")
                coreOptions.isPlacesKitEnabled = TBOpalKit.availableKits.keys.contains("OPAL_PLACES")
                coreOptions.isPushKitEnabled = TBOpalKit.availableKits.keys.contains("OPAL_PUSH")
                coreOptions.isInAppKitEnabled = TBOpalKit.availableKits.keys.contains("OPAL_IN_APP")
                // The sender id is read only when a kit is registered under the push name.
                if (coreOptions.isPushKitEnabled)
                    coreOptions.senderId = (TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface).senderId

                // The manager receives the options once they are fully built, so kit flags set
                // after this call have no effect.
                TBOpalManager.init(context, coreOptions)
            }
        } catch (e: Exception) {
            Logger.external().e("Failed to initialize OPAL SDK", "OPAL is not initialized. Please check the OPAL SDK Documentation")
        }

    }

    // Configuration lives here rather than on the instance, so it survives across calls to with().
    companion object {

        /**
         * Get the context of the running app, in case you need it
         *
         * @return the context
         */
        @JvmStatic
        var ctx: Context? = null

        private var applicationName: String? = null

        private var applicationKey: String? = null

        private var applicationSecret: String? = null

        private var environment: String? = null

        private var inProduction: Boolean = false

        /**
         * Shared by every getDefaultUser call; each call adds its callback to it.
         */
        internal var userObservable = UserObservable()

        /**
         * Get the version of the library
         *
         * @return the version
         */
        val version: String
            get() = "3.2.5-beta01"

        /**
         * Get the default user of the application
         *
         * @param userCallback the callback receiving the default user
         */
        @JvmStatic
        @Throws(Exception::class)
        fun getDefaultUser(userCallback: DefaultUserCallback) {
            // The lookup runs on the executor, so the callback fires off the calling thread.
            TBOpalExecutor.submit(TBOpalRunnable("Opal", "getDefaultUser") {
                userObservable.addCallback(userCallback)

                try {
                    // Every registered callback is notified, not just the one passed to this call.
                    userObservable.notifyUser(UserManager.getDefaultUser())
                } catch (e: TBOpalException) {
                    // A TBOpalException is logged and the callback is never notified.
                    Logger.internal().e("DEFAULT_USER", "" + e.message)
                }
            })
        }

        /**
         * Log the identified user in case of the app is providing us with the user id.
         *
         * @param user the custom unique id associated with this user
         */
        @JvmStatic
        fun loginUser(user: String) {
            UserManager.login(user)
        }

        /**
         * Disconnect and clear out from the current user
         */
        @JvmStatic
        fun logoutUser() {
            UserManager.logout()
        }

        /**
         * Register your preference keys to be initialized within the SDK
         *
         * @param preferencesSet your preferences keys set
         */
        @JvmStatic
        fun registerPreferences(preferencesSet: Set<String>) {
            PreferenceManager.instance.registerPreferences(preferencesSet)
        }

        /**
         * Initialize and create a OPAL instance
         *
         * @param application the application instance
         */
        @JvmStatic
        @Throws(NullPointerException::class)
        fun with(application: Application?): Opal {
            // Rejects null explicitly so Java callers get a clear message; each call builds a new
            // instance and re-runs init.
            if (application == null)
                throw NullPointerException("application is null")
            return Opal(application)
        }
    }
}
