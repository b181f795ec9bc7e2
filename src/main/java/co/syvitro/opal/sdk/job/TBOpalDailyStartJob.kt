/*
 * A periodic worker whose run only calls TBOpalManager.forceStart and reports success. scheduleJob
 * enqueues it at the Statics daily interval and flex window, using unique periodic work under TAG.
 */
package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.concurrent.TimeUnit

internal class TBOpalDailyStartJob(
    appContext: Context,
    workerParams: WorkerParameters
) : TBOpalJob(appContext, workerParams) {

    override fun doWork(): Result {
        TBOpalManager.getInstance().forceStart()
        return Result.success()
    }

    companion object {
        @JvmStatic
        val TAG = PREFIX + "daily_start_job"
        @JvmStatic
        val OLD_TAG = OLD_PREFIX + "daily_start_job"

        @JvmStatic
        fun scheduleJob(context: Context) {
            // The work is enqueued only when isNotScheduled returns true, so REPLACE never resets
            // an existing periodic schedule under this tag.
            if (isNotScheduled(context, TAG)) {
                Logger.internal().d(TAG, "scheduleJob()")
                val job = PeriodicWorkRequest.Builder(
                    TBOpalDailyStartJob::class.java,
                    Statics.DAILY_START_JOB_INTERVAL,
                    TimeUnit.MILLISECONDS,
                    Statics.DAILY_START_JOB_FLEX_INTERVAL,
                    TimeUnit.MILLISECONDS
                ).addTag(TAG).build()
                WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, job)
            }
        }
    }
}
