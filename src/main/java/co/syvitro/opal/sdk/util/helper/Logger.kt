/*
 * Keeps two shared loggers that differ only in their default tag. Every level method checks the
 * same process-wide logLevel, which starts at DEBUG, so setLogLevel affects both loggers.
 */
package co.syvitro.opal.sdk.util.helper

import android.util.Log
import co.syvitro.opal.sdk.util.Statics
import com.android.volley.VolleyError

/**
 * Logs through android.util.Log: internal() under the SDK tag, external() under the OPAL tag for
 * messages meant for the app developer. Messages below the level set by setLogLevel are dropped.
 */
class Logger private constructor(private val defaultTag: String) {

    fun d(msg: String) = d(defaultTag, msg)

    fun d(tag: String, msg: String) {
        // Android priorities rise from VERBOSE (2) to ERROR (6), and a message is written when
        // logLevel is at or below its priority. Example: after setLogLevel(Log.WARN), d and v are
        // dropped while w and e are still written.
        if (logLevel <= Log.DEBUG) Log.d(tag, msg)
    }

    fun e(msg: String) = e(defaultTag, msg)

    fun e(tag: String, msg: String) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg)
    }

    fun e(tag: String, msg: String, t: Throwable) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg, t)
    }

    fun w(msg: String) = w(defaultTag, msg)

    fun w(tag: String, msg: String) {
        if (logLevel <= Log.WARN) Log.w(tag, msg)
    }

    fun v(msg: String) = v(defaultTag, msg)

    fun v(tag: String, msg: String) {
        if (logLevel <= Log.VERBOSE) Log.v(tag, msg)
    }

    fun logVolleyError(tag: String, error: VolleyError?) {
        val status = error?.networkResponse?.statusCode
        // A null error, or one with no network response, is logged without a status; for a null
        // error the text is "Request failed: null".
        e(tag, "Request failed" + (if (status != null) " with status $status" else "") + ": " + error?.toString())
    }

    companion object {
        private var logLevel = Log.DEBUG
        private val internalLogger = Logger(Statics.OPAL_DEV_TAG)
        private val externalLogger = Logger(Statics.OPAL_TAG)

        @JvmStatic
        fun internal(): Logger = internalLogger

        @JvmStatic
        fun external(): Logger = externalLogger

        @JvmStatic
        fun setLogLevel(level: Int) {
            logLevel = level
        }
    }
}
