package co.syvitro.opal.sdk

/**
 * Whether push messages are received from the start (ON) or only after enablePushMessaging (OFF).
 */
enum class InitializationMode {
    /**
     * The fallback the push actions use when the kit sets no mode.
     */
    ON,
    OFF
}
