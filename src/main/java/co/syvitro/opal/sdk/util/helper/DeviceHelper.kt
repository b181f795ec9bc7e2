/*
 * Reads device and app facts afresh on every access; nothing is cached. Several getters, such as
 * deviceType, networkOperator, applicationPackage, applicationName and getRotation, dereference
 * Opal.ctx with !!, so they throw until the SDK context is set. The Build, Locale and TimeZone
 * values do not need the context.
 */
package co.syvitro.opal.sdk.util.helper

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import android.view.WindowManager
import co.syvitro.opal.sdk.Opal
import java.io.File
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Reads what the SDK reports about the device and the host app.
 */
object DeviceHelper {

    /**
     * Any failure, including a null context, yields null here; applicationVersion then becomes an
     * empty string and applicationBuild becomes 0.
     */
    private val packageInfo: PackageInfo?
        get() = try {
            Opal.ctx!!.packageManager.getPackageInfo(Opal.ctx!!.packageName, 0)
        } catch (e: Exception) {
            null
        }

    /**
     * The screenLayout size buckets are ordered, so LARGE and XLARGE count as tablet, while SMALL,
     * NORMAL and UNDEFINED give phone.
     */
    val deviceType: String?
        get() = if ((Opal.ctx!!.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"

    val deviceManufacturer: String?
        get() = Build.MANUFACTURER

    val deviceModel: String?
        get() = Build.MODEL

    /**
     * Because of the nullable cast, a missing telephony service gives a null name instead of
     * throwing.
     */
    val networkOperator: String?
        get() = (Opal.ctx!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperatorName

    val country: String?
        get() = Locale.getDefault().country

    val operatingSystemVersion: String
        get() = Build.VERSION.RELEASE

    val language: String?
        get() = Locale.getDefault().language

    val region: String?
        get() = TimeZone.getDefault().id

    val applicationPackage: String?
        get() = Opal.ctx!!.packageName

    val applicationVersion: String?
        get() = packageInfo?.versionName ?: ""

    val sdkVersion: String?
        get() = TBOpalConfig.VERSION_NAME

    val applicationName: String?
        get() = Opal.ctx!!.applicationInfo.loadLabel(Opal.ctx!!.packageManager).toString()

    /**
     * Offset of the device's time zone from UTC, in seconds.
     */
    val utcOffset: Long
        get() = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L

    /**
     * longVersionCode packs the major version into its upper 32 bits together with versionCode.
     */
    val applicationBuild: Long
        get() = packageInfo?.longVersionCode ?: 0

    val operatingSystemAPILevel: Int
        get() = Build.VERSION.SDK_INT

    val screenHeight: Int
        get() = UiHelper.getScreenHeight()

    val screenWidth: Int
        get() = UiHelper.getScreenWidth()

    val screenDensity: Float
        get() = UiHelper.getScreenDensity()

    /**
     * Only these three su paths are checked, and a file at any one of them counts as rooted.
     */
    val isRooted: Boolean
        get() = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    /**
     * Returns a random version 4 UUID, a new one on each call.
     */
    fun generateUUID(): String = UUID.randomUUID().toString()

    /**
     * The entity id is the application key followed by the device's UUID.
     */
    fun createEntityId(appKey: String, uuid: String): String = appKey + uuid

    /**
     * Returns one of the Surface.ROTATION_* constants, 0 to 3 for 0, 90, 180 and 270 degrees.
     */
    fun getRotation(): Int = (Opal.ctx!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
}
