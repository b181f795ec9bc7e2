/*
 * Adds checkout totals to the retail contract, with default methods that send start and complete
 * checkout events under +RETAIL. Both methods build the same properties and differ only in the
 * event name.
 */
package co.syvitro.opal.sdk.analytics.events.retail

import co.syvitro.opal.sdk.analytics.AnalyticsKit
import java.util.HashMap

interface OpalCheckoutInterface: OpaRetailsEventsInterface {

    // Core Properties
    var totalPrice: Double
    var itemCount: Long

    fun logCompleteCheckoutEvent() {
        // Extras are copied first, so currency, total_price and item_count override same-named
        // extras; currency is sent as its ISO 4217 code, for example EUR.
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["currency"] = opCurrency.currencyCode
        opPropertiesBuilder["total_price"] = totalPrice
        opPropertiesBuilder["item_count"] = itemCount


        AnalyticsKit.instance.logEvent("+RETAIL", "+COMPLETE_CHECKOUT", opPropertiesBuilder, false)
    }

    fun logStartCheckoutEvent() {
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["currency"] = opCurrency.currencyCode
        opPropertiesBuilder["total_price"] = totalPrice
        opPropertiesBuilder["item_count"] = itemCount


        AnalyticsKit.instance.logEvent("+RETAIL", "+START_CHECKOUT", opPropertiesBuilder, false)
    }

}
