/*
 * Keeps a short record of push campaign IDs that have already been handled. campaignExists both
 * checks and records: an unseen ID is inserted and the table is trimmed, so a second call with the
 * same ID returns true.
 */
package co.syvitro.opal.sdk.database

import android.database.DatabaseUtils

class PushCampaign : TBOpalBaseDatabaseObject {

    final override val type: Int
        get() = -1

    constructor() : super("PushCampaign")

    companion object {
        private const val MAX_ENTRY_COUNT: Long = 10

        // Removes the oldest entry once the table holds more than MAX_ENTRY_COUNT rows
        private fun maintainTable() {
            val rowCount = DatabaseUtils.queryNumEntries(db, "PushCampaign")
            if (rowCount > MAX_ENTRY_COUNT) {
                // The row with the smallest Id counts as the oldest; one row is removed per call,
                // which is enough because each call inserts at most one.
                val oldestId = longForQuery("SELECT Id FROM PushCampaign ORDER BY Id LIMIT 1;")
                deleteFromTable("PushCampaign", "Id = ?", arrayOf(oldestId.toString()))
            }
        }

        fun campaignExists(campaignID: String): Boolean {
            val pushCampaign = selectSingle(PushCampaign::class.java, "PushCampaign", "campaignID = ? ", arrayOf(campaignID), null)
            if (pushCampaign != null) {
                return true
            } else {
                val campaign = PushCampaign()
                campaign.contentValues!!.put("campaignID", campaignID)
                campaign.save()
                maintainTable()
                return false
            }
        }


    }

}
