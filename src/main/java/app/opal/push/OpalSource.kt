package app.opal.push

/**
 * Where a campaign was opened from.
 */
enum class OpalSource {
    /**
     * Sent as the "opal_source" extra when a message opens from the inbox.
     */
    INBOX,
    NOTIFICATION
}
