/*
 * Stores the push messaging token in the "MessagingToken" table and tracks, through its server
 * status, whether the token still has to be sent. A single instance is cached in the companion and
 * reused by the lookup functions. When the current application has no token, a new one is created
 * that takes over any registration id held by the push gateway. getPending returns the token while
 * its server status is false.
 */
package co.syvitro.opal.sdk.database

import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

class MessagingToken protected constructor() : TBOpalDatabaseObject("MessagingToken") {

    /**
     * Mirrors the stored column; getToken refreshes it and setToken compares against it.
     */
    private var token: String? = null

    override val type: Int
        get() = MODEL_MESSAGING_TOKEN

    fun getToken(): String? {
        this.token = contentValues.getAsString("token")
        return this.token
    }

    /**
     * The comparison uses the cached field rather than the column, so a call made before any
     * getToken saves even an unchanged value. A change marks the status false, which makes
     * getPending return this token, and then saves the row.
     */
    fun setToken(token: String?) {
        if (this.token != token) {
            this.token = token
            contentValues.put("token", this.token)
            setStatusFalse()
            save()
        }
    }

    /**
     * True when no token is stored, the application has no device, or the stored app build or OS
     * version differs from the running one.
     */
    fun shouldRequestFCMToken(): Boolean {
        val device = TBOpalManager.getInstance().currentApplication.device
        return (UtilitiesHelper.isEmpty(getToken())
                || device == null
                || device.appBuild != DeviceHelper.applicationBuild
                || device.osVersion != DeviceHelper.operatingSystemVersion)
    }

    companion object {

        private val TAG = "MessagingToken"

        /**
         * Shared across calls; getMessagingTokenWithId replaces it on a cache miss, even when the
         * query returns null.
         */
        private var instance: MessagingToken? = null

        fun getMessagingTokenWithId(id: Long): MessagingToken? {
            if (instance != null && instance?.id != null && instance?.id == id) {
                return instance
            }

            instance = selectSingle(MessagingToken::class.java, "MessagingToken",
                    "Id = ?", arrayOf("" + id), null)

            return instance
        }

        /**
         * Any cached instance is returned without checking which application it belongs to.
         * Otherwise the application's stored token is used or a new one is created, and the result
         * is cached.
         */
        fun getOrCreateMessagingToken(): MessagingToken {
            Logger.internal().d(TAG, "getOrCreateMessagingToken")

            if (instance != null) {
                Logger.internal().d(TAG, "returning cached instance")
                return instance!!
            }

            val app = Application.currentApplication

            var messagingToken: MessagingToken? = app?.messagingToken

            if (messagingToken != null) {
                Logger.internal().d(TAG, "MessagingToken found in DB")
            } else {
                messagingToken = createMessagingToken(app)
            }

            instance = messagingToken
            return messagingToken
        }

        private fun createMessagingToken(app: Application?): MessagingToken {
            Logger.internal().d(TAG, "createMessagingToken")
            val newMessagingToken = MessagingToken()

            val ownTransaction = false
            newMessagingToken.setServerStatus()

            val pushGateway = app?.pushGateway

            val registrationID = pushGateway?.registrationID
            if (registrationID != null) {
                // setToken saves on its own, so a non-null registration id is written before the
                // transaction below begins.
                newMessagingToken.setToken(registrationID)
            }

            // The token, the application link and the cleared gateway id are written in a single
            // transaction. ownTransaction is false, so these saves run inside the one begun here.
            beginTransaction()
            newMessagingToken.save(ownTransaction)

            app?.setMessagingToken(newMessagingToken)
            app?.save(ownTransaction)

            // Clearing the gateway's id leaves the token row as the only holder of the
            // registration id.
            pushGateway?.registrationID = ""
            pushGateway?.save()

            endTransaction()

            return newMessagingToken
        }

        fun getPending(): MessagingToken? {
            val app = TBOpalManager.getInstance().currentApplication
            val messagingToken = app.messagingToken

            if (messagingToken != null) {
                // Throws if the token has no server status.
                val status = messagingToken.serverStatus!!
                if (status.isFalse) {
                    return messagingToken
                }
            }

            return null
        }
    }
}
