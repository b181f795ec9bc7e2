/*
 * Links each stored model, through its "serverStatus" column, to a row in the ServerStatus table.
 * The three setStatus methods all go through updateServerStatus. delete() removes the model row
 * and its linked status row inside one transaction.
 */
package co.syvitro.opal.sdk.database

import android.content.ContentValues
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

abstract class TBOpalDatabaseObject(table: String) : TBOpalBaseDatabaseObject(table) {

    abstract override val type: Int

    private fun updateServerStatus(status: Int) {
        // Uses a loaded ServerStatus when one is found; with only an id it writes status and
        // lastUpdated straight to that row; with no link it creates a ServerStatus and saves this
        // model so the link is stored.
        val ss = serverStatus
        if (ss != null) {
            ss.updateStatus(status)
        } else if (getServerStatusId() != null) {
            val cv = ContentValues()
            cv.put("lastUpdated", UtilitiesHelper.currentTimeSeconds())
            cv.put("status", status)
            updateTable("ServerStatus", cv, "Id = ?", arrayOf(getServerStatusId()!!.toString()))
        } else {
            setServerStatus(status)
            save()
        }
    }

    override fun delete() {
        try {

            // Read before the row is deleted; an exception while deleting the status row rolls
            // back both deletes.
            val id = getServerStatusId()

            db.beginTransaction()
            super.delete()
            if (id != null) {
                db.delete("ServerStatus", "Id = ?", arrayOf(id.toString()))
            }
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

    val serverStatus: ServerStatus? get() {
        return if (contains("serverStatus")) {
            // Null when the column is missing or NULL; otherwise the ServerStatus is looked up by
            // the stored id.
            ServerStatus.getServerStatusWithId(contentValues!!.getAsLong("serverStatus")!!)
        } else {
            null
        }
    }

    fun getServerStatusId(): Long? {
        return if (contains("serverStatus")) {
            contentValues!!.getAsLong("serverStatus")
        } else {
            null
        }
    }

    fun setServerStatus(): ServerStatus {
        // Only the link column is set here; the model row holds it once save() runs.
        val serverStatus = ServerStatus(type)
        contentValues!!.put("serverStatus", serverStatus.id)
        return serverStatus
    }

    fun setStatusFalse() {
        updateServerStatus(ServerStatus.SERVER_STATUS_FALSE)
    }

    fun setStatusOK() {
        updateServerStatus(ServerStatus.SERVER_STATUS_TRUE)
    }

    fun setStatusPending() {
        updateServerStatus(ServerStatus.SERVER_STATUS_PENDING)
    }

    private fun setServerStatus(status: Int): ServerStatus {
        val serverStatus = ServerStatus(type, status)
        contentValues!!.put("serverStatus", serverStatus.id)
        return serverStatus
    }
}
