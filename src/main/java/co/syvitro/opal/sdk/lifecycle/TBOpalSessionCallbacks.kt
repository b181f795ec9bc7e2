/*
 * Listener for session creation and invalidation, each given the session ID.
 */
package co.syvitro.opal.sdk.lifecycle

interface TBOpalSessionCallbacks {

    fun onSessionCreated(sessionID: String?)

    fun onSessionInvalidated(sessionID: String?)
}
