/*
 * Records one analytics event as a row of the "Event" table, with each property reading or writing
 * a column in contentValues. The public constructor saves the new row, fills it from the current
 * application, the push gateway, the places and analytics kits and the current session, then saves
 * it again. The extra column holds a JSON string that merges the caller's data with the app and OS
 * versions, push and location flags, campaign ids and an encoded SDK version. The companion caches
 * the analytics kit, lists the actions that must not start a session, and queries events still
 * waiting to be sent.
 */
package co.syvitro.opal.sdk.database

import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.kit.iface.PlacesInterface
import co.syvitro.opal.sdk.lifecycle.TBOpalSession
import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import java.util.UUID
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class Event: TBOpalDatabaseObject {

    var eventId: String
        get() = contentValues!!.getAsString("event_id")
        set(eventId) {
            this.contentValues!!.put("event_id", eventId)
        }


    var action: String
        get(){
            return contentValues!!.getAsString("action")
        }
        set(value){
            contentValues!!.put("action", value)
        }

    var extra: String?
        get(){
            return contentValues!!.getAsString("extra")
        }
        set(value){
            contentValues!!.put("extra", value)
        }

    var campaignID: String
        get() {
            return contentValues!!.getAsString("campaignID")
        }
        set(value) {
            contentValues!!.put("campaignID", value)
        }

    var eventType: String
        get() = contentValues!!.getAsString("type")
        set(eventType) {
            this.contentValues!!.put("type", eventType)
        }

    var timestamp: Long
        get() = contentValues!!.getAsLong("timestamp")
        set(timestamp) {
            this.contentValues!!.put("timestamp", timestamp)
        }

    var duration: Long
        get() {
            return contentValues!!.getAsLong("duration")
        }
        set(value) {
            contentValues!!.put("duration", value)
        }

    var category: String
        get() = contentValues!!.getAsString("category")
        set(value) {
            contentValues!!.put("category", value)
        }

    /**
     * Returns the stored "entityID" when that key exists, and otherwise falls back to the entity
     * id of the linked Device row.
     */
    var deviceEntityId: String?
        get() {
            return if (contains("entityID")) {
                contentValues!!.getAsString("entityID")
            } else {
                device.entityID
            }
        }
        set(value) {
            contentValues!!.put("entityID", value)
        }

    var sessionId: String
        get() = contentValues!!.getAsString("sessionId")
        set(sessionId) {
            this.contentValues!!.put("sessionId", sessionId)
        }

    var utcoffset: Long
        get(){
            return contentValues!!.getAsLong("utcoffset")
        }
        set(value){
            contentValues!!.put("utcoffset", value)
        }

    var sessionSequenceNumber: Int
        get(){
            return contentValues!!.getAsInteger("sequence")
        }
        set(value){
            contentValues!!.put("sequence", value)
        }

    /**
     * Loaded from the Device table on every read, using the id stored by either setDevice
     * overload.
     */
    val device: Device
        get() = Device.getDeviceWithId(contentValues!!.getAsLong("device"))

    override val type: Int
        get() = MODEL_TYPE_EVENT

    fun setDevice(deviceId: Long?) {
        contentValues!!.put("device", deviceId)
    }

    fun setDevice(device: Device) {
        contentValues!!.put("device", device.id)
    }

    /**
     * The setter ignores empty values, so the key stays absent and the getter then yields null.
     */
    var user: String?
        get() = if (contentValues!!.containsKey("user")) {
            contentValues!!.getAsString("user")
        } else null
        set(value) {
            if (UtilitiesHelper.isNotEmpty(value))
                contentValues!!.put("user", value)
        }

    protected constructor() : super("Event")

    /**
     * The first save runs after setServerStatus but before any column is filled; the second save
     * at the end writes all the columns.
     */
    constructor(action: String, extra: JSONObject?, category: String, type:String, campaignID:String) : this() {
        setServerStatus()
        save()

        val app = TBOpalManager.getInstance().currentApplication

        this.action = action
        this.user = app.activeUserUserId
        setDevice(app.deviceId)
        this.deviceEntityId = app.deviceEntityId
        this.campaignID = campaignID

        this.duration = 0

        //create extra info
        val extraObj = extra ?: JSONObject()

        // The caller's JSONObject is modified in place, so the keys added here also appear in the
        // object that was passed in.
        extraObj.put("app_version", device.appVersion)
        extraObj.put("os_version", device.osVersion)

        // push_status is 1 only when a push gateway exists and reports that it should receive push
        // messages, otherwise 0; location_status is derived the same way from the places kit.
        var pushEnabled = 0
        val pushGateway = app.pushGateway
        if (pushGateway != null && pushGateway.shouldReceivePushMessages()) {
            pushEnabled = 1
        }
        extraObj.put("push_status", pushEnabled)

        var placesEnabled = 0
        val placesInterface = TBOpalKit.getKitByName("OPAL_PLACES") as PlacesInterface?
        if (placesInterface != null && placesInterface.isEnabled()) {
            placesEnabled = 1
        }

        extraObj.put("location_status", placesEnabled)

        //create a session to associate this event
        if (!noSessionEvents.contains(action)) {
            // Actions in noSessionEvents (push campaign received, login) do not generate a
            // session, but sessionId is read from TBOpalSession in both cases.
            TBOpalSession.generateSession()
        }
        this.sessionId = TBOpalSession.getSessionID()
        // The sequence stays 0 unless the analytics kit is available and the session id is not
        // "NO_SESSION", in which case the kit supplies it.
        sessionSequenceNumber = 0

        if (analyticsKit != null) {
            if (analyticsKit!!.isAvailable()) {
                //include campaign id's
                try {
                    // A failure while reading campaign ids is swallowed, so the event is still
                    // stored, just without "campaign_ids".
                    val ids = analyticsKit!!.getCampaignIds()
                    extraObj.put("campaign_ids", JSONArray(ids))
                } catch (ignore: Exception) {
                }

                if (sessionId != "NO_SESSION") {
                    sessionSequenceNumber = analyticsKit!!.getSequence()
                }
            }
        }

        try {
            extraObj.put("sv", sdkVersion)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        this.extra = extraObj.toString()
        // The timestamp is in epoch milliseconds, and the UTC offset is taken from DeviceHelper at
        // the same moment.
        this.timestamp = System.currentTimeMillis()
        this.utcoffset = DeviceHelper.utcOffset
        this.category = category
        this.eventType = type

        // A random UUID is generated for each constructed event and is separate from the database
        // row id.
        this.eventId = UUID.randomUUID().toString()

        save()
    }

    companion object {

        private val TAG = "Event"

        /**
         * Looked up once when the companion is initialised, so it stays null if no kit named
         * OPAL_ANALYTICS is registered at that moment; every use checks for null first.
         */
        internal var analyticsKit: AnalyticsInterface? = null

        private val noSessionEvents = HashSet<String>()

        init {
            analyticsKit = TBOpalKit.getKitByName("OPAL_ANALYTICS") as AnalyticsInterface?

            noSessionEvents.add("+PUSH_CAMPAIGN_RECEIVED")
            noSessionEvents.add("+LOGIN")
        }

        /**
         * The groups are major, minor and patch, then an optional letter suffix and optional
         * trailing digits, with an optional hyphen between the patch number and the suffix.
         */
        private val sdkVersionPattern = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)-?([a-zA-Z_]+)?(\\d+)?")


        /**
         * Encodes the version as major*100000000 + minor*1000000 + patch*10000 + build sequence,
         * plus 1000 when no suffix was captured. For "3.2.5-beta01" the groups are 3, 2, 5, "beta"
         * and "01", which gives 300000000 + 2000000 + 50000 + 1 = 302050001.0. A version
         * containing "-develop" is negated, and any exception during parsing yields 0.0.
         */
        private val sdkVersion: Double
            get() {
                var res: Long = 0
                var dev = false
                try {
                    if (!UtilitiesHelper.isEmpty("3.2.5-beta01")) {
                        dev = "3.2.5-beta01".contains("-develop")
                        val m = sdkVersionPattern.matcher("3.2.5-beta01")
                        var major: Long = 0
                        var minor: Long = 0
                        var patch: Long = 0
                        var build_seq: Long = 0
                        var isAlpha = true

                        // Each match overwrites the previous numbers, so only the last match in
                        // the string counts.
                        while (m.find()) {
                            val groups = ArrayList<String>()
                            val groupCount = m.groupCount()
                            for (i in 1..groupCount) {
                                val group = m.group(i)
                                if (group != null) {
                                    groups.add(i - 1, group)
                                }
                            }
                            major = Integer.parseInt(groups[0]).toLong()
                            minor = Integer.parseInt(groups[1]).toLong()
                            patch = Integer.parseInt(groups[2]).toLong()
                            // Null groups are skipped, so a size above 3 means a suffix was
                            // captured, and index 4 then holds the trailing digits.
                            if (groups.size > 3) {
                                build_seq = Integer.parseInt(groups[4]).toLong()
                                isAlpha = false
                            }
                        }
                        // only "major.min.patch-buildletter.seq" version scheme supported
                        res = major * 100000000 + minor * 1000000 + patch * 10000 + build_seq + if (isAlpha) 1000 else 0
                    }
                } catch (e: Exception) {
                    return 0.0
                }

                return (if (dev) res * -1 else res).toDouble()
            }

        /**
         * Returns null when the current application has no device id; otherwise it returns that
         * device's events whose joined ServerStatus row has status -1.
         */
        fun getPendingEvents(): List<Event>? {
            val pending: List<Event>?
            val app = TBOpalManager.getInstance().currentApplication
            if(app.deviceId != null) {
                val query = "SELECT Event .* FROM Event LEFT JOIN ServerStatus ON Event.serverStatus = ServerStatus.Id WHERE device = " +
                    app.deviceId + " AND ServerStatus.status = -1;"
                pending = rawQuery(Event::class.java, query)
            }else{
                pending = null
            }
            return pending
        }

        fun emptyTable() {
            // Delegates to the base class with the table name "Event".
            TBOpalBaseDatabaseObject.emptyTable("Event")
        }
    }
}
