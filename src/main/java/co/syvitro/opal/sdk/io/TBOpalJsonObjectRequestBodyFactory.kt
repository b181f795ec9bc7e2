/*
 * Builds the JSON request bodies the SDK sends for a device, a user, preferences, a batch of
 * events and a push token. Each builder fills a new JSONObject inside apply and returns that
 * object. A JSONException is printed rather than rethrown, so the caller gets whatever fields were
 * put before the failure. The user, preferences and push token bodies take entity_id from
 * TBOpalManager's current application instead of from their argument. Every body is logged through
 * Logger.internal().e before it is returned.
 */
package co.syvitro.opal.sdk.io

import co.syvitro.opal.sdk.database.Device
import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.database.Preferences
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TBOpalJsonObjectRequestBodyFactory {
    private val LOG_TAG = "TBOpalJsonObjectRequestBodyFactory"

    /**
     * Create a JSON object with the given [Device] information
     */
    fun deviceToJson(device: Device) = JSONObject().apply {
        try {
            put("entity_id", device.entityID)
            // The timestamp is taken when the body is built, not when the Device was recorded.
            put("timestamp", UtilitiesHelper.currentTimeSeconds())
            put("imei", UtilitiesHelper.getStringOrJSONObjectNULL(device.imei))
            put("device_type", UtilitiesHelper.getStringOrJSONObjectNULL(device.deviceType))
            put("device_manufacturer", UtilitiesHelper.getStringOrJSONObjectNULL(device.deviceManufacturer))
            put("device_model", UtilitiesHelper.getStringOrJSONObjectNULL(device.deviceModel))

            put("screen_width", device.screenWidth)
            put("screen_height", device.screenHeight)
            // Density is rounded to two decimal places by UtilitiesHelper.round before it is sent.
            put("screen_density", UtilitiesHelper.round(device.screenDensity, 2))

            put("network_operator", UtilitiesHelper.getStringOrJSONObjectNULL(device.networkOperator))
            put("country_code", UtilitiesHelper.getStringOrJSONObjectNULL(device.countryCode))

            put("android_id", UtilitiesHelper.getStringOrJSONObjectNULL(device.androidID))
            put("advertising_id", UtilitiesHelper.getStringOrJSONObjectNULL(device.advertisingID))

            put("os_version", device.osVersion)
            put("language", UtilitiesHelper.getStringOrJSONObjectNULL(device.language))
            put("region", UtilitiesHelper.getStringOrJSONObjectNULL(device.region))
            put("utcoffset", device.utcOffset)
            put("os_api_level", device.operatingSystemAPILevel)

            put("is_rooted", device.isRooted)
            put("app_package", device.appPackage)
            put("app_version", device.appVersion)
            put("app_build", device.appBuild)
            put("sdk_version", device.sdkVersion)

            // Holds the entity IDs of Device.oldDevices in their list order; if there are none, an
            // empty array is sent rather than the key being left out.
            put("other_entity_ids", JSONArray().apply { Device.oldDevices.forEach { put(it.entityID) } })

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.internal().e(LOG_TAG, "Object: $this")
    }

    /**
     * Create a JSON object with the given [User] information
     */
    fun userToJson(user: User) = JSONObject().apply {
        try {
            // The user ID is tied to the device entity of the current application, not to any
            // field of the User.
            put("entity_id", TBOpalManager.getInstance().currentApplication.deviceEntityId)
            put("entity_os", Statics.ANDROID_OS)
            put("user_id", user.userID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.internal().e(LOG_TAG, "Object: $this")
    }

    /**
     * Create a JSON object with the given [Preferences] information
     */
    fun preferencesToJson(preferences: Preferences) = JSONObject().apply {
        try {
            put("entity_id", TBOpalManager.getInstance().currentApplication.deviceEntityId)
            put("tags", JSONArray(preferences.tags))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.internal().e(LOG_TAG, "Object: $this")
    }

    /**
     * Create a JSON object with the given [Event] information
     */
    fun eventsToJson(events: List<Event>?) = JSONObject().apply {
        try {
            val data = JSONArray()
            // A null or empty list still yields an "events" key holding an empty array.
            events?.forEach { event ->
                JSONObject().apply {
                    put("action", event.action)
                    put("user_id", UtilitiesHelper.getStringOrJSONObjectNULL(event.user))
                    put("entity_id", event.deviceEntityId)
                    put("campaign_id", event.campaignID)
                    put("entity_os", Statics.ANDROID_OS)
                    // Stored timestamps are in milliseconds and the server gets fractional
                    // seconds; for example, 1500 becomes 1.5.
                    put("timestamp", event.timestamp / 1000.0)
                    put("utcoffset", event.utcoffset)
                    // extra is parsed as a JSON string and null becomes an empty object; a
                    // JSONException here ends the loop, so put("events") below is skipped and no
                    // "events" key is sent.
                    put("extra", event.extra?.let { JSONObject(it) } ?: JSONObject())
                    put("category", event.category)
                    put("type", event.eventType)
                    put("session_id", event.sessionId)
                    put("sequence", event.sessionSequenceNumber)
                    put("event_id", event.eventId)
                    // Inside this apply, this is the per-event object, which is appended to the
                    // shared array.
                    data.put(this)
                }
            }
            put("events", data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.internal().e(LOG_TAG, "Object: $this")
    }

    /**
     * Create a JSON object with the given Push Token information
     */
    fun pushTokenToJson(token: String) = JSONObject().apply {
        try {
            put("entity_id", TBOpalManager.getInstance().currentApplication.deviceEntityId)
            put("push_id", token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.internal().e(LOG_TAG, "Object: $this")
    }
}
