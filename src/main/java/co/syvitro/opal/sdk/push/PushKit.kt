/*
 * Push feature kit that plugs into the TBOpalKit lifecycle as a process-wide singleton. It
 * supplies kit hooks to add, schedule and cancel push jobs, run maintenance over the inbox and
 * pending gateway, and clear tables. It also forwards notification, inbox and dismissal calls to
 * InboxManager and NotificationHelper. For registration it resolves the active PushGateway from
 * senderId and initializationMode, which OpalPush.init sets, and then enables or disables FCM
 * messaging through FcmPushHelper. Most work is pushed onto TBOpalExecutor rather than run on the
 * caller's thread.
 */
package co.syvitro.opal.sdk.push

import android.util.Log

import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.configuration.ConfigurationManager
import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalBaseDatabaseObject
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.job.TBOpalFCMRegistrationJob
import co.syvitro.opal.sdk.job.TBOpalJob
import co.syvitro.opal.sdk.job.TBRegisterForPushInOpalJob
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.push.inbox.InboxManager
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity
import co.syvitro.opal.sdk.push.util.helper.FcmPushHelper
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.ManifestValidator
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

import app.opal.push.NotificationHelper
import app.opal.push.PushStartupHelper

class PushKit private constructor() : TBOpalKit(), PushInterface {

    /**
     * Set by OpalPush.init; while null or empty, registerForPushMessaging logs an error and does
     * nothing.
     */
    override var senderId: String? = null
    /**
     * Must be set before registration runs, because the registration task dereferences it with !!.
     */
    internal var initializationMode: InitializationMode? = null

    /* Kit Overrides */
    override val feature: Int
        get() = ConfigurationManager.FEATURE_PUSH

    override val name: String
        get() = "OPAL_PUSH"

    override val version: String
        get() = "3.2.5-beta01"

    /**
     * Kit initialization here consists only of starting an inbox fetch.
     */
    override fun initialize() {
        InboxManager.fetchInboxInternal()
    }

    /**
     * Both push job classes are registered under their tags before the base class adds its own
     * jobs.
     */
    override fun addJobs() {
        addKitJob(TBRegisterForPushInOpalJob.TAG, TBRegisterForPushInOpalJob::class.java)
        addKitJob(TBOpalFCMRegistrationJob.TAG, TBOpalFCMRegistrationJob::class.java)
        super.addJobs()
    }

    override fun scheduleJobs() {
        Logger.internal().d(TAG, "scheduleJobs")

        // Only the register-in-Opal job is scheduled here, and Opal.ctx must already be set or the
        // !! throws.
        TBRegisterForPushInOpalJob.scheduleJob(Opal.ctx!!)
    }

    override fun performMaintenance() {
        PushStartupHelper.getInstance().logPreferredPushMessaging()
        ManifestValidator.checkPlayServices()
        ManifestValidator.validateActivity("opal-push manifest validation", TBOpalNotificationActivity::class.java)
        ManifestValidator.validateActivity("opal-push manifest validation", OpalRichPushMessageActivity::class.java)

        // These steps share one try block, so a failure in any of them skips the rest; for
        // example, a failed Inbox delete means the pending gateway is never resent. The manifest
        // checks above run outside this block.
        try {
            InboxManager.instance.syncLocalStatus()
            InboxManager.instance.logPendingInboxActions()

            // Removes Inbox rows whose category is NULL or the string "-1".
            TBOpalBaseDatabaseObject.deleteFromTable("Inbox",
                    "category is NULL OR category = ?", arrayOf("-1"))
            logPendingPushGatewayActions()
        } catch (exception: Exception) {
            Logger.internal().e("" + exception.message)
        }

    }

    /**
     * Cancels four work tags, made from both prefixes combined with two job names, so leftovers
     * under either prefix are removed.
     */
    override fun clearOldJobs() {
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.OLD_PREFIX + "GCM_registration_job")
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.OLD_PREFIX + "register_for_push_job")
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.PREFIX + "GCM_registration_job")
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.PREFIX + "register_for_push_job")
    }

    override fun showNotification(data: Map<String, String>?) {
        NotificationHelper.showNotification(data)
    }

    override fun fetchInboxInternal() {
        InboxManager.fetchInboxInternal()
    }

    /**
     * The table wipe runs on the executor, and an exception during submission is only printed.
     */
    override fun emptyTables() {
        try {
            TBOpalExecutor.submit(TBOpalRunnable(TAG, "emptyTables", EmptyTablesAction()))
        } catch (e: Exception) { e.printStackTrace() }

    }

    private class EmptyTablesAction : () -> Unit {
        override operator fun invoke() {
            Log.d(TAG, "Delete notifications, messages table - push kit")
            InboxManager.instance.emptyTables()
        }
    }

    /* Push Kit Overrides */
    override fun registerForPushMessaging(shouldRegister: Boolean) {
        Logger.external().d("Registering for Push Messaging with:")
        // This emptiness check is what makes the later senderId!! dereference succeed.
        if (UtilitiesHelper.isEmpty(senderId)) {
            Logger.external().e("OPAL", "FCMSenderID is invalid")
            return
        }

        // When the kit is not available, the call returns without logging anything.
        if (isAvailable) {
            try {
                TBOpalExecutor.submit(TBOpalRunnable(TAG, "registerForPushMessaging", object : () -> Unit {
                    override operator fun invoke() {
                        try {
                            val pushGateway = TBOpalManager.instance.getActivePushGateway(senderId!!, initializationMode!!)
                            // The gateway decides the outcome: if it should not receive messages,
                            // messaging is disabled and the method returns before the enable path.
                            if (!pushGateway.shouldReceivePushMessages()) {
                                FcmPushHelper.disablePushMessaging(pushGateway)
                                Logger.external().d("Successfully unregistered from Push Messaging")
                                return
                            }

                            // shouldRegister is passed straight to FcmPushHelper, whereas
                            // maintenance resends pending gateways with false.
                            FcmPushHelper.enablePushMessaging(pushGateway, shouldRegister)
                            Logger.external().d("Successfully registered for Push Messaging")
                        } catch (exception: TBOpalException) {
                            Logger.external().e("OPAL", "" + exception.message)
                        }

                    }
                }))
            } catch (exception: Exception) {
                Logger.external().e("Registering for Push Messaging", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }

        }
    }

    override fun notifyUnreadCount() {
        InboxManager.instance.scheduleInboxUpdate()
    }

    /**
     * A null user returns early, so no notifications are dismissed.
     */
    override fun dismissNotificationsForUser(user: String?) {
        NotificationHelper.dismissUserNotifications(user ?: return)
    }

    /**
     * Resends a gateway left pending by an earlier attempt; any exception is printed and does not
     * interrupt maintenance.
     */
    private fun logPendingPushGatewayActions() {
        try {
            val pushGateway = PushGateway.pending
            if (pushGateway != null) {
                Logger.internal().d("logPendingPushGatewayActions", "pushGateway != null")
                FcmPushHelper.enablePushMessaging(pushGateway, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * getInstance creates the kit lazily, and setInstance can replace it or null it so the next
     * getInstance builds a new one. Neither method is synchronized.
     */
    companion object {
        val TAG = "PushKit"
        private var instance: PushKit? = null

        fun getInstance(): PushKit? {
            if (instance == null)
                instance = PushKit()
            return instance
        }

        fun setInstance(pushKit: PushKit?) {
            instance = pushKit
        }
    }

}
