/*
 * Adds a search query and a logEvent call to generic events.
 */
package co.syvitro.opal.sdk.analytics.events.generic

interface OpalSearchInterface: OpalGenericEventsInterface {

    var opQuery: String

    fun logEvent()

}
