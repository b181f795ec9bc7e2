package co.syvitro.opal.sdk.push

import android.os.Handler
import android.os.Looper
import android.util.Log

import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.push.model.TBOpalNotification
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity
import co.syvitro.opal.sdk.util.Extensions
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

import com.google.firebase.messaging.RemoteMessage

import app.opal.push.DisablePushMessagingAction
import app.opal.push.EnablePushMessagingAction

/**
 * This class consists helper methods to initialize OPAL Push
 */
object OpalPush {

    /**
     * Call this to enable Push Messaging functionality of the SDK.
     */
    @JvmStatic
    fun enablePushMessaging() {
        // Returns without doing anything when no push kit exists.
        val pushKit = PushKit.getInstance() ?: return
        Logger.external().d("Enable Push Messaging")
        try {
            TBOpalExecutor.submit(TBOpalRunnable(PushKit.TAG, "enablePushMessaging", EnablePushMessagingAction(pushKit)))
        } catch (exception: Exception) {
            Logger.external().e("Enable Push Messaging", "OPAL is not initialized. Please check the OPAL SDK Documentation")
        }

    }

    /**
     * Call this to disable Push Messaging functionality of the SDK.
     */
    @JvmStatic
    fun disablePushMessaging() {
        val pushKit = PushKit.getInstance() ?: return
        Logger.external().d("Disable Push Messaging")
        try {
            TBOpalExecutor.submit(TBOpalRunnable(PushKit.TAG, "disablePushMessaging", DisablePushMessagingAction(pushKit)))
        } catch (exception: Exception) {
            Logger.external().e("Disable Push Messaging", "OPAL is not initialized. Please check the OPAL SDK Documentation")
        }

    }

    /**
     * Call this method to control whether the app is opened when a campaign is dismissed.
     *
     * @param shouldOpenApp Flag to allow app launch or not.
     */
    @JvmStatic
    fun openAppOnCampaignDismiss(shouldOpenApp: Boolean) {
        OpalRichPushMessageActivity.openApp = shouldOpenApp
    }

    /**
     * Call this method to initialize OPAL Push.
     *
     * @param FCMSenderId - The FCM sender ID used for Push Messaging.
     * @param initialMode is the mode of initialising the SDK, with default value as InitialisationMode.ON.
     * @return the Push kit, or null when not running in the main process
     * @see {@link InitializationMode}
     */
    @JvmStatic
    @JvmOverloads
    fun init(FCMSenderId: String, initialMode : InitializationMode = InitializationMode.ON) : TBOpalKit?{
        // Fails fast at init when the GCM helper class is on the classpath, since the two push
        // kits cannot coexist; the expected path is ClassNotFoundException, which is swallowed.
        try {
            Class.forName("co.syvitro.opal.sdk.push.util.helper.GCMHelper")
            throw RuntimeException("opal-push-FCM kit is not compatible with opal-push kit. Please migrate to FCM and remove opal-push module from your app dependencies.")
        } catch (e: ClassNotFoundException) {
            /* Do nothing */
        }

        val ctx = Opal.ctx
        // Push is configured only in the main process; other processes and a missing context get
        // null.
        if (ctx == null || !Extensions.isInMainProcess(ctx)) return null

        // An empty or null sender ID is rejected before any state on the kit changes.
        if (!UtilitiesHelper.isNotEmpty(FCMSenderId)) throw NullPointerException("senderId is null")
        // Sender ID and mode must both be set here, since registerForPushMessaging dereferences
        // them with !!.
        PushKit.getInstance()!!.senderId = FCMSenderId
        PushKit.getInstance()!!.initializationMode = initialMode
        return PushKit.getInstance()!!
    }

    /** Check compatibility of FCM Remote Message with OPAL SDK
     * @param remoteMessage FCM Remote Message Object for a push message
     * @return True: if compatible, otherwise False
     */
    @JvmStatic
    fun isOpalNotification(remoteMessage: RemoteMessage?): Boolean {
        return if (remoteMessage != null) {
            TBOpalNotification.isOpalNotification(remoteMessage.data)
        } else
            false
    }

    /**
     * Check if the device is registered with Opal or not.
     *
     * @param callback Callback function to return the Subscription status
     */
    @JvmStatic
    fun isRegisteredForPushMessaging(callback: PushMessagingStatusCallback?) {
        // The gateway lookup runs on the SDK executor; the answer is posted to the main looper so
        // the callback always runs on the UI thread.
        TBOpalExecutor.submit(TBOpalRunnable("OpalPush", "isRegisteredForPushMessaging") {
            // Stays false when the kit is unavailable, no application or gateway exists, or the
            // lookup throws TBOpalException.
            var isRegistered = false
            val pushKit = PushKit.getInstance()!!
            if (pushKit.isAvailable) {
                try {
                    val pushGateway = TBOpalManager.instance.currentApplicationOrThrow.pushGateway
                    if (pushGateway != null)
                        isRegistered = pushGateway.isRegistered
                } catch (exception: TBOpalException) {
                    //Default value is false
                }

            }
            Log.d("OpalPush", "isRegisteredForPushMessaging: $isRegistered")
            // Copied into a val so the posted lambda captures a fixed value.
            val result = isRegistered
            Handler(Looper.getMainLooper()).post { callback?.onStatusUpdate(result) }
        })
    }
}
