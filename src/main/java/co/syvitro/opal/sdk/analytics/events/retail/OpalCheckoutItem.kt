/*
 * Plain checkout holder whose constructor fills every property; extras default to null.
 */
package co.syvitro.opal.sdk.analytics.events.retail

import java.util.Currency
import java.util.HashMap

open class OpalCheckoutItem(
    override var opCurrency: Currency,
    override var totalPrice: Double,
    override var itemCount: Long,
    override var opData: HashMap<String, Any>? = null
) : OpalCheckoutInterface
