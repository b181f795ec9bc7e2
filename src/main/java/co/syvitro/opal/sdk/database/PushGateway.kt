/*
 * Stores the push messaging setup of one application: sender ID, app build, OS version,
 * registration ID and an opt-in flag, kept in the object's contentValues and paired with a server
 * status. Delivery and registration decisions combine the opt-in flag with the system notification
 * setting read through Opal.ctx. The companion finds the single gateway linked to an application
 * by applicationID, creates and links one when none exists, and reports a gateway as pending while
 * its server status is false. The application must already have an id, since every lookup and
 * creation dereferences it.
 */
package co.syvitro.opal.sdk.database

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.Logger

class PushGateway : TBOpalDatabaseObject {

    override val type: Int
        get() = MODEL_TYPE_PUSH_GATEWAY

    protected constructor() : super("PushGateway")

    /**
     * Creates a new [PushGateway] object in memory and automatically inserts it into the database.
     *
     * @param senderID the Google Sender Id
     * @param applicationID the local id of the associated [Application]
     */
    private constructor(senderID: String, applicationID: Long, initializationMode: InitializationMode) : super("PushGateway") {
        this.senderID = senderID
        appBuild = DeviceHelper.applicationBuild
        osVersion = DeviceHelper.operatingSystemVersion
        // Any other mode leaves shouldReceivePushMessages unset; getAsInteger then returns null,
        // so both shouldReceivePushMessages and isRegistered read it as false.
        when (initializationMode) {
            InitializationMode.ON -> setShouldReceivePushMessages(true)
            InitializationMode.OFF -> setShouldReceivePushMessages(false)
            else -> {}
        }
        this.applicationID = applicationID
        setServerStatus()
        save()
    }

    var senderID: String?
        get() : String? {
            // Stored in the gcmSenderID column although the property is named senderID.
            return contentValues!!.getAsString("gcmSenderID")
        }
        set(googleSenderID) {
            contentValues!!.put("gcmSenderID", googleSenderID)
        }

    var appBuild: Long
        get() : Long {
            // Must be set before it is read: getAsLong returns null for an absent key, which
            // cannot be returned as a non-null Long.
            return contentValues!!.getAsLong("appBuild")
        }
        set(value) {
            contentValues!!.put("appBuild", value)
        }

    var applicationID: Long
        get() : Long {
            return contentValues!!.getAsLong("applicationID")
        }
        set(value) {
            contentValues!!.put("applicationID", value)
        }

    var osVersion: String
        get() : String {
            return contentValues!!.getAsString("osVersion")
        }
        set(value) {
            contentValues!!.put("osVersion", value)
        }

    var registrationID: String?
        get() = if (contains("registrationID")) contentValues!!.getAsString("registrationID") else null
        set(registrationID) {
            // Null and whitespace-only values are both stored as NULL, so the getter yields null
            // for either and never an empty string.
            if (registrationID != null && !registrationID.isBlank()) {
                contentValues!!.put("registrationID", registrationID)
            } else {
                contentValues!!.putNull("registrationID")
            }
        }

    fun shouldReceivePushMessages(): Boolean {
        // The stored opt-in flag; 1 means opted in, while 0 or an absent value means not.
        val status = contentValues!!.getAsInteger("shouldReceivePushMessages") == 1
        // Without a context or notification service the system status counts as disabled.
        @SuppressLint("MissingPermission") val notificationManager = Opal.ctx?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val systemStatus = if (notificationManager != null)
            notificationManager.areNotificationsEnabled()
        else
            false
        Logger.internal().d("shouldReceivePushMessages status: " + (status == true) + ", systemStatus: " + systemStatus)
        Logger.internal().d("shouldReceivePushMessages: " + (status && systemStatus))
        // Both must hold: opted in with notifications disabled in system settings gives false.
        return status && systemStatus
    }

    fun setShouldReceivePushMessages(shouldReceivePushMessages: Boolean) {
        Logger.internal().d(TAG, "setShouldReceivePushMessages $shouldReceivePushMessages")
        // Stored as 1 or 0 because every reader compares the value with 1.
        contentValues!!.put("shouldReceivePushMessages", if (shouldReceivePushMessages)
            1
        else
            0)
    }

    // Logic checks to determine if the device needs to be registered for Push Messaging in Opal
    val isRegistered: Boolean
        get() {
            Logger.internal().d(TAG, "isRegistered " + (contentValues!!.getAsInteger("shouldReceivePushMessages") == 1) + " && " + (serverStatus != null && !serverStatus!!.isFalse()))
            // Pending (0) and true (1) statuses both count as registered; only a missing or false
            // (-1) status, or no opt-in, makes this false.
            return contentValues!!.getAsInteger("shouldReceivePushMessages") == 1 && serverStatus != null && !serverStatus!!.isFalse()
        }

    fun shouldRegisterForPushMessagingInOpal(): Boolean {
        @SuppressLint("MissingPermission") val notificationManager = Opal.ctx?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val systemStatus = if (notificationManager != null)
            notificationManager.areNotificationsEnabled()
        else
            false

        // True only when not registered and system notifications are enabled, so an opted-out
        // gateway with notifications on also reports true.
        return if (!isRegistered && systemStatus) {
            Logger.internal().e(TAG, "isRegistered == false  && systemStatus == $systemStatus")
            true
        } else {
            false
        }
    }

    companion object {
        private const val TAG = "PushGateway"

        /**
         * Returns the application's existing gateway or creates, links and saves a new one; the
         * return value is never null despite the nullable type.
         */
        fun getOrCreatePushGateway(application: Application, senderId: String, initializationMode: InitializationMode): PushGateway? {
            Logger.internal().d(TAG, "getOrCreatePushGateway")
            var pushGateway = getPushGateway(application)
            if (pushGateway == null) {
                pushGateway = PushGateway(senderId, application.id!!, initializationMode)
                application.setPushGateway(pushGateway)
                application.save()
            }

            // Covers an existing gateway whose application holds no link to it, writing the link
            // so later lookups through the application find it.
            if (application.pushGatewayId == null) {
                application.setPushGateway(pushGateway)
                application.save()
            }

            return pushGateway
        }

        val pending: PushGateway?
            get() {
                var pushGateway: PushGateway? = null
                try {
                    // Returns the gateway when its status is false or missing, null when it is
                    // pending or OK; if no gateway exists the result is null as well.
                    pushGateway = selectSingle(PushGateway::class.java, "PushGateway",
                        "applicationID = ?",
                        arrayOf(TBOpalManager.getInstance().currentApplication.id!!.toString()), null)
                    if (pushGateway == null) {
                        Logger.internal().e(TAG, "PushGateway is null.")
                        return pushGateway
                    } else if (pushGateway.serverStatus == null) {
                        Logger.internal().e(TAG, "PushGateway ServerStatus is null.")
                        return pushGateway
                    } else return if (pushGateway.serverStatus!!.isFalse()) pushGateway else null
                } catch (e: Exception) {
                    // Any failure, such as a current application without an id, yields whatever
                    // was selected before it, which is null if the select did not finish.
                    return pushGateway
                }

            }

        fun getPushGateway(application: Application): PushGateway? {
            Logger.internal().d(TAG, "getOrCreatePushGateway")
            return selectSingle(PushGateway::class.java, "PushGateway", "applicationID = ?",
                arrayOf(application.id!!.toString()), null)
        }

        fun getPushGatewayWithId(id: Long): PushGateway? {
            // Looks up by the gateway's own row Id rather than by applicationID.
            return selectSingle(PushGateway::class.java, "PushGateway", "Id = ?", arrayOf(id.toString()), null)
        }
    }
}
