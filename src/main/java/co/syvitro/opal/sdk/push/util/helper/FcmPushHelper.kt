/*
 * Decides when a push gateway gets enabled or disabled through PushRequestManager's shared
 * instance. Callers hand in a possibly null PushGateway. The disable path only acts on a
 * registered gateway. When forced, the enable path obeys the gateway's own receive setting.
 * Otherwise it schedules an FCM registration job if the stored messaging token asks for one, then
 * registers if the gateway reports it should.
 */
package co.syvitro.opal.sdk.push.util.helper

import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.job.TBOpalFCMRegistrationJob
import co.syvitro.opal.sdk.push.io.PushRequestManager
import co.syvitro.opal.sdk.util.helper.Logger

internal class FcmPushHelper {

    companion object {
        val TAG: String = FcmPushHelper::class.java.simpleName

        /**
         * Sends the change without any checks of its own; the public entry points decide whether
         * to call it.
         */
        private fun disablePushMessagingInOpal(pushGateway: PushGateway) {

            Logger.internal().e(TAG, "disablePushMessagingInOpal")
            PushRequestManager.instance.disablePushMessaging(pushGateway)
        }

        private fun enablePushMessagingInOpal(pushGateway: PushGateway) {

            Logger.internal().e(TAG, "enablePushMessagingInOpal")
            PushRequestManager.instance.enablePushMessaging(pushGateway)
        }

        @Throws(TBOpalException::class)
        fun disablePushMessaging(pushGateway: PushGateway?) {

            Logger.internal().d(TAG, "disablePushMessaging")
            // A null or unregistered gateway only logs, so disable is sent only for a gateway
            // already registered.
            if (pushGateway != null && pushGateway.isRegistered) {

                disablePushMessagingInOpal(pushGateway)
            } else {
                Logger.internal().d(TAG, "!isRegistered()")
            }
        }

        fun enablePushMessaging(pushGateway: PushGateway?, force: Boolean) {

            Logger.internal().d(TAG, "enablePushMessaging")

            if (pushGateway != null) {

                val application = TBOpalManager.getInstance().currentApplication
                val messagingToken = application.messagingToken
                // When forced, the token and registration checks are skipped and the gateway's
                // receive setting picks enable or disable, so force can also turn push off.
                if (force) {

                    // Forcefully register with the parameters provided
                    if (pushGateway.shouldReceivePushMessages()) {
                        enablePushMessagingInOpal(pushGateway)
                    } else {
                        disablePushMessagingInOpal(pushGateway)
                    }
                } else {

                    // A missing token skips job scheduling but still lets the registration check
                    // below run.
                    if (messagingToken != null) {

                        // Only fetch a new FCM token when the messaging token asks for it
                        if (messagingToken.shouldRequestFCMToken()) {

                            Logger.internal().d(TAG, "shouldRequestFCMToken")
                            // Schedule the FCM registration job
                            TBOpalFCMRegistrationJob.scheduleJob(Opal.ctx!!)
                        }

                    }// end messagingToken != null

                    // Register push messaging with Opal when required
                    if (pushGateway.shouldRegisterForPushMessagingInOpal()) {

                        Logger.internal().d(TAG, "shouldRegisterForPushMessagingInOpal")
                        enablePushMessagingInOpal(pushGateway)
                    }
                }
            }
        }
    }
}
