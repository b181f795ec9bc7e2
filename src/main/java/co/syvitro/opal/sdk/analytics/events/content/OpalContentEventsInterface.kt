/*
 * Gives any content holder default methods that send content rate, share and view events to
 * AnalyticsKit under the +CONTENT category. Each method copies the optional opData extras into a
 * fresh map, then writes the core fields over them, so the implementer's own map is never
 * modified.
 */
package co.syvitro.opal.sdk.analytics.events.content

import co.syvitro.opal.sdk.analytics.AnalyticsKit
import java.util.HashMap

interface OpalContentEventsInterface {

    /**
     * Optional extra properties merged into every content event; null adds nothing.
     */
    var opData: HashMap<String, Any>?

    // Core Properties
    var opId: String
    var opName: String?
    var opType: String

    fun logContentRateEvent(rating: Double) {
        // Extras go in first, so a core key wins on a clash: an opData content_id of "a" with opId
        // "b" sends "b".
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["content_id"] = opId
        // When opName is null, content_name is left out of the map entirely rather than sent as
        // null.
        opName?.let { opPropertiesBuilder["content_name"] = it }
        opPropertiesBuilder["content_type"] = opType
        opPropertiesBuilder["rating"] = rating

        AnalyticsKit.instance.logEvent("+CONTENT", "+CONTENT_RATE", opPropertiesBuilder, false)
    }

    fun logContentShareEvent(opMethod: String) {
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["content_id"] = opId
        opName?.let { opPropertiesBuilder["content_name"] = it }
        opPropertiesBuilder["content_type"] = opType
        opPropertiesBuilder["method"] = opMethod

        AnalyticsKit.instance.logEvent("+CONTENT", "+CONTENT_SHARE", opPropertiesBuilder, false)
    }

    fun logContentViewEvent() {
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["content_id"] = opId
        opName?.let { opPropertiesBuilder["content_name"] = it }
        opPropertiesBuilder["content_type"] = opType

        AnalyticsKit.instance.logEvent("+CONTENT", "+CONTENT_VIEW", opPropertiesBuilder, false)
    }

}
