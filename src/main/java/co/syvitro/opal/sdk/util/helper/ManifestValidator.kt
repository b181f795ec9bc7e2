/*
 * Checks at runtime, through the PackageManager of Opal.ctx, that the host app's manifest declares
 * what the SDK needs and that Google Play services can be used. validateManifest runs a fixed
 * sequence: the OS version, then the TBOpalProvider authority, then the granted core permissions,
 * then TBOpalReceiver for each boot and package-replaced action. The other public validators are
 * single checks that callers combine themselves. Every check reports a problem by throwing
 * TBOpalConfigurationException with the given tag, so the first missing item stops the remaining
 * checks. Opal.ctx must be set before any method here is called, because each one dereferences it
 * with !!.
 */
package co.syvitro.opal.sdk.util.helper

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager

import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.TBOpalProvider
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.exception.TBOpalPlayServicesNotAvailableException
import co.syvitro.opal.sdk.receiver.TBOpalReceiver

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

open class ManifestValidator {

    companion object {

        private const val TAG = "opal-core manifest validation"

        /**
         * validateManifest checks each action separately, so TBOpalReceiver needs intent filters
         * that cover all four actions, not just one of them.
         */
        private val TBOpalReceiverActions = arrayOf(
                Intent.ACTION_BOOT_COMPLETED,
                "android.intent.action.QUICKBOOT_POWERON",
                "com.htc.intent.action.QUICKBOOT_POWERON",
                Intent.ACTION_MY_PACKAGE_REPLACED
        )

        /**
         * These are checked as granted to the host package, not merely declared; on Android all
         * three are normal permissions, so declaring them in the manifest is enough to have them
         * granted at install.
         */
        private val corePermissions = arrayOf(
                Manifest.permission.INTERNET,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.RECEIVE_BOOT_COMPLETED
        )

        /**
         * The first failing check throws, so the provider is reported before any permission, and a
         * permission before any receiver action.
         */
        fun validateManifest() {
            if (!isSupportedOsVersion()) {
                throw TBOpalConfigurationException(TAG, "OPAL is supported for OS versions >= 14")
            }

            // The authority is the host package name plus a fixed suffix, e.g.
            // "com.example.app.co.syvitro.opal.sdk", so each installing app declares its own
            // unique authority.
            validateProvider("opal-core manifest validation", TBOpalProvider::class.java, Opal.ctx!!.packageName + ".co.syvitro.opal.sdk")

            corePermissions.forEach {
                validatePermissionGranted(TAG, it)
            }

            TBOpalReceiverActions.forEach {
                validateReceiver(TAG, TBOpalReceiver::class.java, it)
            }
        }

        /**
         * Only a status the user cannot resolve throws. On success the method returns, and on a
         * resolvable problem it posts a system error notification and also returns normally, so a
         * caller cannot tell those two cases apart by the return alone.
         */
        fun checkPlayServices() {
            val gApi = GoogleApiAvailability.getInstance()

            // with binds the status code as this, so return@with leaves only the block, which also
            // ends the method.
            with(gApi.isGooglePlayServicesAvailable(Opal.ctx!!)) {
                if (this == ConnectionResult.SUCCESS) {
                    return@with
                }

                if (!gApi.isUserResolvableError(this)) {
                    throw TBOpalPlayServicesNotAvailableException("Google Play Services are not available")
                }

                gApi.showErrorNotification(Opal.ctx!!, this)
            }
        }

        /**
         * Builds an explicit intent for the class, restricted to the host package, and resolves
         * it; a null result means the manifest has no matching activity entry.
         */
        fun validateActivity(tag: String, activity: Class<out Activity>) {
            val packageManager = Opal.ctx!!.packageManager
            val intent = Intent(Opal.ctx, activity)
            intent.setPackage(Opal.ctx!!.packageName)

            val info = intent.resolveActivityInfo(packageManager, 0)
            if (info == null) {
                throw TBOpalConfigurationException(tag, "Activity: ${activity.name} was not declared in AndroidManifest.xml. Please check the OPAL SDK Documentation")
            }
        }

        /**
         * getPermissionInfo only shows that the permission is defined on the device, by some
         * package or by the platform; it does not show that the host requests or holds it, which
         * validatePermissionGranted checks instead.
         */
        fun validatePermission(tag: String, permission: String) {
            val packageManager = Opal.ctx!!.packageManager
            try {
                packageManager.getPermissionInfo(permission, 0)
            } catch (exception: PackageManager.NameNotFoundException) {
                throw TBOpalConfigurationException(tag, "Permission: $permission was not declared in AndroidManifest.xml. Please check the OPAL SDK Documentation")
            }
        }

        fun validatePermissionGranted(tag: String, permission: String) {
            val packageManager = Opal.ctx!!.packageManager
            // For a runtime permission the user has not yet granted, the result is also not
            // PERMISSION_GRANTED, so this throws as well.
            if (packageManager.checkPermission(permission, Opal.ctx!!.packageName) != PackageManager.PERMISSION_GRANTED) {
                throw TBOpalConfigurationException(tag, "Permission: $permission was not granted. Please check the OPAL SDK Documentation")
            }
        }

        /**
         * The lookup uses the authority alone, so any provider with this authority passes; the
         * provider class appears only in the error message.
         */
        fun validateProvider(tag: String, provider: Class<out ContentProvider>, authority: String) {
            val info = Opal.ctx!!.packageManager.resolveContentProvider(authority, 0)
            if (info == null) {
                throw TBOpalConfigurationException(tag, "ContentProvider: ${provider.name} with authority: $authority was not declared in AndroidManifest.xml. Please check the OPAL SDK Documentation")
            }
        }

        fun validateReceiver(tag: String, receiver: Class<out BroadcastReceiver>, action: String) {
            val packageManager = Opal.ctx!!.packageManager
            val packageName = Opal.ctx!!.packageName
            val intent = Intent(action)
            intent.setPackage(packageName)
            // The query is limited to the host package, and a match needs the receiver class name
            // to equal the given class, so a different receiver handling the same action does not
            // pass.
            val info = packageManager.queryBroadcastReceivers(intent, PackageManager.GET_RESOLVED_FILTER)

            for (resolveInfo in info) {
                val activityInfo = resolveInfo.activityInfo
                if (activityInfo?.name == receiver.name) {
                    return
                }
            }

            throw TBOpalConfigurationException(tag, "BroadcastReceiver: ${receiver.name} with action: $action was not declared in AndroidManifest.xml. Please check the OPAL SDK Documentation")
        }

        /**
         * Works like the action-based receiver check: an explicit-package service query, matched
         * on class name, with the candidates logged before matching.
         */
        fun validateService(tag: String, service: Class<out Service>, action: String) {
            val packageManager = Opal.ctx!!.packageManager
            val packageName = Opal.ctx!!.packageName
            val intent = Intent(action)
            intent.setPackage(packageName)

            Logger.internal().d(tag, "Validating Service: ${service.name}, action: $action")

            val info = packageManager.queryIntentServices(intent, 0)

            Logger.internal().d(tag, "found: ${info.size} services, action $action")

            if (info.isNotEmpty()) {
                Logger.internal().v(tag, info.mapNotNull { it.serviceInfo?.name }.toString())
            }

            for (resolveInfo in info) {
                val serviceInfo = resolveInfo.serviceInfo
                if (serviceInfo?.name == service.name) {
                    Logger.internal().d(tag, "Service: ${service.name} with action: $action validated successfully")
                    return
                }
            }

            throw TBOpalConfigurationException(tag, "Service: ${service.name} with action: $action was not declared in AndroidManifest.xml. Please check the OPAL SDK Documentation")
        }

        /**
         * This overload checks only that the class is listed among the package's receivers,
         * whatever its intent filters. A NameNotFoundException is logged, and execution then falls
         * through to the same exception thrown for a missing receiver.
         */
        fun validateReceiver(tag: String, receiver: Class<out BroadcastReceiver>) {
            val packageManager = Opal.ctx!!.packageManager
            val packageName = Opal.ctx!!.packageName

            try {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_RECEIVERS)
                val info = packageInfo.receivers
                if (!info.isNullOrEmpty()) {
                    Logger.internal().v(tag, info.mapNotNull { it.name }.toString())
                }

                for (activityInfo in info) {
                    if (activityInfo.name == receiver.name) {
                        return
                    }
                }
            } catch (exception: PackageManager.NameNotFoundException) {
                Logger.external().w(tag, "Could not get receivers for package $packageName")
            }

            throw TBOpalConfigurationException(tag, "BroadcastReceiver: ${receiver.name} was not declared in AndroidManifest.xml. Please check the OPAL SDK Documentation")
        }

        /**
         * This overload scans the package's declared services by class name and ignores intent
         * filters.
         */
        fun validateService(tag: String, service: Class<out Service>) {
            val packageManager = Opal.ctx!!.packageManager
            val packageName = Opal.ctx!!.packageName

            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES)
            val services = packageInfo.services

            for (serviceInfo in services) {
                if (serviceInfo?.name == service.name) {
                    return
                }
            }

            throw TBOpalConfigurationException(tag, "Service: ${service.name} was not declared in AndroidManifest.xml. Please check the OPAL SDK Documentation")
        }

        // Every OS version the SDK can be installed on is supported
        private fun isSupportedOsVersion(): Boolean {
            return true
        }

    }
}
