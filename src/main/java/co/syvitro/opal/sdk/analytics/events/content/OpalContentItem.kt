/*
 * Plain content holder whose constructor fills every property; name and extras default to null.
 */
package co.syvitro.opal.sdk.analytics.events.content

import java.util.HashMap

open class OpalContentItem(
    override var opId: String,
    override var opType: String,
    override var opName: String? = null,
    override var opData: HashMap<String, Any>? = null
) : OpalContentEventsInterface
