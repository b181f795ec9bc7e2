/*
 * Wraps one row of the "Inbox" table, exposing its columns through contentValues and supplying
 * defaults for several keys that may be absent. The companion looks rows up by id or by campaign
 * id, but only matches rows that have a non-null category, and it creates a new row when no match
 * is found. cleanInboxTable removes rows that are both marked deleted locally and confirmed by the
 * server.
 */
package co.syvitro.opal.sdk.database

import co.syvitro.opal.sdk.push.model.Owner
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

class InboxItem : TBOpalDatabaseObject("Inbox"){

    val campaignID: String?
        get() = contentValues.getAsString("campaignID")

    /**
     * Requires the "user" key to be present and non-empty, then reads it as a numeric id and loads
     * that User for the current application; otherwise the result is null.
     */
    val user: User?
        get(){
            return if(contains("user") && !UtilitiesHelper.isEmpty(contentValues.getAsString("user"))){
            val userId = contentValues.getAsLong("user")
            User.getUserWithId(userId, TBOpalManager.getInstance().currentApplication)
            }else{
                null
            }
        }

    /**
     * Reads as -1 when the row has no category key.
     */
    var category: Int
        get(){
            return if(contains("category")){
                contentValues.getAsInteger("category")
            }else{
                -1
            }
        }
        set(value){
            contentValues.put("category", value)
        }

    val title: String?
        get(){
            return contentValues.getAsString("title")
        }

    /**
     * Reads as 0 when the key is absent; deletedAt and readAt also read as 0 when unset, and
     * cleanInboxTable uses deletedAt > 0 as its test for a deleted row.
     */
    val actionType: Int
        get(){
            return if(contains("actionType")){
                contentValues.getAsInteger("actionType")
            }else{
                0
            }
        }

    var text: String?
        get(){
            return contentValues.getAsString("text")
        }
        set(text){
            this.contentValues.put("text", text)
        }

    val extra: String?
        get(){
            return contentValues.getAsString("extra")
        }

    var deletedAt: Long
        set(value){
            this.contentValues.put("deletedAt", value)
        }
        get(){
            return if(contentValues.containsKey("deletedAt")){
                contentValues.getAsLong("deletedAt")
            }else{
                0
            }
        }

    var readAt: Long
        get(){
            return if(contentValues.containsKey("readAt")) contentValues.getAsLong("readAt") else 0
        }
        set(value){
            contentValues.put("readAt", value)
    }

    /**
     * Held only in memory and never written to contentValues, so it is lost when the item is
     * reloaded from the database.
     */
    var owner: Owner? = null

    override val type: Int
        get() = MODEL_TYPE_INBOX_ITEM

    /**
     * Unlike readAt and deletedAt, this getter applies no default when the key is missing.
     */
    var expiresAt: Long
        get(){
            return contentValues.getAsLong("expiresAt")
        }
        set(value){
            contentValues.put("expiresAt", value)
        }

    fun setDevice(device: Long?) {
        this.contentValues.put("device", device)
    }

    companion object {

        private val TAG = "InboxItem"

        fun getInboxItem(id: Long): InboxItem? {
            Logger.internal().d(TAG, "getInboxItem")
            // The id is bound as a string argument, and rows without a category are never
            // returned.
            return selectSingle(InboxItem::class.java, "Inbox",
                    "category is not NULL AND Id = ?", arrayOf("" + id), null)
        }

        fun getInboxItem(campaignID: String): InboxItem? {
            Logger.internal().d(TAG, "getOrCreateInboxItem")
            return selectSingle(InboxItem::class.java, "Inbox",
                    "category is not NULL AND campaignID = ?", arrayOf(campaignID), null)
        }

        /**
         * A null campaignID skips the lookup and always creates a new row. A new row stores zero
         * read, deleted and expiry times, a server status and the campaign id, but no category, so
         * getInboxItem will not find it until a category is set and saved.
         */
        fun getOrCreateInboxItem(campaignID: String?): InboxItem {

            Logger.internal().d(TAG, "getOrCreateInboxItem")
            var item: InboxItem? = null
            if (campaignID != null) {
                item = getInboxItem(campaignID)
            }

            if (item == null) {
                item = InboxItem()
                item!!.setDevice(TBOpalManager.getInstance().currentApplication.deviceId)
                item!!.readAt = 0
                item!!.deletedAt = 0
                item!!.expiresAt = 0

                item!!.setServerStatus()

                item!!.contentValues.put("campaignID", campaignID)
                item!!.save()
            }

            return item
        }

        fun emptyTable() {
            TBOpalBaseDatabaseObject.emptyTable("Inbox")
        }

        /**
         * Deletes the Inbox rows that are marked as deleted and already completed on the server, except those of category 1
         */
        fun cleanInboxTable() {
            // The subquery keeps only ServerStatus rows with status 1, and each matching item is
            // then deleted one at a time.
            val deletedInboxItems = rawQuery(InboxItem::class.java,
                    "SELECT * FROM Inbox " + "JOIN ( SELECT ServerStatus.Id AS ServerStatusId FROM ServerStatus WHERE ServerStatus.status = 1 ) ServerStatus ON Inbox.serverStatus = ServerStatusId" + "  WHERE deletedAt > 0 AND category !=1 ;"
            )
            if (deletedInboxItems != null) {
                for (item in deletedInboxItems) {
                    item.delete()
                }
            }
        }
    }
}
