/*
 * Activity with no UI of its own that forwards intents. Both onCreate and onNewIntent pass their
 * intent to handleIntent, which submits a HandleIntentAction carrying the intent and this activity
 * to TBOpalExecutor.
 */
package co.syvitro.opal.sdk.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger

/**
 * <p>
 * Activity that passes the received intent on to a background task and then finishes.
 * </p>
 */
class TBOpalNotificationActivity : Activity() {

    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            TBOpalExecutor.submit(TBOpalRunnable(TBOpalNotificationActivity.Companion.TAG, "handleIntent",
                    HandleIntentAction(intent, this)))
        }

        // Runs on every path, including a null intent, so the activity always closes right after
        // submitting, while the action may still hold a reference to it.
        finish()
    }

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.internal().d(TBOpalNotificationActivity.Companion.TAG, "onCreate")
        handleIntent(getIntent())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.internal().d(TBOpalNotificationActivity.Companion.TAG, "onNewIntent")
        handleIntent(intent)
    }
    companion object {
        val TAG = "TBOpalNotificationActivity"
    }

}
