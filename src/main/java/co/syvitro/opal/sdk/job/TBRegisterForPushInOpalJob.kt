/*
 * Runs a one-time worker that registers the device for push messaging through PushKit. scheduleJob
 * enqueues it as unique work. doWork reports success, or failure when the configuration is
 * invalid.
 */
package co.syvitro.opal.sdk.job

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.concurrent.TimeUnit

class TBRegisterForPushInOpalJob(appContext: Context, workerParams: WorkerParameters) : TBOpalJob(appContext, workerParams) {
    companion object {
        @JvmStatic
        val TAG = "$PREFIX" + "fcm_register_for_push_job"

        @JvmStatic
        fun scheduleJob(context: Context) {
            val workRequest = OneTimeWorkRequest.Builder(TBRegisterForPushInOpalJob::class.java).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Statics.EXPONENTIAL_BACKOFF, TimeUnit.MILLISECONDS).addTag(TAG).build()

            // REPLACE cancels a still-pending or running request under TAG, so only the latest
            // registration attempt runs.
            WorkManager.getInstance(context).beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest).enqueue()
        }
    }

    override fun doWork(): Result {
        Logger.internal().d(TAG, "doWork()")

        try {
            // Throws NullPointerException if PushKit.getInstance returns null, and that exception
            // is not caught here.
            PushKit.getInstance()!!.registerForPushMessaging(false)
        } catch (e: TBOpalConfigurationException) {
            // Rethrow on the main thread so the configuration error is not swallowed by the worker
            Handler(Looper.getMainLooper()).post {
                throw e
            }

            // Failure, unlike retry, leaves the request finished, so the exponential backoff is
            // not applied.
            return Result.failure()
        }

        return Result.success()
    }
}
