/*
 * Android helpers: one decides whether the calling code runs in the app's main process, and
 * another counts the decimal digits of an Int. The process check matches this process's pid
 * against the running app processes, then compares that entry's name with the package's default
 * process name. Failing to read package info or running processes, or finding no matching pid,
 * yields false instead of throwing. The Java-facing isMainProcess only delegates to the Context
 * extension.
 */
package co.syvitro.opal.sdk.util

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import co.syvitro.opal.sdk.util.helper.Logger
import kotlin.math.log10

object Extensions {
    // This method will go and check if the current service is running in the Main Process or a Child Process
    @JvmName("isMainProcess") fun isInMainProcess(context: Context): Boolean = context.isInMainProcess()

    fun Context.isInMainProcess(): Boolean {
        val packageInfo: PackageInfo =
            try {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SERVICES,
                )
            } catch (e: Exception) {
                Logger.internal().d("Could not get package info for %s", packageName)
                return false
            }

        // This is the application's default process name, which is what a main-process entry must
        // match.
        val mainProcess = packageInfo.applicationInfo.processName
        val pid = android.os.Process.myPid()

        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses: List<RunningAppProcessInfo?>?

        runningProcesses =
            try {
                manager.runningAppProcesses
            } catch (e: SecurityException) {
                Logger.internal().d("Could not get running app processes %d")
                return false
            }

        var myProcess: RunningAppProcessInfo? = null

        if (runningProcesses != null) {
            for (process in runningProcesses) {
                if (process!!.pid == pid) {
                    myProcess = process
                    break
                }
            }
        }

        // Stays null both when the process list was null and when no entry had our pid.
        if (myProcess == null) {
            Logger.internal().d("Could not find running process for %d", pid.toString())
            return false
        }
        return myProcess.processName == mainProcess
    }

    /**
     * Digits are floor(log10|n|)+1, ignoring sign; zero is special-cased because log10(0) is
     * negative infinity. For example, 12345 gives log10 ≈ 4.09, so 5, and -7 gives 1.
     */
    fun Int.length() = when (this) {
        0 -> 1
        else -> log10(Math.abs(this.toDouble())).toInt() + 1
    }
}
