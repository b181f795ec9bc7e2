/*
 * Turns an incoming push data map into a posted Android notification and keeps enough state to
 * dismiss it later. showNotification filters the payload, logs a received event, optionally saves
 * an inbox row, builds the notification with a tag and a tap intent to TBOpalNotificationActivity,
 * and posts it under that tag with id 0. Two in-memory collections are shared across calls:
 * shownNotificationIds for duplicate suppression and userTagStore mapping user ids to posted tags,
 * which dismissUserNotifications reads and clears. cancelNotification removes a single
 * notification using the tag stored on an inbox item.
 */
package app.opal.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.PushCampaign
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.push.TBOpalNotificationActivity
import co.syvitro.opal.sdk.push.analytics.PushAnalyticsManager
import co.syvitro.opal.sdk.push.inbox.InboxManager
import co.syvitro.opal.sdk.push.model.ExtendedNotificationStyle
import co.syvitro.opal.sdk.push.model.Owner
import co.syvitro.opal.sdk.push.model.TBOpalNotification
import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UiHelper
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import java.util.Arrays
import java.util.LinkedList
import java.util.Random

internal object NotificationHelper {
    /**
     * Nothing in this object removes ids, so each notification id passes the duplicate check at
     * most once while the object lives; the id is added before the database check, so a campaign
     * rejected there is remembered too.
     */
    val shownNotificationIds = ArrayList<String>()

    /**
     * Maps a user id to the tags of notifications posted for that user, in posting order.
     */
    val userTagStore = NotificationTagStore<String, String>()

    fun showNotification(data: Map<String, String>?) {
        // check if SDK is available
        Logger.internal().v("NotificationHelper", "showNotification")
        // Each failing check ends the call before anything is posted or stored.
        if (!PushKit.getInstance()!!.isAvailable) return
        if (data == null) return
        if (!TBOpalNotification.isOpalNotification(data)) {
            Logger.internal().e("OPAL", "Not valid OPAL Notification")
            return
        }
        if (!TBOpalNotification.validateFlags(data)) {
            Logger.internal().e("OPAL", "Invalid OPAL Notification flags")
            return
        }
        val opalNotification = TBOpalNotification(data)
        Logger.internal().e("OPAL", data.toString())
        if (opalNotification.isPushEnabled && opalNotification.isForActiveUser(opalNotification.userId)) {
            // Two guards against repeats: the in-memory list catches an id already handled by this
            // object, and PushCampaign.campaignExists catches an id already stored in the
            // database.
            if (shownNotificationIds.contains(opalNotification.notificationId)) {
                Logger.internal().e("OPAL", "Notification Id already exists")
                return
            }
            val notificationId = opalNotification.notificationId!!
            shownNotificationIds.add(notificationId)
            // must check if the push campaign with the same id we are here with exists in the Db
            if (PushCampaign.campaignExists(notificationId)) {
                Logger.internal().e("OPAL", "Notification Id already exists")
                return
            }
            val analyticsInstance = PushAnalyticsManager.getInstance()
            // The received event is logged before any inbox or UI work, so it is recorded even if
            // building the notification later throws.
            analyticsInstance.logCampaignEvent(AnalyticsEventType.ANALYTICS_PUSH_CAMPAIGN_RECEIVED, null, notificationId)
            // A non-blank collapse key such as 'promo' becomes the tag, so a later push with the
            // same key replaces the visible one; without a key the current millisecond count is
            // used, so such pushes normally get separate notifications.
            var tag = "" + System.currentTimeMillis()
            if (opalNotification.collapseKey != null && !opalNotification.collapseKey.isNullOrBlank()) {
                tag = opalNotification.collapseKey!!
            }
            // Stays -1 unless an inbox row is saved; it reaches the activity as the 'Id' extra.
            var id = -1L
            if (opalNotification.inbox) {
                try {
                    val inboxItem = InboxItem.getOrCreateInboxItem(notificationId)!!
                    if (opalNotification.extra != null) inboxItem.contentValues.put("extra", opalNotification.extra.toString())
                    val owner = Owner()
                    // The inbox row is owned by the user when the payload names one, otherwise by
                    // this device.
                    if (opalNotification.userId != null) {
                        owner.ownerType = Owner.OWNER_TYPE_USER
                        val user = User.getOrCreateUser(opalNotification.userId!!, false)
                        inboxItem.contentValues.put("user", user.id)
                    } else {
                        val deviceId = TBOpalManager.getInstance().currentApplication.deviceId!!.toString()
                        owner.ownerType = Owner.OWNER_TYPE_DEVICE
                        inboxItem.setDevice(TBOpalManager.getInstance().currentApplication.deviceId)
                    }
                    inboxItem.owner = owner
                    inboxItem.text = opalNotification.text
                    inboxItem.contentValues.put("url", opalNotification.url)
                    inboxItem.contentValues.put("tag", tag)
                    inboxItem.contentValues.put("action", opalNotification.action)
                    inboxItem.contentValues.put("actionType", opalNotification.actionType)
                    // Each optional inboxData field has its own try block, so a missing key or
                    // absent inboxData skips just that field; text therefore keeps the
                    // notification text set above unless inboxData supplies one.
                    try {
                        inboxItem.text = opalNotification.inboxData!!.getString("text")
                    } catch (ignored: Exception) {
                    }
                    try {
                        inboxItem.contentValues.put("createdAt", opalNotification.inboxData!!.getLong("createdAt"))
                    } catch (ignored: Exception) {
                    }
                    try {
                        inboxItem.expiresAt = opalNotification.inboxData!!.getLong("expiresAt")
                    } catch (ignored: Exception) {
                    }
                    try {
                        // An image is stored only when the value is non-empty and not the literal
                        // string 'null'.
                        if (!UtilitiesHelper.isEmpty(opalNotification.inboxData!!.getString("image_url")) && "null" != opalNotification.inboxData!!.getString("image_url"))
                            inboxItem.contentValues.put("image", opalNotification.inboxData!!.getString("image_url"))
                    } catch (ignored: Exception) {
                    }
                    try {
                        inboxItem.contentValues.put("title", opalNotification.inboxData!!.getString("title"))
                    } catch (ignored: Exception) {
                    }
                    try {
                        // A missing or non-integer category is recorded as -1.
                        inboxItem.category = opalNotification.inboxData!!.getInt("category")
                    } catch (ignored: Exception) {
                        inboxItem.category = -1
                    }
                    // The returned row id is later put into the tap intent; scheduleInboxUpdate
                    // runs only after a successful save.
                    id = inboxItem.save()!!
                    InboxManager.instance.scheduleInboxUpdate()
                } catch (e: NullPointerException) {
                    id = -1L
                    e.printStackTrace()
                }
            }
            val title = opalNotification.title
            // One channel per app: package 'com.example.app' gives channel 'com.example.app.OPAL',
            // labelled below with the application name.
            val channelId = Opal.ctx!!.packageName + ".OPAL"
            val applicationName = DeviceHelper.applicationName
            var statusIcon = 0
            try {
                // A drawable named ic_opal_statusbar is preferred; when lookup fails or returns 0
                // the application's icon is used.
                statusIcon = UiHelper.getResourceIdentifier(UiHelper.ResourceType.DRAWABLE, "ic_opal_statusbar")
            } catch (ignored: Exception) {
            }
            if (statusIcon == 0) {
                statusIcon = Opal.ctx!!.applicationInfo.icon
            }
            // DEFAULT_ALL turns on default sound, vibration and lights and PRIORITY_MAX ranks the
            // notification highest; on Android 8 and later the channel importance set below
            // governs these instead.
            var mBuilder = NotificationCompat.Builder(Opal.ctx!!, channelId)
                .setSmallIcon(statusIcon)
                .setContentTitle(title)
                .setContentText(opalNotification.text)
                .setAutoCancel(opalNotification.isAutoCancel)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL) //This will make the notification alert beep
                .setPriority(Notification.PRIORITY_MAX)

            val n = Opal.ctx!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created only when missing, since an app cannot change an existing
            // channel's importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && n.getNotificationChannel(channelId) == null) {
                val notificationChannel = NotificationChannel(channelId, applicationName, NotificationManager.IMPORTANCE_DEFAULT)
                n.createNotificationChannel(notificationChannel)
            }
            mBuilder.setChannelId(channelId)
            if (UiHelper.API_16) {
                val style = opalNotification.extendedStyle
                // The default style gets an expanded big-text view that falls back to the short
                // text and title when bigText or bigContentTitle are empty, with an empty summary
                // otherwise.
                if (style == ExtendedNotificationStyle.STYLE_DEFAULT) {
                    val bigText: String? = if (!UtilitiesHelper.isEmpty(opalNotification.bigText)) {
                        opalNotification.bigText
                    } else {
                        opalNotification.text
                    }
                    val bigContentTitle: String? = if (!UtilitiesHelper.isEmpty(opalNotification.bigContentTitle))
                        opalNotification.bigContentTitle
                    else
                        title
                    val summaryText: String? = if (!UtilitiesHelper.isEmpty(opalNotification.summaryText))
                        opalNotification.summaryText
                    else
                        ""
                    val bigTextStyle = NotificationCompat.BigTextStyle()
                        .bigText(bigText)
                        .setBigContentTitle(bigContentTitle)
                        .setSummaryText(summaryText)
                    mBuilder.setStyle(bigTextStyle)
                } else if (style == ExtendedNotificationStyle.STYLE_BIG_TEXT) {
                } else if (style == ExtendedNotificationStyle.STYLE_BIG_PICTURE) {
                }
            }
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // The extras carry what the activity needs to handle the tap, including the inbox row
            // id and the extra JSON as a string when present.
            val intent = Intent("co.syvitro.opal.sdk.intent.action.CAMPAIGN_OPENED")
            intent.setClass(Opal.ctx!!, TBOpalNotificationActivity::class.java)
            intent.putExtra("opal_source", OpalSource.NOTIFICATION)
            intent.putExtra("notification_id", opalNotification.notificationId)
            intent.putExtra("Id", id)
            intent.putExtra("url", opalNotification.url)
            intent.putExtra("op_action", opalNotification.action)
            intent.putExtra("op_action_type", opalNotification.actionType)
            intent.putExtra("user", opalNotification.userId)
            intent.putExtra("inbox", opalNotification.inbox)
            try {
                intent.putExtra("extras", opalNotification.extra!!.toString())
            } catch (e: NullPointerException) {
                //do nothing
            }
            val pendingIntent: PendingIntent
            // Android 12 and later require an explicit mutability flag, hence FLAG_IMMUTABLE. The
            // random request code keeps each PendingIntent distinct: intents differing only in
            // extras count as equal, so a shared code would let FLAG_CANCEL_CURRENT cancel an
            // earlier notification's intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(
                    Opal.ctx,
                    Random().nextInt(Int.MAX_VALUE),
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else
                pendingIntent = PendingIntent.getActivity(
                    Opal.ctx,
                    Random().nextInt(Int.MAX_VALUE),
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )

            mBuilder.setContentIntent(pendingIntent)

            val mNotificationManager = Opal.ctx!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Posting with the tag and fixed id 0 replaces any visible notification with that tag;
            // both cancel paths below use the same tag and id pair.
            mNotificationManager.notify(tag, 0, mBuilder.build())

            //Store tag for user/notification map
            if (!UtilitiesHelper.isEmpty(opalNotification.userId)) {
                Logger.internal().v("OPAL", "Add to Notifications List with KEY: " + opalNotification.userId + " and TAG: " + tag)
                var tags: LinkedList<String>? = userTagStore.tags!![opalNotification.userId!!]
                if (tags == null) {
                    tags = LinkedList()
                    userTagStore.tags!![opalNotification.userId!!] = tags
                }
                tags.add(tag)
            }
        } else {
            Logger.internal().e("OPAL", "Not Eligible")
        }
    }

    /**
     * Cancels the visible notification whose tag was saved on the inbox item; items without a
     * non-blank tag are ignored and errors are printed rather than thrown.
     */
    fun cancelNotification(inboxItem: InboxItem) {
        var tag: String? = null
        try {
            tag = if (inboxItem.contains("tag")) inboxItem.contentValues.getAsString("tag") else null
            if (tag != null && !tag.isBlank()) {
                val mNotificationManager = Opal.ctx!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.cancel(tag, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This method will cancel all notification from OPAL that are visible for a particular user. These notifications will remain recorded
     * in the inbox.
     */
    fun dismissUserNotifications(userId: String) {
        // The user's entry is removed even when it had no tags, so the next notification for this
        // user starts a fresh list; a user with no recorded tags causes only logging.
        Logger.internal().v("OPAL", "Dismiss Notifications for user: $userId")
        try {
            val n = Opal.ctx!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val list = userTagStore.tags!![userId]
            if (list != null && list.isNotEmpty()) {
                Logger.internal().v("OPAL", "Dismiss Notifications, tags: " + Arrays.toString(list.toTypedArray()))
                Logger.internal().v("OPAL", "Dismiss Notifications, Size: " + list.size)
                for (tag in list) {
                    Logger.internal().v("OPAL", "Dismiss Notification with TAG: $tag")
                    n.cancel(tag, 0)
                }
            }
            userTagStore.tags!!.remove(userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
