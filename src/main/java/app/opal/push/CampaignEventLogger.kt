/*
 * Wraps one campaign event as a callable task: invoking the instance builds an Event from the
 * captured name, data and campaign id and passes it, in a one-element list, to
 * RequestManager.logEventsInOpal.
 */
package app.opal.push

import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.push.analytics.PushAnalyticsManager
import org.json.JSONObject

internal class CampaignEventLogger(
    val analyticsManager: PushAnalyticsManager,
    val eventName: String,
    val eventData: JSONObject,
    val campaignId: String
) : () -> Unit {
    override fun invoke() {
        // When PushKit reports itself unavailable the event is dropped, not queued.
        if (PushKit.getInstance()!!.isAvailable) {
            val eventList = ArrayList<Event>()
            val event = Event(
                eventName,
                eventData,
                "NO_CATEGORY",
                "push_campaign",
                campaignId
            )

            eventList.add(event)

            RequestManager.getInstance().logEventsInOpal(eventList)
        }
    }
}
