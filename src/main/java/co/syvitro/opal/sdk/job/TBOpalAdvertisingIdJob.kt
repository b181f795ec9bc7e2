/*
 * A WorkManager worker that reads the advertising ID through Google Play services and passes it to
 * TBOpalManager.setAdvertisingId. Every failure ends in Result.retry, so WorkManager runs the job
 * again under the exponential backoff set in getJob. This includes Play services errors, limited
 * ad tracking and a null ID. scheduleJob clears the cached request and enqueues it as unique work
 * under TAG with REPLACE, so a new call replaces any pending run.
 */
package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The TBOpalAdvertisingIdJob reads the Advertising ID and hands it to the [TBOpalManager]
 */
internal class TBOpalAdvertisingIdJob(
    appContext: Context,
    workerParams: WorkerParameters
) : TBOpalJob(appContext, workerParams) {

    override fun doWork(): Result {
        Logger.internal().w(TAG, "doWork()")
        // Each checked Play services failure returns early with retry, so the code below always
        // has a non-null info.
        val info: AdvertisingIdClient.Info = try {
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
        } catch (e: IOException) {
            Logger.internal().e(TAG, "IOException", e)
            return Result.retry()
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.internal().e(TAG, "GooglePlayServicesNotAvailableException", e)
            return Result.retry()
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.internal().e(TAG, "GooglePlayServicesRepairableException", e)
            return Result.retry()
        }

        try {
            // With limited ad tracking, the ID is not stored and the job is retried instead of
            // succeeding.
            if (info.isLimitAdTrackingEnabled || info.id == null) {
                Logger.internal().e(TAG, "Restricted")
                return Result.retry()
            }

            TBOpalManager.getInstance().setAdvertisingId(info.id!!)
        } catch (e: Exception) {
            Logger.internal().e(TAG, "Exception", e)
            return Result.retry()
        }
        return Result.success()
    }

    companion object {
        @JvmStatic
        val TAG = PREFIX + "advertising_id_job"
        @JvmStatic
        val OLD_TAG = OLD_PREFIX + "advertising_id_job"
        /**
         * Cached between schedule calls; each schedule call builds a fresh request so that a new
         * work ID is enqueued.
         */
        private var request: OneTimeWorkRequest? = null

        /**
         * Schedule the job that will read the Advertising ID
         */
        @JvmStatic
        fun scheduleJob(context: Context) {
            Logger.internal().d(TAG, "scheduleJob()")
            // Clearing the cache first makes getJob build a new request.
            request = null
            WorkManager.getInstance(context)
                .beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, getJob())
                .enqueue()
        }

        @JvmStatic
        fun getJob(): OneTimeWorkRequest {
            if (request == null) {
                request = OneTimeWorkRequest.Builder(TBOpalAdvertisingIdJob::class.java)
                    .setInitialDelay(Statics.ADVERTISING_ID_JOB_DELAY, TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        Statics.EXPONENTIAL_BACKOFF,
                        TimeUnit.MILLISECONDS
                    )
                    .addTag(TAG)
                    .build()
            }
            return request!!
        }
    }
}
