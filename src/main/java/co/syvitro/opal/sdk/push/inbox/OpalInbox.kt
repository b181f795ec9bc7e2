/*
 * A singleton inbox through which apps register observers. Every change ends in notifyObservers,
 * which reads the stored messages and unread count from InboxManager. It then posts them to a
 * snapshot of the observers on the main thread. Subscribing starts a server fetch, and
 * InboxLoadCallback stores its result before notifying. Deleting and presenting a message run on
 * TBOpalExecutor, so their database reads happen off the caller's thread.
 */
package co.syvitro.opal.sdk.push.inbox

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.opal.push.OpalSource
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.model.error.OpalError
import co.syvitro.opal.sdk.push.TBOpalNotificationActivity
import co.syvitro.opal.sdk.push.io.PushRequestManager
import co.syvitro.opal.sdk.push.model.InboxMessage
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

/**
 * The app's inbox: observers get the messages whenever they change.
 */
object OpalInbox {

    private const val TAG = "OpalInbox"
    /**
     * This set keeps insertion order, so observers are called in the order they subscribed, and
     * subscribing the same observer twice adds nothing. Access to it is guarded by the set's own
     * monitor.
     */
    private val observers = LinkedHashSet<OpalInboxObserver>()

    @JvmStatic
    fun subscribeForInbox(observer: OpalInboxObserver) {
        synchronized(observers) { observers.add(observer) }
        // Each new subscriber triggers a fetch, and the result of that fetch goes to every
        // observer, not only the new one.
        refresh()
    }

    @JvmStatic
    fun unsubscribe(observer: OpalInboxObserver) {
        synchronized(observers) { observers.remove(observer) }
    }

    /**
     * Fetches the inbox from the server; observers hear of it when it is stored.
     */
    @JvmStatic
    fun refresh() {
        InboxManager.instance.fetchInbox(this)
    }

    /**
     * Marks the message deleted and tells the server.
     */
    @JvmStatic
    fun deleteInboxMessage(message: InboxMessage) {
        TBOpalExecutor.submit(TBOpalRunnable(TAG, "deleteInboxMessage") {
            val item = InboxItem.getInboxItem(message.itemID)
            // An unknown item id skips the deletion, but observers are still notified and redraw
            // from the database.
            if (item != null) {
                // The row is marked deleted and saved locally before the server request is made.
                item.deletedAt = UtilitiesHelper.currentTimeSeconds()
                item.save()
                item.setStatusFalse()
                PushRequestManager.instance.deleteInboxItems(arrayListOf(item))
            }
            notifyObservers(null)
        })
    }

    /**
     * Opens the message as a tapped notification would, from the inbox.
     */
    @JvmStatic
    fun presentInboxMessage(message: InboxMessage) {
        TBOpalExecutor.submit(TBOpalRunnable(TAG, "presentInboxMessage") {
            // Nothing happens if the stored item or the context is gone.
            val item = InboxItem.getInboxItem(message.itemID) ?: return@TBOpalRunnable
            val ctx = Opal.ctx ?: return@TBOpalRunnable
            val intent = Intent(ctx, TBOpalNotificationActivity::class.java)
            // NEW_TASK is required because startActivity is called on a context that may not be an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The extras mirror those of a tapped notification; opal_source INBOX and inbox true
            // tell the activity where the tap came from.
            intent.putExtra("opal_source", OpalSource.INBOX)
            intent.putExtra("notification_id", item.campaignID)
            intent.putExtra("Id", item.id)
            intent.putExtra("url", item.contentValues.getAsString("url"))
            intent.putExtra("op_action", item.contentValues.getAsString("action"))
            intent.putExtra("op_action_type", item.actionType)
            intent.putExtra("extras", item.extra)
            intent.putExtra("inbox", true)
            intent.putExtra("op_read", message.isRead)
            ctx.startActivity(intent)
        })
    }

    /**
     * Loads the stored messages and hands them to every observer on the main thread.
     */
    internal fun notifyObservers(error: OpalError?) {
        // The messages and count are loaded on the calling thread; only the observer callbacks run
        // on the main thread.
        val messages = InboxManager.instance.loadMessages()
        val unread = InboxManager.instance.unreadCount
        // Copying the set under the lock lets observers subscribe or unsubscribe while the posted
        // loop runs, without a concurrent modification.
        val current = synchronized(observers) { ArrayList(observers) }
        Handler(Looper.getMainLooper()).post {
            for (observer in current) observer.onInboxUpdate(messages, unread, error)
        }
    }
}
