/*
 * Tracks whether a parent object has been synced with the server, as a status of -1 (false), 0
 * (pending) or 1 (true) with a last-updated time in seconds. Both constructors insert the row
 * immediately, and updateStatus refreshes the timestamp with each change. performMaintenance turns
 * pending rows that have waited too long back into false, the state that the pending lookups of
 * Preferences and PushGateway select for sending.
 */
package co.syvitro.opal.sdk.database

import android.content.ContentValues
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

class ServerStatus : TBOpalBaseDatabaseObject {

    override val type: Int
        get() = MODEL_TYPE_SERVER_STATUS

    var parentType: Int
        get() : Int {
            return contentValues!!.getAsInteger("parentType")
        }
        set(parentType) {
            contentValues!!.put("parentType", parentType)
        }

    var status: Int
        get() : Int {
            return contentValues!!.getAsInteger("status")
        }
        set(status) {
            contentValues!!.put("status", status)
        }

    var lastUpdated: Long
        get() : Long {
            return contentValues!!.getAsLong("lastUpdated")
        }
        set(value) {
            contentValues!!.put("lastUpdated", value)
        }

    var errorCounter: Int
        get() : Int {
            return contentValues!!.getAsInteger("errorCounter")
        }
        set(errorCounter) {
            contentValues!!.put("errorCounter", errorCounter)
        }

    /**
     * Creates an empty [ServerStatus] object in memory.
     */
    protected constructor() : super("ServerStatus")

    /**
     * Creates a new [ServerStatus] object in memory and automatically inserts it into the database.
     *
     * @param parentType the database type of the parent object.
     */
    constructor(parentType: Int) : super("ServerStatus") {
        this.parentType = parentType
        // New rows start as false, so a freshly created parent is picked up as pending for
        // sending.
        status = SERVER_STATUS_FALSE
        lastUpdated = UtilitiesHelper.currentTimeSeconds()
        save()
    }

    /**
     * Creates a new [ServerStatus] object in memory and automatically inserts it into the database.
     *
     * @param parentType the database type of the parent object.
     * @param status the initial status
     */
    constructor(parentType: Int, status: Int) : super("ServerStatus") {
        this.parentType = parentType
        this.status = status
        lastUpdated = UtilitiesHelper.currentTimeSeconds()
        save()
    }

    fun updateStatus(status: Int) {
        // The timestamp moves on every status change, and it is this time that performMaintenance
        // compares against the timeout.
        lastUpdated = UtilitiesHelper.currentTimeSeconds()
        this.status = status
        save()
    }

    /**
     * JvmName keeps the generated getter from clashing with the isPending() function on the JVM;
     * isFalse below does the same.
     */
    @get:JvmName("isPendingStatus") val isPending: Boolean get() = isPending()

    @get:JvmName("isFalseStatus") val isFalse: Boolean get() = isFalse()

    fun isPending(): Boolean {
        return status == SERVER_STATUS_PENDING
    }

    fun isOK(): Boolean {
        return status == SERVER_STATUS_TRUE
    }

    fun isFalse(): Boolean {
        return status == SERVER_STATUS_FALSE
    }

    companion object {
        const val SERVER_STATUS_FALSE = -1
        const val SERVER_STATUS_PENDING = 0
        const val SERVER_STATUS_TRUE = 1

        fun getServerStatusWithId(id: Long): ServerStatus {
            return selectSingle(ServerStatus::class.java, "ServerStatus", "Id = ?", arrayOf(id.toString()), null) as ServerStatus
        }

        fun performMaintenance() {
            val statusUpdateContentValues = ContentValues()
            statusUpdateContentValues.put("status", SERVER_STATUS_FALSE)

            val whereClause = "status = ? AND lastUpdated < ?"
            val timeoutPeriod = Statics.REQUEST_TIMEOUT
            // With now = 1000 and a timeout of 60 seconds, pending rows last updated before 940
            // are reset; lastUpdated itself is left unchanged.
            val whereArgs: Array<String> = arrayOf(SERVER_STATUS_PENDING.toString(), (UtilitiesHelper.currentTimeSeconds() - timeoutPeriod).toString())
            updateTable("ServerStatus", statusUpdateContentValues, whereClause, whereArgs)
        }
    }
}
