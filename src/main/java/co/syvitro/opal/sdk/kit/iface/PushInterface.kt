/*
 * Contract for the push kit: its sender ID, inbox fetching, unread counts, showing and dismissing
 * notifications, and push registration.
 */
package co.syvitro.opal.sdk.kit.iface

interface PushInterface: BaseKitInterface {

    val senderId: String?

    fun fetchInboxInternal()

    fun notifyUnreadCount()

    fun showNotification(data: Map<String, String>?)

    fun dismissNotificationsForUser(user: String?)

    fun registerForPushMessaging(force: Boolean)
}
