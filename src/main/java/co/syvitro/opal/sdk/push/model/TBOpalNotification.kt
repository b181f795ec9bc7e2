package co.syvitro.opal.sdk.push.model

import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import org.json.JSONObject

/**
 * An OPAL push message, read from the data of a Firebase message. Its keys all start with "op_";
 * op_id, the campaign id, marks a message as OPAL's.
 */
class TBOpalNotification(data: Map<String, String>) {

    val notificationId: String? = data[ID]
    val collapseKey: String? = data["op_collapse_key"]
    val userId: String? = data["op_user"]
    val title: String? = data["op_title"]
    val text: String? = data["op_text"]
    val url: String? = data["op_url"]
    val action: String? = data["op_action"]
    /**
     * A missing or non-numeric op_action_type gives 0.
     */
    val actionType: Int = data["op_action_type"]?.toIntOrNull() ?: 0
    val bigText: String? = data["op_big_text"]
    val bigContentTitle: String? = data["op_big_content_title"]
    val summaryText: String? = data["op_summary_text"]
    /**
     * Missing or malformed JSON gives null rather than throwing.
     */
    val extra: JSONObject? = json(data["op_extra"])
    val inboxData: JSONObject? = json(data["op_inbox_data"])
    val inbox: Boolean = flag(data, "op_inbox", false)
    /**
     * Auto-cancel defaults to on; op_inbox above defaults to off.
     */
    val isAutoCancel: Boolean = flag(data, "op_auto_cancel", true)
    /**
     * op_style indexes ExtendedNotificationStyle: "2" gives STYLE_BIG_PICTURE, while "7", "-1" or
     * "x" gives STYLE_DEFAULT.
     */
    val extendedStyle: ExtendedNotificationStyle = ExtendedNotificationStyle.values().getOrElse(data["op_style"]?.toIntOrNull() ?: 0) { ExtendedNotificationStyle.STYLE_DEFAULT }

    /**
     * Whether this device takes push messages now.
     */
    val isPushEnabled: Boolean
        get() = try {
            // Read anew on each access; any failure counts as disabled.
            PushGateway.getPushGateway(TBOpalManager.getInstance().currentApplication)?.shouldReceivePushMessages() ?: false
        } catch (e: Exception) {
            false
        }

    /**
     * A message with no user is for the device; one with a user only while that user is active.
     */
    fun isForActiveUser(user: String?): Boolean =
        user == null || user == TBOpalManager.getInstance().currentApplication.activeUserUserId

    companion object {
        private const val ID = "op_id"
        /**
         * These are the keys validateFlags checks. It matches exactly, so "TRUE" fails there even
         * though flag() reads it as true.
         */
        private val FLAGS = arrayOf("op_inbox", "op_auto_cancel")

        private fun json(value: String?): JSONObject? = try {
            if (value != null) JSONObject(value) else null
        } catch (e: Exception) {
            null
        }

        /**
         * Only "1" or "true", in any case, count as set; any other present value is false.
         */
        private fun flag(data: Map<String, String>, key: String, default: Boolean): Boolean =
            data[key]?.let { it == "1" || it.equals("true", true) } ?: default

        /**
         * A blank op_id, such as "  ", does not mark a message as OPAL's.
         */
        fun isOpalNotification(data: Map<String, String>): Boolean = !data[ID].isNullOrBlank()

        /**
         * Flags, when present, are 0/1 or false/true.
         */
        fun validateFlags(data: Map<String, String>): Boolean =
            FLAGS.all { data[it] == null || data[it] in arrayOf("0", "1", "true", "false") }
    }
}
