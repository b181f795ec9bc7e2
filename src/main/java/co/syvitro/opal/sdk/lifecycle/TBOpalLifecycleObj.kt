/*
 * Snapshot of an activity at a start or stop event; the lifecycle callbacks set the open and close
 * flags on it.
 */
package co.syvitro.opal.sdk.lifecycle

import android.app.Activity
import android.content.Intent

class TBOpalLifecycleObj {

    val activityName: String?
    val hashCode: Int
    var isAppOpen: Boolean = false
    var isAppClose: Boolean = false
    val isLauncher: Boolean

    constructor(activity: Activity) {
        this.activityName = activity.javaClass.canonicalName
        this.hashCode = activity.hashCode()

        val intent: Intent? = activity.intent
        // A missing intent or category set counts as not a launcher.
        this.isLauncher = (intent?.categories?.contains(Intent.CATEGORY_LAUNCHER) ?: false)
    }
}
