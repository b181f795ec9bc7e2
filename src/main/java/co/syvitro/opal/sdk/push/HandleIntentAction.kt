package co.syvitro.opal.sdk.push

import android.content.Intent
import co.syvitro.opal.sdk.push.util.helper.ActionHandler

/**
 * Runs the action of a tapped notification or inbox message.
 */
internal class HandleIntentAction(private val intent: Intent, private val activity: TBOpalNotificationActivity) : () -> Unit {
    override fun invoke() {
        // A fresh ActionHandler for each run, built from the stored activity and intent.
        ActionHandler(activity, intent).handle()
    }
}
