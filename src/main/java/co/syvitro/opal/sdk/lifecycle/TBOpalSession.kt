/*
 * Holds the process-wide session ID and its listeners, keyed by hash code so registering the same
 * listener twice is ignored. generateSession creates a random UUID only when none is set and
 * notifies listeners synchronously; invalidateSession queues an InvalidateSessionAction on
 * TBOpalExecutor, which notifies and clears the ID later. Until that action runs the old ID is
 * still set, so a generateSession in that window keeps it.
 */
package co.syvitro.opal.sdk.lifecycle

import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import java.util.UUID

object TBOpalSession {

    const val DEFAULT_SESSION_ID = "NO_SESSION"
    internal var sessionID: String? = null

    private val tag: String = TBOpalSession::class.java.simpleName

    internal val listeners: HashMap<Int, TBOpalSessionCallbacks> = HashMap()

    /**
     * Falls back to NO_SESSION when no session is active.
     */
    fun getSessionID(): String {
        return this.sessionID ?: DEFAULT_SESSION_ID
    }

    /**
     * The invalidation is submitted to TBOpalExecutor and runs asynchronously
     */
    fun invalidateSession() {
        TBOpalExecutor.submit(
                TBOpalRunnable(
                        this.tag,
                        "invalidateSession",
                        InvalidateSessionAction()
                )
        )
    }

    fun generateSession() {
        if (this.sessionID == null) {
            val uuid: String = UUID.randomUUID().toString()
            this.sessionID = uuid

            for (el in listeners.entries) {
                el.value.onSessionCreated(uuid)
            }
        }
    }

    fun registerTBOpalSessionCallbacks(listener: TBOpalSessionCallbacks) {
        if (this.listeners.containsKey(listener.hashCode())) return
        this.listeners[listener.hashCode()] = listener
    }

    fun unregisterTBOpalSessionCallbacks(listener: TBOpalActivityLifecycleInterface) {
        if (this.listeners.containsKey(listener.hashCode())) {
            this.listeners.remove(listener.hashCode())
        }
    }

    fun unregisterTBOpalSessionCallbacks(listener: TBOpalSessionCallbacks) {
        if (this.listeners.containsKey(listener.hashCode())) {
            this.listeners.remove(listener.hashCode())
        }
    }
}
