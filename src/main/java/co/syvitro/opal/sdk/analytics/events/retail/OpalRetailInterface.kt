/*
 * Adds product fields to the retail contract, with six default methods that send product events
 * under +RETAIL: add to cart, add to wishlist, rate, share, view and purchase. Each method starts
 * a fresh map from the optional opData extras. It then writes the currency code, item id, type and
 * price, plus name and brand when they are set, followed by its own event fields. Because the core
 * fields are written after the extras, they override any extra with the same key, and opData
 * itself is not modified.
 */
package co.syvitro.opal.sdk.analytics.events.retail

import co.syvitro.opal.sdk.analytics.AnalyticsKit
import java.util.HashMap

interface OpalRetailInterface: OpaRetailsEventsInterface {

    // Core Properties
    var opId: String
    /**
     * Optional; when null, item_name is omitted from every event.
     */
    var opName: String?
    var opBrand: String?
    var opType: String
    /**
     * Sent unchanged as item_price; no method multiplies it by quantity.
     */
    var opPrice: Double

    fun logAddToCartEvent(quantity: Double) {
        // Example: extras {item_id: "old", promo: "x"}, opId "p1", opPrice 9.5 and quantity 2.0
        // give item_id "p1", promo "x", item_price 9.5 and quantity 2.0, plus currency and
        // item_type.
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["currency"] = opCurrency.currencyCode
        opPropertiesBuilder["item_id"] = opId
        opName?.let { opPropertiesBuilder["item_name"] = it }
        opPropertiesBuilder["item_type"] = opType
        opBrand?.let { opPropertiesBuilder["item_brand"] = it }
        opPropertiesBuilder["item_price"] = opPrice
        // The quantity is a Double, so fractional amounts such as 0.5 pass through as given.
        opPropertiesBuilder["quantity"] = quantity

        AnalyticsKit.instance.logEvent("+RETAIL", "+ADD_TO_CART", opPropertiesBuilder, false)
    }

    fun logAddToWishListEvent() {
        // Same item fields as add to cart, without a quantity.
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["currency"] = opCurrency.currencyCode
        opPropertiesBuilder["item_id"] = opId
        opName?.let { opPropertiesBuilder["item_name"] = it }
        opPropertiesBuilder["item_type"] = opType
        opBrand?.let { opPropertiesBuilder["item_brand"] = it }
        opPropertiesBuilder["item_price"] = opPrice

        AnalyticsKit.instance.logEvent("+RETAIL", "+ADD_TO_WISHLIST", opPropertiesBuilder, false)
    }

    fun logProductRateEvent(rating: Double) {
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["currency"] = opCurrency.currencyCode
        opPropertiesBuilder["item_id"] = opId
        opName?.let { opPropertiesBuilder["item_name"] = it }
        opPropertiesBuilder["item_type"] = opType
        opBrand?.let { opPropertiesBuilder["item_brand"] = it }
        opPropertiesBuilder["item_price"] = opPrice
        // The rating is sent as given; no range is checked here.
        opPropertiesBuilder["rating"] = rating

        AnalyticsKit.instance.logEvent("+RETAIL", "+PRODUCT_RATE", opPropertiesBuilder, false)
    }

    fun logProductShareEvent(method: String) {
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["currency"] = opCurrency.currencyCode
        opPropertiesBuilder["item_id"] = opId
        opName?.let { opPropertiesBuilder["item_name"] = it }
        opPropertiesBuilder["item_type"] = opType
        opBrand?.let { opPropertiesBuilder["item_brand"] = it }
        opPropertiesBuilder["item_price"] = opPrice
        // The share channel string is sent under the method key exactly as passed.
        opPropertiesBuilder["method"] = method

        AnalyticsKit.instance.logEvent("+RETAIL", "+PRODUCT_SHARE", opPropertiesBuilder, false)
    }

    fun logProductViewEvent() {
        // Sends only the shared item fields, with no event-specific keys.
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["currency"] = opCurrency.currencyCode
        opPropertiesBuilder["item_id"] = opId
        opName?.let { opPropertiesBuilder["item_name"] = it }
        opPropertiesBuilder["item_type"] = opType
        opBrand?.let { opPropertiesBuilder["item_brand"] = it }
        opPropertiesBuilder["item_price"] = opPrice

        AnalyticsKit.instance.logEvent("+RETAIL", "+PRODUCT_VIEW", opPropertiesBuilder, false)
    }

    fun logPurchaseEvent(opQuantity: Double, opSuccess: Boolean, opReason: String?) {
        val opPropertiesBuilder: HashMap<String, Any> = HashMap()

        opData?.let {
            opPropertiesBuilder.putAll(it)
        }

        // necessary properties
        opPropertiesBuilder["currency"] = opCurrency.currencyCode
        opPropertiesBuilder["item_id"] = opId
        opName?.let { opPropertiesBuilder["item_name"] = it }
        opPropertiesBuilder["item_type"] = opType
        opBrand?.let { opPropertiesBuilder["item_brand"] = it }
        opPropertiesBuilder["item_price"] = opPrice
        opPropertiesBuilder["quantity"] = opQuantity
        // success is always present, while reason is added only when non-null, so a purchase event
        // may carry no reason at all.
        opPropertiesBuilder["success"] = opSuccess
        opReason?.let { opPropertiesBuilder["reason"] = it }

        AnalyticsKit.instance.logEvent("+RETAIL", "+PURCHASE", opPropertiesBuilder, false)
    }

}
