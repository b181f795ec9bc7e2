/*
 * A one-shot worker that gets the Firebase Messaging token, compares it with the stored
 * MessagingToken and its serverStatus, and sends the chosen token to Opal. Sending goes through
 * RequestManager.registerForPushMessagingInOpal. The force flag in the input data makes it send
 * whenever a usable token exists. Without the flag, it skips a token the server already accepted.
 * scheduleJob uses KEEP, so a call made while a run is pending is ignored, even if that call
 * carries a different force value.
 */
package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.database.MessagingToken
import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.TimeUnit

internal class TBOpalFCMRegistrationJob(
    appContext: Context,
    workerParams: WorkerParameters
) : TBOpalJob(appContext, workerParams) {

    companion object {
        @JvmStatic
        val TAG = PREFIX + "FCM_registration_job"

        /**
         * Schedule the job that will register with Firebase and then register the push token to Opal
         */
        @JvmStatic
        fun scheduleJob(context: Context, force: Boolean = false) {
            val job = OneTimeWorkRequest.Builder(TBOpalFCMRegistrationJob::class.java)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    Statics.EXPONENTIAL_BACKOFF,
                    TimeUnit.MILLISECONDS
                )
                .setInputData(Data.Builder().putBoolean("force", force).build())
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context)
                .beginUniqueWork(TAG, ExistingWorkPolicy.KEEP, job)
                .enqueue()
        }
    }

    override fun doWork(): Result {
        Logger.internal().w(TAG, "doWork()")

        val force = inputData.getBoolean("force", false)
        val pushGateway = PushGateway.getPushGateway(TBOpalManager.getInstance().currentApplication)
        val messagingToken = MessagingToken.getOrCreateMessagingToken()
        var refreshedToken: String? = messagingToken.getToken()

        if (pushGateway == null) {
            Logger.internal().e(TAG, "pushGateway is null")
            // With no push gateway, a forced run still sends the stored token if it has one, but
            // the job always retries.
            if (force && !refreshedToken.isNullOrBlank()) {
                updatePushTokenInOpal(messagingToken, refreshedToken)
            }
            return Result.retry()
        }

        var firebaseToken: String? = null
        try {
            firebaseToken = Tasks.await(FirebaseMessaging.getInstance().token)
        } catch (exc: Exception) {
            // A failed lookup leaves firebaseToken null and the stored token is considered instead
        }

        try {
            if (force) { // Force push token registration
                // When forced, the Firebase token wins if it is non-blank or if there is no stored
                // token; otherwise the stored token is sent again.
                refreshedToken = if (!firebaseToken.isNullOrBlank() || refreshedToken.isNullOrBlank()) {
                    firebaseToken
                } else {
                    refreshedToken
                }
            } else if (!firebaseToken.isNullOrBlank()) { //If we have a firebase token
                // A new token, an unknown status or a failed status (isFalse) leads to a send; for
                // example, a stored "abc", a Firebase "abc" and a status that is not false end the
                // job with success and no request.
                if (refreshedToken != firebaseToken
                    || messagingToken.serverStatus == null
                    || messagingToken.serverStatus!!.isFalse
                ) {
                    refreshedToken = firebaseToken
                } else {
                    return Result.success()
                }
            } else if (refreshedToken.isNullOrBlank()
                || messagingToken.serverStatus == null
                || !messagingToken.serverStatus!!.isFalse
            ) {
                refreshedToken = firebaseToken
            }

            // A null result, such as a failed Firebase lookup with nothing worth resending, falls
            // through to retry.
            if (refreshedToken != null) {
                updatePushTokenInOpal(messagingToken, refreshedToken)
                return Result.success()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Result.retry()
    }

    private fun updatePushTokenInOpal(
        messagingToken: MessagingToken,
        refreshedToken: String
    ) {
        // The token is saved locally before the request, so the next run compares against it.
        messagingToken.setToken(refreshedToken)
        RequestManager.getInstance().registerForPushMessagingInOpal(messagingToken)
    }
}
