/*
 * Notification layouts, chosen by the op_style number's position in this list.
 */
package co.syvitro.opal.sdk.push.model

enum class ExtendedNotificationStyle {
    STYLE_DEFAULT,
    STYLE_BIG_TEXT,
    STYLE_BIG_PICTURE
}
