/*
 * Receives Firebase Cloud Messaging callbacks and passes them into the SDK. Each callback runs
 * TBOpalManager.init on the calling thread, then submits the real work to TBOpalExecutor. Message
 * data goes to the kit named "OPAL_PUSH", and a new token is stored and registered only when it
 * differs from the stored one.
 */
package co.syvitro.opal.sdk.fcm

import co.syvitro.opal.sdk.database.MessagingToken
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class TBOpalFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Init Manager
        TBOpalManager.init(applicationContext)

        // The init above finishes before this task is queued; inside it, the "OPAL_PUSH" kit must
        // implement PushInterface or the cast throws.
        TBOpalExecutor.submit(
            TBOpalRunnable("TBOpalFirebaseMessagingService", "onMessageReceived") {
                // Send push message to the push kit
                (TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface).showNotification(
                    remoteMessage.data
                )
            }
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // An empty token skips both init and submission.
        if (token.isNotEmpty()) {

            // Init Manager
            TBOpalManager.init(applicationContext)

            TBOpalExecutor.submit(
                TBOpalRunnable("TBOpalFirebaseMessagingService", "onNewToken") {
                    val tbOpalMessagingToken = MessagingToken.getOrCreateMessagingToken()
                    // Equal tokens end the task with no request; otherwise the stored object is
                    // updated first and that same object is passed to registration.
                    if (tbOpalMessagingToken.getToken() != token) {
                        tbOpalMessagingToken.setToken(token)
                        RequestManager.getInstance().registerForPushMessagingInOpal(
                            tbOpalMessagingToken
                        )
                    }
                }
            )
        }
    }
}
