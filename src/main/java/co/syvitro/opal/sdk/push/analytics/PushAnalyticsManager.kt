/*
 * Turns push campaign opened and received notices into analytics events and hands them to the
 * request manager from a runnable submitted to the executor. The runnable first checks that the
 * push kit is available. The event type then picks which event is built. An opened event also
 * registers the campaign ID with the analytics kit before the list is sent. Any other type leaves
 * the list empty, and that empty list is still passed on.
 */
package co.syvitro.opal.sdk.push.analytics

import app.opal.push.AnalyticsEventType
import app.opal.push.OpalSource
import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class PushAnalyticsManager {
    companion object {
        internal val TAG = "PushAnalyticsManager"
        /**
         * Created on the first call to getInstance and reused by every later call.
         */
        private var instance: PushAnalyticsManager? = null
        fun getInstance(): PushAnalyticsManager {
            if (instance == null)
                instance = PushAnalyticsManager()

            return instance!!
        }
    }

    /**
     * The source must be non-null when eventType is OPENED, because it is forced with !! inside
     * the runnable; RECEIVED never reads it.
     */
    fun logCampaignEvent(eventType: AnalyticsEventType, source: OpalSource?, campaignID: String){
        try {
            TBOpalExecutor.submit(TBOpalRunnable(TAG, "logSystemPushCampaignEvent") {

                //get opal kit instance
                val opalPushKit: TBOpalKit = PushKit.getInstance()!!

                //check availability
                if (opalPushKit.isAvailable()) {

                    //prepare events
                    val eventsList = ArrayList<Event>()
                    when (eventType) {
                        AnalyticsEventType.OPENED -> {
                            // an opened event always carries its source
                            val openSource = source!!
                            val jsonObject = JSONObject()
                            try {
                                // INBOX is written as "INBOX" and NOTIFICATION as
                                // "NOTIFICATION_CENTER"; any other source leaves the property
                                // object empty.
                                if (openSource == OpalSource.INBOX) {
                                    jsonObject.put("opal_source", "INBOX")
                                } else if (openSource == OpalSource.NOTIFICATION) {
                                    jsonObject.put("opal_source", "NOTIFICATION_CENTER")
                                }
                            } catch (e: JSONException) {
                                // The failure is only printed, so the opened event is still sent
                                // with whatever properties were set.
                                e.printStackTrace()
                            }

                            (TBOpalKit.getKitByName("OPAL_ANALYTICS") as AnalyticsInterface?)?.addCampaignId(
                                campaignID
                            )
                            eventsList.add(
                                Event(
                                    "+PUSH_CAMPAIGN_OPENED",
                                    jsonObject,
                                    "NO_CATEGORY",
                                    "push_campaign",
                                    campaignID
                                )
                            )
                        }

                        // Received events carry no property object, only the campaign ID.
                        AnalyticsEventType.RECEIVED -> eventsList.add(
                            Event(
                                "+PUSH_CAMPAIGN_RECEIVED",
                                null,
                                "NO_CATEGORY",
                                "push_campaign",
                                campaignID
                            )
                        )

                        else -> {}
                    }

                    //send events
                    RequestManager.getInstance().logEventsInOpal(eventsList)
                }
            })
        } catch (e: java.lang.Exception) {
            // Only exceptions thrown by this block itself are caught here, such as one raised by
            // the submit call.
            e.printStackTrace()
        }
    }
}
