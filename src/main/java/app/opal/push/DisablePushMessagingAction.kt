package app.opal.push

import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.push.util.helper.FcmPushHelper
import co.syvitro.opal.sdk.util.helper.Logger

/**
 * Turns push messages off for this device; a device registered on the server is unregistered
 * there, which turns them off when it answers.
 */
internal class DisablePushMessagingAction(private val pushKit: PushKit) : () -> Unit {
    override fun invoke() {
        try {
            // A missing sender id or mode falls back to defaults, the same ones
            // EnablePushMessagingAction uses.
            val pushGateway = TBOpalManager.getInstance().getActivePushGateway(pushKit.senderId ?: "", pushKit.initializationMode ?: co.syvitro.opal.sdk.InitializationMode.ON)
            // An unregistered device is only changed locally: the flag is set to false and saved,
            // with no server call here.
            if (pushGateway.isRegistered) {
                FcmPushHelper.disablePushMessaging(pushGateway)
            } else {
                pushGateway.setShouldReceivePushMessages(false)
                pushGateway.save()
            }
        } catch (e: TBOpalException) {
            // Failures are logged for the app developer and not rethrown.
            Logger.external().e("Disable Push Messaging", "" + e.message)
        }
    }
}
