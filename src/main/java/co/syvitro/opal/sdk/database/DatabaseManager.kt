/*
 * Holds a process-wide SQLiteOpenHelper over one SQLite file at schema version 1. The first time
 * the file is opened, it creates every table in SCHEMA. Each table gets an autoincrement Id
 * primary key before its listed columns. Links between records are plain INTEGER columns that hold
 * another row's Id, such as device, pushGateway and activeUser; the schema declares no foreign
 * keys, so SQLite does not enforce them. deleteOldObjectsAndFreeMemory runs the ServerStatus
 * maintenance first, then the inbox cleanup, then asks SQLite to release memory.
 */
package co.syvitro.opal.sdk.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import co.syvitro.opal.sdk.Opal

/**
 * Opens the SDK database and creates its tables, one per database object, with the columns the
 * objects write. Tracked tables link a ServerStatus row through serverStatus.
 */
class DatabaseManager private constructor(context: Context) : SQLiteOpenHelper(context, "opal_sdk.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Example: the entry for MessagingToken runs CREATE TABLE MessagingToken (Id INTEGER
        // PRIMARY KEY AUTOINCREMENT, token TEXT, serverStatus INTEGER).
        for (table in SCHEMA) {
            db.execSQL("CREATE TABLE " + table.key + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, " + table.value + ")")
        }
    }

    /**
     * This method is empty, so raising the version passed to the constructor would leave existing
     * tables as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Resets stalled requests for retry, removes inbox rows deleted on the server, and lets SQLite
     * release the memory it can.
     */
    fun deleteOldObjectsAndFreeMemory() {
        ServerStatus.performMaintenance()
        InboxItem.cleanInboxTable()
        SQLiteDatabase.releaseMemory()
    }

    companion object {
        /**
         * linkedMapOf keeps insertion order, so the tables are created in the order listed. Each
         * value is the column list that follows Id.
         */
        private val SCHEMA = linkedMapOf(
            "Application" to "applicationKey TEXT, applicationSecret TEXT, inProduction INTEGER, lastAccessed INTEGER, device INTEGER, messagingToken INTEGER, environment TEXT, activeUser INTEGER, preferences INTEGER, pushGateway INTEGER, placesConfig INTEGER, serverStatus INTEGER",
            "Device" to "advertisingID TEXT, androidID TEXT, appBuild INTEGER, appPackage TEXT, appVersion TEXT, countryCode TEXT, createdAt INTEGER, deviceManufacturer TEXT, deviceModel TEXT, deviceType TEXT, entityID TEXT, imei TEXT, isRooted INTEGER, language TEXT, lastInboxAccess INTEGER, networkOperator TEXT, operatingSystemAPILevel INTEGER, osVersion TEXT, region TEXT, screenDensity REAL, screenHeight INTEGER, screenWidth INTEGER, sdkVersion TEXT, utcOffset INTEGER, serverStatus INTEGER",
            "Event" to "event_id TEXT, action TEXT, extra TEXT, campaignID TEXT, type TEXT, timestamp INTEGER, duration INTEGER, category TEXT, entityID TEXT, sessionId TEXT, utcoffset INTEGER, sequence INTEGER, device INTEGER, user TEXT, serverStatus INTEGER",
            "Inbox" to "campaignID TEXT, device INTEGER, user INTEGER, readAt INTEGER, deletedAt INTEGER, expiresAt INTEGER, category INTEGER, title TEXT, text TEXT, image TEXT, url TEXT, tag TEXT, action TEXT, actionType INTEGER, extra TEXT, createdAt INTEGER, serverStatus INTEGER",
            "MessagingToken" to "token TEXT, serverStatus INTEGER",
            "PushGateway" to "gcmSenderID TEXT, appBuild INTEGER, osVersion TEXT, applicationID INTEGER, registrationID TEXT, shouldReceivePushMessages INTEGER, serverStatus INTEGER",
            "PushCampaign" to "campaignID TEXT",
            "Preferences" to "tags TEXT, serverStatus INTEGER",
            "ServerStatus" to "parentType INTEGER, status INTEGER, lastUpdated INTEGER, errorCounter INTEGER",
            "User" to "userID TEXT, applicationID INTEGER, lastInboxAccess INTEGER, isDefault INTEGER, serverStatus INTEGER"
        )

        private var instance: DatabaseManager? = null

        /**
         * This is synchronized, so concurrent first calls build a single helper. Opal.ctx must be
         * set before the first call, or the !! throws NullPointerException.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DatabaseManager {
            if (instance == null) {
                instance = DatabaseManager(Opal.ctx!!)
            }
            return instance!!
        }
    }
}
