/*
 * Reads and writes CoreOptions as java.util.Properties under fixed keys such as applicationKey or
 * push. open looks in the app's files directory first and falls back to an asset of the same name,
 * so a saved file hides a shipped one, while saveOptions writes only to the files directory.
 * Booleans are written as true or false and read back through toBoolean.
 */
package support

import android.content.Context
import co.syvitro.opal.sdk.config.CoreOptions
import co.syvitro.opal.sdk.util.helper.Logger
import java.io.File
import java.io.InputStream
import java.util.Properties

/**
 * Keeps the options OPAL was started with in a properties file in the app's files, so that a
 * later start without options (a job, a push message, a boot) uses them. A local options file of
 * the same form may also ship in the app's assets.
 */
object OptionsStore {

    private const val OPTIONS_FILE = "opal_sdk.properties"
    private const val LOCAL_OPTIONS_FILE = "opal_sdk_local.properties"

    fun hasOptionsFile(ctx: Context): Boolean = File(ctx.filesDir, OPTIONS_FILE).exists()

    /**
     * use closes the stream at once; the result is true when either the files directory or the
     * assets hold the local file.
     */
    fun hasLocalOptionsFile(ctx: Context): Boolean = open(ctx, LOCAL_OPTIONS_FILE)?.use { true } ?: false

    private fun open(ctx: Context, name: String): InputStream? {
        val file = File(ctx.filesDir, name)
        if (file.exists()) return file.inputStream()
        // A missing asset throws, and that becomes null here.
        return try {
            ctx.assets.open(name)
        } catch (e: Exception) {
            null
        }
    }

    fun loadOptions(ctx: Context, name: String = OPTIONS_FILE): CoreOptions? {
        return try {
            val p = Properties()
            // p.load returns Unit, so the elvis fires only when open found nothing: a missing file
            // gives null without a log line.
            open(ctx, name)?.use { p.load(it) } ?: return null
            // A missing key gives null, and toBoolean is true only for "true" in any letter case,
            // so a missing or "yes" inProduction becomes false.
            val options = CoreOptions(p.getProperty("applicationKey"), p.getProperty("applicationSecret"), p.getProperty("environment"),
                p.getProperty("inProduction").toBoolean(), p.getProperty("applicationName"))
            options.senderId = p.getProperty("senderId")
            options.version = p.getProperty("version")
            options.isAnalyticsKitEnabled = p.getProperty("analytics").toBoolean()
            options.isPushKitEnabled = p.getProperty("push").toBoolean()
            options.isPlacesKitEnabled = p.getProperty("places").toBoolean()
            options.isInAppKitEnabled = p.getProperty("inApp").toBoolean()
            options
        } catch (e: Exception) {
            // Any failure while reading, parsing or building the options is logged and ends in
            // null.
            Logger.internal().e("OptionsStore", "loadOptions $name", e)
            null
        }
    }

    /**
     * Null options delete the saved file.
     */
    fun saveOptions(ctx: Context, options: CoreOptions?) {
        val file = File(ctx.filesDir, OPTIONS_FILE)
        if (options == null) {
            file.delete()
            return
        }
        val p = Properties()
        // Null fields leave their key out, so they read back as null, or false for the kit flags.
        fun set(key: String, value: Any?) { if (value != null) p.setProperty(key, value.toString()) }
        set("applicationKey", options.applicationKey)
        set("applicationSecret", options.applicationSecret)
        set("environment", options.applicationEnvironment)
        set("inProduction", options.isInProduction)
        set("applicationName", options.applicationName)
        set("senderId", options.senderId)
        set("version", options.version)
        set("analytics", options.isAnalyticsKitEnabled)
        set("push", options.isPushKitEnabled)
        set("places", options.isPlacesKitEnabled)
        set("inApp", options.isInAppKitEnabled)
        file.outputStream().use { p.store(it, null) }
    }
}
