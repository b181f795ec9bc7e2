/*
 * Search event sent as +SEARCH under +GENERIC, with its extras map carrying the query.
 */
package co.syvitro.opal.sdk.analytics.events.generic

import co.syvitro.opal.sdk.analytics.AnalyticsKit
import java.util.HashMap

class OpalSearchItem(
    override var opQuery: String,
    opData: HashMap<String, Any>? = null
) : OpalGenericEventItem(opData), OpalSearchInterface {

    override fun logEvent() {
        if (opData == null) {
            opData = hashMapOf()
        }

        // Writes into the stored map itself, so query stays in opData afterwards and replaces any
        // earlier value.
        opData!!["query"] = opQuery

        AnalyticsKit.instance.logEvent("+GENERIC", "+SEARCH", opData, false)
    }

}
