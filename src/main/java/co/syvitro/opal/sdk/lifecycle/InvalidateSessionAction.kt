/*
 * Ends the current session if one exists: each session listener receives its ID, then the ID is
 * cleared.
 */
package co.syvitro.opal.sdk.lifecycle

internal class InvalidateSessionAction: () -> Unit {
    override fun invoke() {
        val sessionId = TBOpalSession.sessionID
        if (sessionId != null) {
            for (el in TBOpalSession.listeners.entries) {
                el.value.onSessionInvalidated(sessionId)
            }
            TBOpalSession.sessionID = null
        }
    }
}
