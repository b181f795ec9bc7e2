/*
 * Base for the SDK's WorkManager workers, plus shared tag constants and static helpers that query
 * or cancel work by tag. Subclasses' scheduleJob methods call isNotScheduled before enqueuing, so
 * a tag whose work is still pending or running is not enqueued again.
 */
package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.util.helper.Logger

abstract class TBOpalJob : Worker {
    companion object {
        @JvmStatic
        val PREFIX = "OP_JOB_"

        @JvmStatic
        val OLD_PREFIX = "OPAL_JOB_"

        @JvmStatic
        val DAILY_START_INITIALIZER_TAG = OLD_PREFIX + "daily_start_initializer_job"

        @JvmStatic
        val MAINTENANCE_INITIALIZER_TAG = OLD_PREFIX + "maintenance_initializer_job"

        @JvmStatic
        fun cancelAllWorkByTag(context: Context, tag: String) {
            WorkManager.getInstance(context).cancelAllWorkByTag(tag)
        }

        @JvmStatic
        fun isNotScheduled(context: Context, tag: String): Boolean {
            // Blocks on the WorkInfo future. The result reflects only the last entry in the list.
            // It is true for an empty list and true when the lookup throws.
            return try {
                val workManager = WorkManager.getInstance(context)
                val workInfo = workManager.getWorkInfosByTag(tag)
                var state = true
                for (info in workInfo.get()) {
                    Logger.internal().e("workInfo", info.toString())
                    state = info.state.isFinished
                }
                state
            } catch (e: Exception) {
                Logger.internal().e("TBOpalJob", "isNotScheduled()", e)
                true
            }
        }
    }

    constructor(appContext: Context, workerParams: WorkerParameters) : super(appContext, workerParams)
}
