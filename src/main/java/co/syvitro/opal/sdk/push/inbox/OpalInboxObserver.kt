package co.syvitro.opal.sdk.push.inbox

import co.syvitro.opal.sdk.model.error.OpalError
import co.syvitro.opal.sdk.push.model.InboxMessage

/**
 * Implemented by the app; register it with OpalInbox.subscribeForInbox and remove it with
 * unsubscribe.
 */
interface OpalInboxObserver {
    /**
     * Called on the main thread with the messages, newest first, and the unread count; error is
     * set when the server could not be reached.
     */
    fun onInboxUpdate(messages: ArrayList<InboxMessage>, unreadCount: Long, error: OpalError?)
}
