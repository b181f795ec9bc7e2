package co.syvitro.opal.sdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.syvitro.opal.sdk.database.TBOpalManager

/**
 * Restarts OPAL from its saved options after a boot or an update of the app.
 */
class TBOpalReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Uses the application context, because the receiver's own context lasts only for
        // onReceive.
        TBOpalManager.init(context.applicationContext)
    }
}
