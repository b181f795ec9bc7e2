/*
 * Derives app sessions from activity start and stop events, tracking started activities by hash
 * code. The first start with nothing tracked and no pending end generates a session and marks that
 * start as app open. When the last tracked activity stops, an end-of-session runnable is posted on
 * the main looper after Statics.SESSION_TIMEOUT, and any start before then cancels it, so the
 * session survives brief gaps. If it fires, listeners get the stop marked as app close, tracking
 * is cleared and the session is invalidated.
 */
package co.syvitro.opal.sdk.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger

class TBOpalActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {

    companion object {

        private val tag: String = TBOpalActivityLifecycleCallbacks::class.java.simpleName

        private var instance: TBOpalActivityLifecycleCallbacks? = null

        fun getInstance(): TBOpalActivityLifecycleCallbacks {
            if (this.instance == null) {
                this.instance = TBOpalActivityLifecycleCallbacks()
            }
            return this.instance!!
        }
    }

    private val listeners: HashMap<Int, TBOpalActivityLifecycleInterface> = HashMap()
    private val activities: HashMap<Int, TBOpalLifecycleObj> = HashMap()
    /**
     * True only while the end-of-session runnable is posted and not yet run or cancelled.
     */
    private var callbackPresent: Boolean = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val endSessionRunnable: EndSessionRunnable = EndSessionRunnable()

    private inner class EndSessionRunnable: Runnable {

        private var lifecycleObj: TBOpalLifecycleObj? = null

        fun setLifecycleObj(lifecycleObj: TBOpalLifecycleObj?) {
            this.lifecycleObj = lifecycleObj
        }

        override fun run() {
            val lifecycleObj = this.lifecycleObj
            if (lifecycleObj != null) {
                synchronized(this) {
                    // Listeners see the deferred stop flagged as app close before tracking is
                    // cleared and the asynchronous invalidation is queued.
                    lifecycleObj.isAppClose = true
                    for (listener: TBOpalActivityLifecycleInterface in listeners.values) {
                        listener.onActivityStopped(lifecycleObj)
                    }
                    activities.clear()
                    // With no activities and no pending callback, the next start generates a new
                    // session.
                    clearCallback()
                    TBOpalSession.invalidateSession()
                }
            }
        }

    }

    private fun clearCallback() {
        this.callbackPresent = false
        this.endSessionRunnable.setLifecycleObj(null)
    }

    private fun setCallback(opLifecycleObj: TBOpalLifecycleObj) {
        this.callbackPresent = true
        endSessionRunnable.setLifecycleObj(opLifecycleObj)
        this.handler.postDelayed(endSessionRunnable, Statics.SESSION_TIMEOUT)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        val opLifecycleObj: TBOpalLifecycleObj = TBOpalLifecycleObj(activity)

        // Example: the only activity stops, the timer is posted, and another starts within the
        // timeout; callbackPresent is still true, so the current session continues.
        if ((this.activities.size == 0) && !this.callbackPresent) {
            TBOpalSession.generateSession()
            opLifecycleObj.isAppOpen = true
        }

        for (listener: TBOpalActivityLifecycleInterface in this.listeners.values) {
            listener.onActivityStarted(opLifecycleObj)
        }
        // A repeated start for the same activity keeps the first snapshot.
        if (!this.activities.containsKey(activity.hashCode())) {
            this.activities[activity.hashCode()] = opLifecycleObj
        }

        this.handler.removeCallbacks(this.endSessionRunnable)
        this.clearCallback()

        Logger.internal().e(tag, "onActivityStarted ${activity.localClassName}")
    }

    override fun onActivityStopped(activity: Activity) {
        val opLifecycleObj: TBOpalLifecycleObj = TBOpalLifecycleObj(activity)

        this.handler.removeCallbacks(this.endSessionRunnable)
        this.clearCallback()

        // When the next activity starts before the previous one stops, size is 2 here and
        // listeners hear the stop at once; if this is the last one, the stop is held for the
        // runnable.
        if (this.activities.containsKey(activity.hashCode())) {
            if (this.activities.size > 1) {
                for (listener: TBOpalActivityLifecycleInterface in this.listeners.values) {
                    listener.onActivityStopped(opLifecycleObj)
                }
            } else {
                this.setCallback(opLifecycleObj)
            }
        }
        // Removed after the size check so the count above still includes this activity.
        this.activities.remove(activity.hashCode())

        Logger.internal().e(tag, "onActivityStopped ${activity.localClassName}")
    }

    fun registerTBOpalActivityLifecycle(listener: TBOpalActivityLifecycleInterface, notify: Boolean = false) {
        if (this.listeners.containsKey(listener.hashCode())) return
        this.listeners[listener.hashCode()] = listener
        // Replays a start for each tracked activity so a late listener catches up.
        if (notify) {
            for (entry: Map.Entry<Int, TBOpalLifecycleObj> in this.activities) {
                listener.onActivityStarted(entry.value)
            }
        }
    }

    fun unregisterTBOpalActivityLifecycle(listener: TBOpalActivityLifecycleInterface) {
        if (this.listeners.containsKey(listener.hashCode())) {
            this.listeners.remove(listener.hashCode())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
