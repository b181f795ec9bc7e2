/*
 * Holds one retail item's id, type, price and currency, plus optional name, brand and extra data,
 * all open to override.
 */
package co.syvitro.opal.sdk.analytics.events.retail

import java.util.Currency
import java.util.HashMap

open class OpalRetailItem(open override var opId: String, open override var opType: String, open override var opName: String? = null, open override var opBrand: String? = null, open override var opPrice: Double, open override var opCurrency: Currency, open override var opData: HashMap<String, Any>? = null) : OpalRetailInterface
