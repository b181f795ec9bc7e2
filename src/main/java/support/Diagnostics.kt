package support

import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.TBOpalConfig

/**
 * Logs the SDK's set-up at start: version, server and registered kits.
 */
object Diagnostics {

    fun run() {
        // This only logs. The kit list holds the names registered at the time of the call.
        Logger.internal().d("Diagnostics", "OPAL " + TBOpalConfig.VERSION_NAME + ", server " + TBOpalConfig.BASE_URL + ", kits " + TBOpalKit.availableKits.keys)
    }
}
