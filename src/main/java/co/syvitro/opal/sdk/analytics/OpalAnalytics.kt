package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.util.Extensions

/**
 * Public class for Analytics that receives requests from main library.
 */
object OpalAnalytics {

    /**
     * Get the Analytics instance when running in the main process
     *
     * @return Analytics object
     */
    @JvmStatic
    fun init(): TBOpalKit? {
        // Returns null outside the main process, so the kit is not registered in other processes.
        if (Opal.ctx != null && Extensions.isInMainProcess(Opal.ctx!!))
            return AnalyticsKit.getInstance()
        else
            return null
    }

    /**
     * Register an event that is particular to your application.
     *
     * @param category the grouping to which the event belongs, you can use this information
     * @param action   the action which is attached to the event
     * @param data     any extra information that you want to pass to the event
     */
    @JvmStatic
    fun logEvent(category: String?, action: String?, data: HashMap<String, Any>?) {
        // Goes through the validating path; callers cannot skip the name checks.
        AnalyticsKit.getInstance().logEvent(category, action, data)
    }

    /**
     * Register a screen open.
     *
     * @param name the screen name
     * @param data any extra information that you want to pass to the event
     */
    @JvmStatic
    fun logScreen(name: String?, data: HashMap<String, Any>?) {
        AnalyticsKit.getInstance().logScreen(name, data)
    }
}
