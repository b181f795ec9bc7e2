package co.syvitro.opal.sdk.push.inbox

import co.syvitro.opal.sdk.model.error.OpalError
import org.json.JSONObject

/**
 * Stores a fetched inbox, ends the fetch, and hands the messages to the inbox's observers.
 */
internal class InboxLoadCallback(private val inbox: OpalInbox?, private val manager: InboxManager) : InboxManager.InboxCallback {

    override fun onSuccess(json: JSONObject) {
        // Stored before observers are told, so they load the fetched messages.
        manager.handleResponse(json)
        InboxManager.fetchInProgress = false
        inbox?.notifyObservers(null)
    }

    override fun onError(err: OpalError) {
        // Cleared on error too, so the fetch is never left marked as running.
        InboxManager.fetchInProgress = false
        inbox?.notifyObservers(err)
    }
}
