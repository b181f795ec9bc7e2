/*
 * Turns push messages on for this device. It looks up the active push gateway for the kit's sender
 * id and mode, stores the wish locally, and then asks FcmPushHelper to enable messaging for that
 * gateway on the server.
 */
package app.opal.push

import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.push.util.helper.FcmPushHelper
import co.syvitro.opal.sdk.util.helper.Logger

/**
 * Turns push messages on for this device and tells the server.
 */
internal class EnablePushMessagingAction(private val pushKit: PushKit) : () -> Unit {
    override fun invoke() {
        try {
            // A missing sender id is passed as an empty string, and a missing mode as ON.
            val pushGateway = TBOpalManager.getInstance().getActivePushGateway(pushKit.senderId ?: "", pushKit.initializationMode ?: co.syvitro.opal.sdk.InitializationMode.ON)
            pushGateway.setShouldReceivePushMessages(true)
            pushGateway.save()
            FcmPushHelper.enablePushMessaging(pushGateway, true)
        } catch (e: TBOpalException) {
            Logger.external().e("Enable Push Messaging", "" + e.message)
        }
    }
}
