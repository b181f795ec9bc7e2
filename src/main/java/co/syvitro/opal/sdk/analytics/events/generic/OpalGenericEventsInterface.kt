/*
 * Contract for generic events: a mutable extras map and send.
 */
package co.syvitro.opal.sdk.analytics.events.generic

import java.util.HashMap

interface OpalGenericEventsInterface {

    var opData: HashMap<String, Any>?

    fun send()

}
