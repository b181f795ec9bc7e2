/*
 * Shared retail contract: an optional extras map plus the currency every retail event reports.
 */
package co.syvitro.opal.sdk.analytics.events.retail

import java.util.Currency
import java.util.HashMap

interface OpaRetailsEventsInterface {

    var opData: HashMap<String, Any>?

    // Core Properties
    var opCurrency: Currency

}
