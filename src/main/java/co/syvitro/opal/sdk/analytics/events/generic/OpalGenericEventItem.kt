/*
 * Base generic event whose send only replaces a null opData with an empty map.
 */
package co.syvitro.opal.sdk.analytics.events.generic

import java.util.HashMap

abstract class OpalGenericEventItem(
    override var opData: HashMap<String, Any>? = null
) : OpalGenericEventsInterface {

    override fun send() {
        if (opData == null) {
            opData = hashMapOf()
        }
    }

}
