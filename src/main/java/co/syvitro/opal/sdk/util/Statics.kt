package co.syvitro.opal.sdk.util

object Statics {

    /*
    * OPAL Tags for Logging
    * */
    @JvmStatic val OPAL_TAG = "OPAL"
    @JvmStatic val OPAL_DEV_TAG = "OPAL_SDK"
    @JvmStatic val OPAL_SDK_PACKAGE = "co.syvitro.opal.sdk"

    /*
     * OPAL Keys, Intent Extras, etc...
     * */
    @JvmStatic val SEED = "SEED_PLACEHOLDER"

    /*
    * OPAL Backend Information
    * */
    @JvmStatic val ANDROID_OS = 1
    /**
     * Milliseconds, 30000; REQUEST_TIMEOUT below is the same value in seconds, 30.
     */
    @JvmStatic val DEFAULT_REQUEST_TIMEOUT = 30 * 1000
    @JvmStatic val REQUEST_TIMEOUT = DEFAULT_REQUEST_TIMEOUT / 1000
    @JvmStatic val UUID_LENGTH = 36

    /*
     * Job intervals and delays in milliseconds
     * */
    @JvmStatic val DAILY_START_JOB_INTERVAL = 24 * 60 * 60 * 1000L
    @JvmStatic val DAILY_START_JOB_FLEX_INTERVAL = 3 * 60 * 60 * 1000L
    /**
     * 1200000 ms, twenty minutes, with a five minute flex window.
     */
    @JvmStatic val MAINTENANCE_JOB_INTERVAL = 20 * 60 * 1000L
    @JvmStatic val MAINTENANCE_JOB_FLEX_INTERVAL = 5 * 60 * 1000L
    @JvmStatic val EXPONENTIAL_BACKOFF = 60 * 1000L
    @JvmStatic val BACKOFF = 1 * 60 * 1000
    @JvmStatic val ADVERTISING_ID_JOB_DELAY = 5 * 1000L
    /**
     * 3600000 ms, one hour, with a ten minute flex window.
     */
    @JvmStatic val PLACES_JOB_INTERVAL = 60 * 60 * 1000
    @JvmStatic val PLACES_JOB_FLEX_INTERVAL = 10 * 60 * 1000

    /**
     * Intents for the System Broadcast Receiver
     *
     */
    @JvmStatic val ACTION_CAMPAIGN_OPENED = "co.syvitro.opal.sdk.intent.action.CAMPAIGN_OPENED"

    /**
     * Milliseconds to wait before incrementing session count if ACTIVITY paused
     */
    @JvmStatic val SESSION_TIMEOUT = 2 * 1000L
}
