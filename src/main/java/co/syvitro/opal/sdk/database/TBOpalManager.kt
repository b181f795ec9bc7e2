/*
 * Starts the SDK and keeps its core state in one shared manager instance. init runs only in the
 * main process: it stores the context, starts the executor and queues a task that picks options
 * from the saved options file, the passed options or the local properties file, in that order. It
 * then registers kits for those options and calls startOpal. startOpal creates the application,
 * sets the log level, updates the device when needed and initializes the kits. coreOptions reads
 * Opal.ctx, so init must run before anything else uses the manager.
 */
package co.syvitro.opal.sdk.database

import android.content.Context
import android.util.Log
import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.config.CoreOptions
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.exception.TBOpalNotInitializedException
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.util.Extensions
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.ManifestValidator
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import support.OptionsStore
import support.Diagnostics

/**
 * Manager that handles OPAL's core operations such as
 * [init], [forceStart]
 */
class TBOpalManager private constructor() {

    // Lazily loaded from the local properties file when not set yet
    var coreOptions: CoreOptions? = null
        get() {
            // Throws if Opal.ctx is still null. A loaded value is cached, but a null result is
            // tried again on the next read.
            if (field == null) {
                field = OptionsStore.loadOptions(Opal.ctx!!, "opal_sdk_local.properties")
            }
            return field
        }

    /**
     * The kit list always starts with CoreKit, followed by each enabled kit that is found by name.
     * A kit that is enabled but not found is left out without an error. For example, with
     * analytics and push enabled and no push kit found, only core and analytics are registered.
     * Null options return before anything is registered.
     */
    private fun addKits(options: CoreOptions?) {
        if (options == null) {
            return
        }
        Logger.internal().d(TAG, "addKits")
        val kits = ArrayList<TBOpalKit>()
        kits.add(CoreKit.getInstance())
        if (options.isAnalyticsKitEnabled) {
            val analyticsKit = TBOpalKit.getKitWithName("OPAL_ANALYTICS")
            if (analyticsKit != null) {
                kits.add(analyticsKit)
            }
        }
        if (options.isPushKitEnabled) {
            val pushKit = TBOpalKit.getKitWithName("OPAL_PUSH", options.senderId)
            if (pushKit != null) {
                kits.add(pushKit)
            }
        }
        if (options.isPlacesKitEnabled) {
            val placesKit = TBOpalKit.getKitWithName("OPAL_PLACES")
            if (placesKit != null) {
                kits.add(placesKit)
            }
        }
        if (options.isInAppKitEnabled) {
            val inAppKit = TBOpalKit.getKitWithName("OPAL_IN_APP")
            if (inAppKit != null) {
                kits.add(inAppKit)
            }
        }
        TBOpalKit.registerKits(kits)
    }

    fun forceStart() {
        // Runs on the executor with forceStart so the device update is sent even when the device
        // does not need one. restart suppresses the startup log messages.
        TBOpalExecutor.submit(TBOpalRunnable(TAG, "forceStart") { startOpal(forceStart = true, restart = true) })
    }

    // region GETTERS

    val activeUser: User?
        get() = currentApplication.activeUser

    /**
     * Throws a NullPointerException before an application exists. currentApplicationOrThrow
     * reports the same case as TBOpalNotInitializedException.
     */
    val currentApplication: Application
        get() = Application.currentApplication!!

    @Throws(TBOpalException::class)
    fun getActivePushGateway(senderId: String, initializationMode: InitializationMode): PushGateway {
        // Rejects an empty sender ID before any gateway lookup.
        if (UtilitiesHelper.isEmpty(senderId)) {
            throw TBOpalConfigurationException("FCMSenderID is invalid")
        }
        return PushGateway.getOrCreatePushGateway(currentApplication, senderId, initializationMode)!!
    }

    @get:Throws(TBOpalException::class)
    val currentApplicationOrThrow: Application get() {
        return Application.currentApplication ?: throw TBOpalNotInitializedException("OPAL is not initialized. Please check the OPAL SDK Documentation")
    }

    // endregion

    fun performMaintenance() {
        TBOpalExecutor.submit(TBOpalRunnable(TAG, "performMaintenance") {
            for (i in 0 until TBOpalKit.getKitsList().size) {
                val kit = TBOpalKit.getKitsList().elementAt(i)
                // Kits that report they are unavailable are skipped.
                if (kit.isAvailable) {
                    kit.performMaintenance()
                }
            }
        })
    }

    fun restart(): Boolean {
        // Unlike forceStart, this runs on the caller's thread, returns the start result and does
        // not force a device update.
        return startOpal(forceStart = false, restart = true)
    }

    @Throws(Exception::class)
    fun setAdvertisingId(advertisingId: String) {
        TBOpalExecutor.submit(TBOpalRunnable(TAG, "setAdvertisingId") {
            val device = currentApplication.device
            // Writes only when a device exists and the ID actually differs.
            if (device != null && device.advertisingID != advertisingId) {
                Logger.internal().e(TAG, "Setting Advertising ID: $advertisingId")
                device.advertisingID = advertisingId
            }
        })
    }

    /**
     * Returns true on success. Any TBOpalException in the try block, including missing options, is
     * logged and returns false. The two validations run before the try, so whatever they throw
     * does not become false here.
     */
    internal fun startOpal(forceStart: Boolean, restart: Boolean): Boolean {
        Logger.internal().d(TAG, "startOpal")
        TBOpalKit.validateKitVersions()
        ManifestValidator.validateManifest()
        try {
            // Reading coreOptions here may trigger the lazy load from the local properties file.
            if (coreOptions == null) {
                throw TBOpalNotInitializedException("coreOptions == null")
            }
            val application = Application.getOrCreateApplication(coreOptions!!)
            // Production builds log only errors and above; other builds log from debug.
            Logger.setLogLevel(if (coreOptions!!.isInProduction) Log.ERROR else Log.DEBUG)
            if (restart) {
                Logger.internal().e(TAG, "restart")
            } else {
                Logger.external().d("Initializing OPAL v.3.2.5-beta01")
            }
            Diagnostics.run()
            val device = application.device
            var versionCodeChangedAndUpdated = false
            if (device != null) {
                // Whether the SDK version changed is passed along with the device update request.
                versionCodeChangedAndUpdated = device.sdkVersionChanged()
                Logger.internal().d(TAG, "device needs update " + device.needsUpdate())
                // Check if device needs to be set up again and do it.
                if (device.needsUpdate() || forceStart) {
                    RequestManager.getInstance().updateDeviceInOpal(versionCodeChangedAndUpdated)
                }
            }
            // Kits are initialized only after any device update has been requested.
            TBOpalKit.initializeKits()
            if (!restart) {
                Logger.external().d("OPAL was initialized successfully")
            }
            return true
        } catch (e: TBOpalException) {
            Logger.external().e("" + e.message)
            return false
        }
    }

    companion object {

        /**
         * Created eagerly, so getInstance returns this existing object.
         */
        @get:JvmName("sharedInstance") var instance: TBOpalManager = TBOpalManager()

        @JvmStatic
        fun getInstance(): TBOpalManager {
            if (instance == null) {
                instance = TBOpalManager()
            }
            return instance
        }

        fun init(context: Context, coreOptions: CoreOptions? = null) {
            // Calls from other processes return without setting the context or starting the
            // executor.
            if (!Extensions.isInMainProcess(context)) {
                return
            }
            Opal.ctx = context
            TBOpalExecutor.init()
            TBOpalExecutor.submit(TBOpalRunnable(TAG, "init") {
                val store = OptionsStore
                // A saved options file takes precedence over the coreOptions argument. The chosen
                // options are saved again and become the manager's options.
                if (store.hasOptionsFile(context)) {
                    Logger.internal().e("init", "with file")
                    val options = store.loadOptions(context)
                    manager.addKits(options)
                    store.saveOptions(context, options)
                    manager.coreOptions = options
                } else if (coreOptions != null) {
                    Logger.internal().e("init", "with coreOptions")
                    manager.addKits(coreOptions)
                    store.saveOptions(context, coreOptions)
                    manager.coreOptions = coreOptions
                } else {
                    Logger.internal().e("init", "with local file")
                    // The local file is parsed only when no options are loaded yet or no kits are
                    // registered, so a repeated init does not register the kits a second time.
                    if (manager.coreOptions == null || TBOpalKit.getKitsList().isEmpty()) {
                        if (store.hasLocalOptionsFile(context)) {
                            Logger.internal().e("init", "parse local file")
                            val localOptions = store.loadOptions(context, "opal_sdk_local.properties")
                            manager.addKits(localOptions)
                            manager.coreOptions = localOptions
                        }
                    }
                }
                // If there are no options or the start fails, the options (possibly null) are
                // saved and the executor is stopped.
                if (manager.coreOptions == null || !manager.startOpal(false, false)) {
                    store.saveOptions(context, manager.coreOptions)
                    TBOpalExecutor.shutdownNow()
                }
            })
        }

        /**
         * Every companion call goes through this shared instance.
         */
        private val manager: TBOpalManager
            get() = getInstance()

        private const val TAG = "TBOpalManager"
    }
}
