package app.opal.push

/**
 * The push campaign events the SDK reports. The ANALYTICS_PUSH_CAMPAIGN_* names used by the
 * notification and action code are the same two events.
 */
enum class AnalyticsEventType {
    OPENED,
    RECEIVED;

    companion object {
        /**
         * Aliases: each name is the same enum entry, not a new value.
         */
        val ANALYTICS_PUSH_CAMPAIGN_OPEN = OPENED
        val ANALYTICS_PUSH_CAMPAIGN_RECEIVED = RECEIVED
    }
}
