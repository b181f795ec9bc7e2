package co.syvitro.opal.sdk.util.helper

/**
 * Milliseconds to whole seconds.
 */
fun Long.toSeconds(): Long = this / 1000
