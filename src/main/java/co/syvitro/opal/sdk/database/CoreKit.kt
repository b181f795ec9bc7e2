/*
 * Supplies the always-available core kit of the SDK. It registers its three recurring jobs and
 * cancels work left under older tags. It schedules those jobs plus FCM registration, and runs
 * periodic maintenance. Maintenance always clears old database objects. Only when TBOpalManager
 * reports a restart does it refresh identity and resend pending preferences, events and a pending
 * messaging token. getInstance creates the single instance and hooks activity lifecycle callbacks
 * on first use.
 */
package co.syvitro.opal.sdk.database

import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.job.TBOpalAdvertisingIdJob
import co.syvitro.opal.sdk.job.TBOpalDailyStartJob
import co.syvitro.opal.sdk.job.TBOpalFCMRegistrationJob
import co.syvitro.opal.sdk.job.TBOpalJob
import co.syvitro.opal.sdk.job.TBOpalMaintenanceJob
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.lifecycle.TBOpalActivityLifecycleCallbacks
import co.syvitro.opal.sdk.preference.PreferenceManager
import co.syvitro.opal.sdk.util.helper.Logger
import identity.IdentityTracker

class CoreKit private constructor() : TBOpalKit() {

    override val feature: Int
        get() = -1

    override val name: String
        get() = "OPAL_CORE"

    override val version: String
        get() = "3.2.5-beta01"

    override fun isAvailable(): Boolean {
        return true
    }

    override fun initialize() {

    }

    /**
     * Adds the three core jobs by tag before the base class runs its own job setup. FCM
     * registration is not added here; it is only scheduled in scheduleJobs.
     */
    override fun addJobs() {
        this.addKitJob(TBOpalDailyStartJob.TAG, TBOpalDailyStartJob::class.java)
        this.addKitJob(TBOpalMaintenanceJob.TAG, TBOpalMaintenanceJob::class.java)
        this.addKitJob(TBOpalAdvertisingIdJob.TAG, TBOpalAdvertisingIdJob::class.java)

        super.addJobs()
    }

    /**
     * Cancels work under the older tags, the initializer tags and both prefixes of the two named
     * jobs. Opal.ctx must be set or each !! throws.
     */
    override fun clearOldJobs() {
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalDailyStartJob.OLD_TAG)
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalMaintenanceJob.OLD_TAG)
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalAdvertisingIdJob.OLD_TAG)

        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.DAILY_START_INITIALIZER_TAG)
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.MAINTENANCE_INITIALIZER_TAG)

        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.PREFIX + "GCM_registration_job")
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.OLD_PREFIX + "GCM_registration_job")

        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.PREFIX + "register_for_push_job")
        TBOpalJob.cancelAllWorkByTag(Opal.ctx!!, TBOpalJob.OLD_PREFIX + "register_for_push_job")
    }

    override fun scheduleJobs() {
        Logger.internal().d(TAG, "scheduleJobs")
        TBOpalDailyStartJob.scheduleJob(Opal.ctx!!)
        TBOpalMaintenanceJob.scheduleJob(Opal.ctx!!)
        TBOpalAdvertisingIdJob.scheduleJob(Opal.ctx!!)

        TBOpalFCMRegistrationJob.scheduleJob(Opal.ctx!!, false)
    }

    /**
     * The database cleanup runs on every call. The resend steps run only when restart returns
     * true.
     */
    override fun performMaintenance() {
        Logger.internal().d(TAG, "performMaintenance")
        DatabaseManager.getInstance().deleteOldObjectsAndFreeMemory()

        val restarted = TBOpalManager.getInstance().restart()
        if (restarted) {
            IdentityTracker.refresh()

            PreferenceManager.instance.retryPendingPreferences()
            logPendingEvents()
            // At most one pending messaging token is resent per maintenance run.
            val messagingToken = MessagingToken.getPending()
            if (messagingToken != null) {
                RequestManager.getInstance().registerForPushMessagingInOpal(messagingToken)
            }
        }
    }

    /**
     * Sends all pending events in one request; a null or empty list sends nothing.
     */
    private fun logPendingEvents() {
        Logger.internal().d(TAG, "logPendingEvents")
        val unsynced = Event.getPendingEvents()
        if (unsynced != null && !unsynced.isEmpty()) {
            RequestManager.getInstance().logEventsInOpal(unsynced as ArrayList<Event>)
        }
    }

    companion object {
        private val TAG = "CoreKit"

        private var instance: CoreKit? = null

        /**
         * The first call needs Opal.ctx to be an android.app.Application. Lifecycle callbacks are
         * registered only when the instance is created.
         */
        fun getInstance(): CoreKit {
            if (instance == null) {
                instance = CoreKit()
                (Opal.ctx as android.app.Application).registerActivityLifecycleCallbacks(TBOpalActivityLifecycleCallbacks.getInstance())
            }
            return instance!!
        }
    }
}
