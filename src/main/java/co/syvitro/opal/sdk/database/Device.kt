/*
 * Keeps one device's hardware, locale and app details as columns in the inherited contentValues
 * map and writes them through the base class's save(). createDevice builds a new record in order:
 * setDeviceInfo gives it an entityID once and seeds lastInboxAccess, updateDeviceInfo copies the
 * current DeviceHelper readings in and saves, then setServerStatus runs and the record is saved
 * again. needsUpdate later compares the stored columns with fresh DeviceHelper readings and the
 * server status, and rewrites the record when either differs. The companion holds a single cached
 * instance, shared by createDevice, getDeviceWithId and oldDevices, plus a shared entityId.
 */
package co.syvitro.opal.sdk.database

import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import vault.Vault

/**
 * The constructor is protected, so code in this file gets instances from createDevice or from the
 * select helpers. "Device" is the table name passed to the base, and the queries below use the
 * same name.
 */
class Device protected constructor() : TBOpalDatabaseObject("Device") {
    /**
     * This is the only setter that also calls setStatusFalse() and save(). The other setters only
     * change the in-memory map and stay unstored until a later save().
     */
    var advertisingID: String?
        get() = contentValues.getAsString("advertisingID")
        set(advertisingID) {
            contentValues.put(
                "advertisingID",
                advertisingID
            )
            setStatusFalse()
            save()
        }
    var androidID: String?
        get() = contentValues.getAsString("androidID")
        set(androidID) {
            contentValues.put("androidID", androidID)
        }
    /**
     * Getters typed as non-null Kotlin types expect updateDeviceInfo to have written their key
     * first. A missing key gives a null platform value, and Kotlin rejects that with an exception
     * when it is returned as Long, Int, Float or String.
     */
    var appBuild: Long
        get() = contentValues.getAsLong("appBuild")
        set(build) {
            contentValues.put("appBuild", build)
        }
    var appPackage: String
        get() = contentValues.getAsString("appPackage")
        set(appPackage) {
            contentValues.put(
                "appPackage",
                appPackage
            )
        }
    var appVersion: String
        get() = contentValues.getAsString("appVersion")
        set(appVersion) {
            contentValues.put(
                "appVersion",
                appVersion
            )
        }
    var countryCode: String?
        get() = contentValues.getAsString("countryCode")
        set(countryCode) {
            contentValues.put(
                "countryCode",
                countryCode
            )
        }
    /**
     * Unlike the other numeric getters, this one falls back to 0 when the key is absent instead of
     * reading a missing value.
     */
    var createdAt: Long
        get() = if (contains("createdAt")) contentValues.getAsLong(
            "createdAt"
        ) else 0
        set(serverTime) {
            contentValues.put(
                "createdAt",
                serverTime
            )
        }
    var deviceManufacturer: String?
        get() = contentValues.getAsString("deviceManufacturer")
        set(deviceManufacturer) {
            contentValues.put(
                "deviceManufacturer",
                deviceManufacturer
            )
        }
    var deviceModel: String?
        get() = contentValues.getAsString("deviceModel")
        set(deviceModel) {
            contentValues.put(
                "deviceModel",
                deviceModel
            )
        }
    var deviceType: String?
        get() = contentValues.getAsString("deviceType")
        set(deviceType) {
            contentValues.put("deviceType", deviceType)
        }

    /**
     * The getter reloads the backing field from the map on every read, so the stored value always
     * wins over the initial empty string.
     */
    var entityID: String = ""
        get() {
            field = contentValues.getAsString("entityID")

            // An entityID prefixed with the application key is extracted and stored in the vault
            val options = TBOpalManager.instance.coreOptions
            // With no core options or no application key, the stored value is returned unchanged
            // and the vault is not touched. When it is prefixed with the key, the extract-and-save
            // step runs again on every read, including the read in getDeviceWithId.
            options?.applicationKey?.let { key ->
                if (field.startsWith(key))
                {
                    val entityId = Vault.instance.extract(field)
                    Vault.instance.save(entityId)
                }
            }

            return field
        }
        set(value) {
            contentValues.put("entityID", value)
        }

    var imei: String?
        get() = contentValues.getAsString("imei")
        set(imei) {
            contentValues.put(
                "imei",
                imei
            )
        }
    /**
     * Stored as 1 or 0. The getter treats any other value, or an absent key (null == 1 is false),
     * as false.
     */
    var isRooted: Boolean
        get() = contentValues.getAsInteger("isRooted") == 1
        set(isRooted) {
            contentValues.put(
                "isRooted",
                if (isRooted) 1 else 0
            )
        }
    var language: String?
        get() = contentValues.getAsString("language")
        set(language) {
            contentValues.put(
                "language",
                language
            )
        }
    /**
     * New records get 0 here from setDeviceInfo, so this non-null getter has a value before any
     * real access is recorded.
     */
    var lastInboxAccess: Long
        get() = contentValues.getAsLong("lastInboxAccess")
        set(lastInboxAccess) {
            contentValues.put(
                "lastInboxAccess",
                lastInboxAccess
            )
        }
    var networkOperator: String?
        get() = contentValues.getAsString("networkOperator")
        set(networkOperator) {
            contentValues.put(
                "networkOperator",
                networkOperator
            )
        }
    var operatingSystemAPILevel: Int
        get() = contentValues.getAsInteger("operatingSystemAPILevel")
        set(operatingSystemAPILevel) {
            contentValues.put(
                "operatingSystemAPILevel",
                operatingSystemAPILevel
            )
        }
    var osVersion: String
        get() = contentValues.getAsString("osVersion")
        set(osVersion) {
            contentValues.put("osVersion", osVersion)
        }
    var region: String
        get() = contentValues.getAsString("region")
        set(region) {
            contentValues.put("region", region)
        }
    /**
     * The screen values are rewritten by updateDeviceInfo but are not compared in hasChanged. A
     * change in screen size or density alone therefore does not make needsUpdate return true.
     */
    var screenDensity: Float
        get() = contentValues.getAsFloat("screenDensity")
        set(density) {
            contentValues.put(
                "screenDensity",
                density
            )
        }
    var screenHeight: Int
        get() = contentValues.getAsInteger("screenHeight")
        set(height) {
            contentValues.put(
                "screenHeight",
                height
            )
        }
    var screenWidth: Int
        get() = contentValues.getAsInteger("screenWidth")
        set(width) {
            contentValues.put(
                "screenWidth",
                width
            )
        }
    var sdkVersion: String
        get() = contentValues.getAsString("sdkVersion")
        set(sdkVersion) {
            contentValues.put(
                "sdkVersion",
                sdkVersion
            )
        }
    var utcOffset: Long
        get() = contentValues.getAsLong("utcOffset")
        set(utcOffset) {
            contentValues.put(
                "utcOffset",
                utcOffset
            )
        }

    /**
     * hasChanged runs first, so thanks to short-circuiting, isUpdated and its log lines run only
     * when no compared field differs. When either check fires, every DeviceHelper column is
     * overwritten and saved before true is returned.
     */
    fun needsUpdate(): Boolean {
        val updated = hasChanged() || !isUpdated()
        if (updated) updateDeviceInfo()
        return updated
    }

    /**
     * Compares fifteen stored columns with live DeviceHelper values in a fixed order and returns
     * true at the first mismatch. advertisingID, androidID, imei, entityID, lastInboxAccess and
     * the screen values are not compared.
     */
    private fun hasChanged(): Boolean {

        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.deviceType,
                deviceType
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.deviceManufacturer,
                deviceManufacturer
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.deviceModel,
                deviceModel
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.networkOperator,
                networkOperator
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.country,
                countryCode
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.operatingSystemVersion,
                osVersion
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.language,
                language
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.region,
                region
            )
        ) return true
        if (!UtilitiesHelper.compareLongParameters(
                DeviceHelper.utcOffset,
                utcOffset
            )
        ) return true
        if (!UtilitiesHelper.compareIntParameters(
                DeviceHelper.operatingSystemAPILevel,
                operatingSystemAPILevel
            )
        ) return true
        if (!UtilitiesHelper.compareBooleanParameters(
                DeviceHelper.isRooted,
                isRooted
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.applicationPackage,
                appPackage
            )
        ) return true
        if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.applicationVersion,
                appVersion
            )
        ) return true
        if (!UtilitiesHelper.compareLongParameters(
                DeviceHelper.applicationBuild,
                appBuild
            )
        ) return true
        // This is the last comparison. Reaching it means the fourteen checks before it matched, so
        // sdkVersion alone decides the result.
        return if (!UtilitiesHelper.compareStringParameters(
                DeviceHelper.sdkVersion,
                sdkVersion
            )
        ) true else false
    }

    /**
     * serverStatus must be non-null, or the !! throws. The result is false only when the status
     * reports isFalse, and true in every other case.
     */
    private fun isUpdated(): Boolean {
        var updated = true
        val status = serverStatus
        Logger.internal().d(TAG, "Device server status: " + status!!.status)
        if (status.isFalse) updated = false
        Logger.internal().d(TAG, "Device is updated: $updated")
        return updated
    }

    /**
     * An existing entityID is never replaced, so calling this again keeps the device's identity
     * and only refreshes the other columns.
     */
    private fun setDeviceInfo(appKey: String) {

        // Check to see if a device entityID already exists
        if (!contains("entityID")) {
            // For a new record, a UUID is generated and saved to the vault. The UUID is then
            // combined with appKey into the entityID, which is stored both in the companion and in
            // the map.
            val uuid = DeviceHelper.generateUUID()

            // Save the UUID to the vault
            Vault.instance.save(uuid)
            Device.entityId = DeviceHelper.createEntityId(appKey, uuid)
            contentValues.put("entityID", Companion.entityId)
        }

        // Create an initial last inbox access
        if (!contains("lastInboxAccess")) contentValues.put(
            "lastInboxAccess",
            0
        )
        // updateDeviceInfo ends with save(), so the new entityID and the seeded lastInboxAccess
        // are stored in the same write.
        updateDeviceInfo()
    }

    /**
     * Copies eighteen columns from DeviceHelper, including the screen values, then saves.
     * entityID, createdAt, lastInboxAccess, imei, androidID and advertisingID are left as they
     * are.
     */
    private fun updateDeviceInfo() {
        contentValues.put(
            "appBuild",
            DeviceHelper.applicationBuild
        )
        contentValues.put(
            "appPackage",
            DeviceHelper.applicationPackage
        )
        contentValues.put(
            "appVersion",
            DeviceHelper.applicationVersion
        )
        contentValues.put(
            "countryCode",
            DeviceHelper.country
        )
        contentValues.put(
            "deviceManufacturer", DeviceHelper.deviceManufacturer
        )
        contentValues.put(
            "deviceModel",
            DeviceHelper.deviceModel
        )
        contentValues.put(
            "deviceType",
            DeviceHelper.deviceType
        )
        // Written as 1 or 0, the same encoding the isRooted getter reads back.
        contentValues.put(
            "isRooted", if (DeviceHelper.isRooted) 1 else 0
        )
        contentValues.put(
            "language",
            DeviceHelper.language
        )
        contentValues.put(
            "networkOperator",
            DeviceHelper.networkOperator
        )
        contentValues.put(
            "operatingSystemAPILevel", DeviceHelper.operatingSystemAPILevel
        )
        contentValues.put(
            "osVersion",
            DeviceHelper.operatingSystemVersion
        )
        contentValues.put(
            "region",
            DeviceHelper.region
        )
        contentValues.put(
            "screenDensity",
            DeviceHelper.screenDensity
        )
        contentValues.put(
            "screenHeight",
            DeviceHelper.screenHeight
        )
        contentValues.put(
            "screenWidth",
            DeviceHelper.screenWidth
        )
        contentValues.put(
            "sdkVersion",
            DeviceHelper.sdkVersion
        )
        contentValues.put(
            "utcOffset", DeviceHelper.utcOffset
        )
        save()
    }

    /**
     * Looks only at the first character of sdkVersion, so the value must be non-empty. For
     * example, "3.2.1" gives "3" and returns false, while "4.0.0" gives "4" and returns true.
     */
    fun sdkVersionChanged(): Boolean {
        val version = sdkVersion.substring(0, 1)
        return "3" != version
    }

    override val type: Int get() {
        return MODEL_TYPE_DEVICE
    }

    companion object {
        private const val TAG = "Device"

        /**
         * A single cached Device. createDevice replaces it, getDeviceWithId replaces it when the
         * id differs, and oldDevices needs it to be set.
         */
        private var instance: Device? = null
        var entityId: String? = null

        /**
         * setDeviceInfo already saves once. The final save() stores whatever setServerStatus
         * changed on the new record.
         */
        internal fun createDevice(appKey: String): Device {
            instance = Device()

            instance!!.setDeviceInfo(appKey)
            instance!!.setServerStatus()
            instance!!.save()
            return instance!!
        }

        /**
         * null is returned only for an empty entityID. Otherwise the single matching row is
         * fetched and cast to Device.
         */
        fun getDeviceWithEntityId(entityID: String): Device? {
            return if (!UtilitiesHelper.isEmpty(entityID)) {
                selectSingle(
                    Device::class.java,
                    "Device",
                    "entityID = ?",
                    arrayOf(entityID), null
                ) as Device
            } else null
        }

        /**
         * The cache is reused when its id matches. For example, with id 5 cached, a request for 5
         * runs no query, while a request for 7 queries, replaces the cache and returns the row for
         * 7. id must be non-null whenever a query is needed, or the !! throws.
         */
        fun getDeviceWithId(id: Long?): Device {
            if (instance == null || instance!!.id != id) {
                instance =
                    selectSingle(
                        Device::class.java,
                        "Device",
                        "Id = ?",
                        arrayOf(java.lang.Long.toString(id!!)),
                        null
                    ) as Device
                // The value is discarded; the read exists so the entityID getter's vault step runs
                // for the newly loaded device.
                instance!!.entityID
            }
            return instance!!
        }

        /**
         * Selects every Device row whose entityID differs from the cached instance's. The !! means
         * createDevice or getDeviceWithId must have run first, and reading entityID here also
         * triggers its vault step.
         */
        val oldDevices: List<Device>
            get() = select(
                Device::class.java,
                "Device",
                "entityID != ?",
                arrayOf(instance!!.entityID)
            )
    }
}
