/*
 * Schedules and runs a periodic maintenance worker that calls TBOpalManager.performMaintenance.
 * scheduleJob enqueues it only when no unfinished work carries TAG. WorkManager then runs doWork
 * once per interval, but only while the network is connected and the battery is not low.
 */
package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.concurrent.TimeUnit

class TBOpalMaintenanceJob(appContext: Context, workerParams: WorkerParameters) : TBOpalJob(appContext, workerParams) {
    companion object {
        @JvmStatic
        val TAG = "$PREFIX" + "maintenance_job"

        @JvmStatic
        val OLD_TAG = "$OLD_PREFIX" + "maintenance_job"

        @JvmStatic
        fun scheduleJob(context: Context) {
            if (isNotScheduled(context, TAG)) {
                Logger.internal().d(TAG, "scheduleJob()")

                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build()

                // Interval and flex are both in milliseconds, and WorkManager runs the job within
                // the final flex window of each interval.
                val workRequest = PeriodicWorkRequest.Builder(TBOpalMaintenanceJob::class.java, Statics.MAINTENANCE_JOB_INTERVAL, TimeUnit.MILLISECONDS, Statics.MAINTENANCE_JOB_FLEX_INTERVAL, TimeUnit.MILLISECONDS).setConstraints(constraints).addTag(TAG).build()

                // REPLACE cancels any existing periodic work under the same unique name before
                // this request is enqueued.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, workRequest)
            }
        }
    }

    override fun doWork(): Result {
        TBOpalManager.getInstance().performMaintenance()

        return Result.success()
    }
}
