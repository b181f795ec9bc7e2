/*
 * Logs once, through the internal logger, whether the current application's stored push gateway
 * wants push messages; the single instance lives in the companion object.
 */
package app.opal.push

import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.helper.Logger

/**
 * Reports at start whether the device takes push messages.
 */
internal class PushStartupHelper private constructor() {

    fun logPreferredPushMessaging() {
        try {
            val pushGateway = PushGateway.getPushGateway(TBOpalManager.getInstance().currentApplication)
            // When no gateway is stored, false is logged.
            Logger.internal().d("PushStartupHelper", "Push messaging preferred: " + (pushGateway?.shouldReceivePushMessages() ?: false))
        } catch (e: Exception) {
            // A failure reading the gateway is logged instead of thrown, so the caller goes on.
            Logger.internal().e("PushStartupHelper", "logPreferredPushMessaging", e)
        }
    }

    companion object {
        private val instance = PushStartupHelper()

        fun getInstance(): PushStartupHelper = instance
    }
}
