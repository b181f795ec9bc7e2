/*
 * Records app and screen events for the analytics kit. Each logging call first checks the
 * inherited isAvailable flag, then queues its work on TBOpalExecutor, so validation, JSON
 * conversion and sending all happen off the caller's thread and the caller gets no result back.
 * The queued work optionally validates names, asks the in-app kit (when one is registered) to
 * trigger on the action or screen name, wraps the data in a one-element Event list and hands it to
 * RequestManager. Campaign ids and the sequence counter live in AnalyticsSession, which resets
 * them when a session is invalidated. One shared instance is held in the companion object.
 */
package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.configuration.ConfigurationManager
import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.exception.TBOpalValidationException
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.kit.iface.InAppInterface
import co.syvitro.opal.sdk.lifecycle.TBOpalActivityLifecycleCallbacks
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

import validation.DataValidator

import org.json.JSONArray
import org.json.JSONObject

import java.util.StringTokenizer

class AnalyticsKit private constructor() : TBOpalKit(), AnalyticsInterface {

    /**
     * Same string that Opal.start looks for among the registered kit keys when it sets
     * isAnalyticsKitEnabled.
     */
    override val name: String
        get() = "OPAL_ANALYTICS"

    override val version: String
        get() = "3.2.5-beta01"

    override val feature: Int
        get() = ConfigurationManager.FEATURE_REPORT_USAGE

    /**
     * A null campaign id returns early, so nothing is added to the session.
     */
    override fun addCampaignId(campaignId: String?) {
        AnalyticsSession.addCampaignId(campaignId ?: return)
    }

    override fun emptyTables() {
        try {
            TBOpalExecutor.submit(TBOpalRunnable(TAG, "emptyTables") {})
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns the session's own set, not a copy. After a session is invalidated, AnalyticsSession
     * swaps in a new set, so a reference taken before that no longer sees ids added later.
     */
    override fun getCampaignIds(): HashSet<String> {
        return AnalyticsSession.getCampaignIds()
    }

    /**
     * Each read advances the session counter: the first call after a reset returns 1, the next
     * returns 2.
     */
    override fun getSequence(): Int {
        return AnalyticsSession.sequeenceNumber
    }

    override fun initialize() {
        TBOpalActivityLifecycleCallbacks.getInstance()
                .registerTBOpalActivityLifecycle(TBOpalAnalyticsActivityLifecycle.instance, true)
    }

    /**
     * Register an event that is particular to your application.
     *
     * @param category the grouping to which the event belongs, you can use this information
     * @param action   the action which is attached to the event
     * @param extra    any extra information that you want to pass to the event
     */
    fun logAppEvent(category: String, action: String, extra: JSONObject?) {
        // When isAvailable is false, the event is dropped with no log.
        if (isAvailable) {
            try {
                TBOpalExecutor.submit(TBOpalRunnable(TAG, "logAppEvent") {
                    val events = ArrayList<Event>()
                    // App events skip name validation and the in-app trigger; the extra object is
                    // sent as given, under source "app_usage" and campaign "NO_CAMPAIGN".
                    events.add(Event(action, extra, category, "app_usage", "NO_CAMPAIGN"))
                    RequestManager.getInstance().logEventsInOpal(events)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun logDefaultAppEvent(action: String?, extra: JSONObject?) {
        // The extra argument is forwarded as the event's extra data.
        logAppEvent("NO_CATEGORY", action ?: return, extra)
    }

    /**
     * Register an event that is particular to your application.
     *
     * @param category the grouping to which the event belongs, you can use this information
     * @param action   the action which is attached to the event
     * @param data     any extra information that you want to pass to the event
     */
    internal fun logEvent(category: String?, action: String?, data: HashMap<String, Any>?, validate: Boolean = true) {
        if (isAvailable) {
            // This catch only covers failures thrown by submit itself, which are reported as OPAL
            // not being initialized. Exceptions inside the queued task happen later on the
            // executor and do not reach it.
            try {
                TBOpalExecutor.submit(TBOpalRunnable(TAG, "logEvent") {
                    // Category and action must both match EVENT_NAME_PATTERN. An empty or
                    // non-matching value logs an error and ends the task before anything is
                    // triggered or sent.
                    if (validate) {
                        if (UtilitiesHelper.isEmpty(category) || !DataValidator.EVENT_NAME_PATTERN.matcher(category!!).matches()) {
                            Logger.external().e("Log Event", "Category is invalid")
                            return@TBOpalRunnable
                        }

                        if (UtilitiesHelper.isEmpty(action) || !DataValidator.EVENT_NAME_PATTERN.matcher(action!!).matches()) {
                            Logger.external().e("Log Event", "Action is invalid")
                            return@TBOpalRunnable
                        }
                    }

                    // The in-app trigger runs before the data is converted, so it still fires when
                    // the conversion below rejects the map and no event is sent. Its own failures
                    // are only logged and do not stop the event.
                    try {
                        (TBOpalKit.getKitByName("OPAL_IN_APP") as InAppInterface?)?.trigger(action!!)
                    } catch (e: Exception) {
                        Logger.internal().e("Log Event", "MSG " + e.message)
                    }

                    // A map that DataValidator rejects aborts the whole event with an error log; a
                    // null map becomes an empty JSON object.
                    val eventData: JSONObject
                    if (data != null) {
                        try {
                            eventData = DataValidator.toJson(data)
                        } catch (e: TBOpalValidationException) {
                            Logger.external().e("Log Event", "" + e.message)
                            return@TBOpalRunnable
                        }

                    } else {
                        eventData = JSONObject()
                    }

                    val events = ArrayList<Event>()
                    events.add(Event(action!!, eventData, category!!, "app_usage", "NO_CAMPAIGN"))
                    RequestManager.getInstance().logEventsInOpal(events)

                    Logger.external().d("Log Event", "Successfully logged event with:")
                    Logger.external().d("Category", category)
                    Logger.external().d("Action", action)
                    Logger.external().d("Extra Data", data?.toString() + "")
                })
            } catch (e: Exception) {
                Logger.external().e("Log Event", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }

        }
    }

    /**
     * Register a screen open.
     *
     * @param name the screen name
     * @param data any extra information that you want to pass to the event
     */
    internal fun logScreen(name: String?, data: HashMap<String, Any>?) {
        if (isAvailable) {
            try {
                TBOpalExecutor.submit(TBOpalRunnable(TAG, "logScreen") {
                    // Names must match SCREEN_NAME_PATTERN. A rejected name logs an error and
                    // stops before the in-app trigger.
                    if (UtilitiesHelper.isEmpty(name) || !DataValidator.SCREEN_NAME_PATTERN.matcher(name!!).matches()) {
                        Logger.external().e("Log Screen", "Screen name is invalid (does not match a domain pattern)")
                        return@TBOpalRunnable
                    }

                    try {
                        (TBOpalKit.getKitByName("OPAL_IN_APP") as InAppInterface?)?.trigger(name)
                    } catch (e: Exception) {
                        Logger.internal().e("Log Event", "MSG " + e.message)
                    }

                    val screenName: String
                    val groups = JSONArray()

                    // Dotted names: leading parts are groups, the last part is the screen name
                    val screenTokenizer = StringTokenizer(name, ".")
                    // For example, "shop.cart.checkout" gives 3 tokens, so "shop" and "cart" go
                    // into groups and screenName is "checkout", while "home" gives 1 token and is
                    // used as is. StringTokenizer skips empty pieces, so "a..b" yields groups
                    // ["a"] and the screen "b".
                    val numberOfTokens = screenTokenizer.countTokens()

                    if (numberOfTokens > 1) {
                        for (i in 0 until numberOfTokens - 1) {
                            groups.put(screenTokenizer.nextToken().toString())
                        }
                        screenName = screenTokenizer.nextToken()
                    } else {
                        screenName = name
                    }

                    // Unlike logEvent, a rejected data map here logs a warning, not an error. Any
                    // other exception while building or sending the event is caught and logged as
                    // a warning.
                    try {
                        val screenData: JSONObject
                        if (data != null) {
                            try {
                                screenData = DataValidator.toJson(data)
                            } catch (e: TBOpalValidationException) {
                                Logger.external().w("Log Screen", "" + e.message)
                                return@TBOpalRunnable
                            }

                        } else {
                            screenData = JSONObject()
                        }

                        // These keys are written after the caller's data is copied in, so a caller
                        // value under screen_name, screen_groups or orientation is replaced.
                        screenData.put("screen_name", screenName)
                        screenData.put("screen_groups", groups)
                        screenData.put("orientation", DeviceHelper.getRotation())

                        val events = ArrayList<Event>()
                        // Screens are sent as the fixed action "+SCREEN_OPENED" with category
                        // "NO_CATEGORY"; the screen name travels only inside the data.
                        events.add(Event("+SCREEN_OPENED", screenData, "NO_CATEGORY", "app_usage", "NO_CAMPAIGN"))
                        RequestManager.getInstance().logEventsInOpal(events)

                        Logger.external().d("Log Screen", "Successfully logged screen with:")
                        Logger.external().d("Name", name)
                        Logger.external().d("Extra Data", data?.toString() + "")
                    } catch (e: Exception) {
                        Logger.external().w("Log Screen", "An error occured, please check your data")
                    }
                })
            } catch (e: Exception) {
                Logger.external().e("Log Screen", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }

        }
    }

    /**
     * Only writes a debug log; no jobs are scheduled.
     */
    override fun scheduleJobs() {
        Logger.internal().d(TAG, "scheduleJobs")
    }

    /**
     * Returns the shared companion instance rather than this object.
     */
    override fun init(): AnalyticsKit {
        return getInstance()
    }

    override fun clearOldJobs() {

    }

    override fun performMaintenance() {

    }

    companion object {
        val TAG = "AnalyticsKit"

        /**
         * Created when the companion object loads; getInstance hands back this same instance.
         */
        @get:JvmName("sharedInstance") var instance: AnalyticsKit = AnalyticsKit()

        fun getInstance(): AnalyticsKit {
            if (instance == null) {
                instance = AnalyticsKit()
            }
            return instance!!
        }
    }
}
