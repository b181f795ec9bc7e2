/*
 * Builds the JSON request bodies that PushRequestManager posts for inbox fetch, push enable and
 * disable, and inbox read and delete. Every builder starts from an empty JSONObject, fills it
 * inside a try block, logs it and returns it. Because of this, a failed put yields a partly filled
 * body rather than an exception. Read and delete bodies wrap one object per inbox item under the
 * "read" and "deleted" keys, which the response handlers also read.
 */
package co.syvitro.opal.sdk.push.io

import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TBOpalPushJsonObjectRequestBodyFactory private constructor()
{
    fun inboxUrlJsonObject(application: Application): JSONObject
    {
        val jsonObject = JSONObject()
        try
        {
            val device = application.device
            // With no device the start value is 0. The user check only ever lowers the value, so
            // the timestamp then stays 0 even when a user exists. Example: device 1000 and user
            // 800 send 800; device 800 and user 1000 also send 800.
            var lastInboxAccess = device?.lastInboxAccess ?: 0L
            val activeUser = TBOpalManager.instance.activeUser
            if (activeUser != null)
            {
                val userLastInboxAccess = activeUser.lastInboxAccess
                Logger.internal()
                        .d(TAG, "USER timestamp: $userLastInboxAccess")
                // the older of the device and user access times is used
                if (lastInboxAccess > userLastInboxAccess)
                {
                    lastInboxAccess = userLastInboxAccess
                }
            }
            // device?.entityID and createdAt are null when there is no device, and JSONObject.put
            // with a null value leaves the key out.
            jsonObject.put("entity_id", device?.entityID)
            jsonObject.put("created_at", device?.createdAt)
            jsonObject.put("entity_os", Statics.ANDROID_OS)
            // A missing active user is sent as JSON null rather than leaving the key out.
            jsonObject.put("user_id",
                    if (activeUser != null) UtilitiesHelper.getStringOrJSONObjectNULL(activeUser.userID) else JSONObject.NULL)
            jsonObject.put("timestamp", lastInboxAccess)
        }
        catch (e: Exception)
        {
            // Any exception is caught, not only JSONException, so a failure partway through
            // returns the keys put so far.
            e.printStackTrace()
        }
        Logger.internal()
                .e(TAG, "Object: $jsonObject")
        return jsonObject
    }

    fun enablePushMessagingJsonObject(): JSONObject
    {
        val jsonObject = JSONObject()
        try
        {
            // Enable and disable send the same body, holding only the device entity id; the
            // endpoint alone tells them apart.
            jsonObject.put("entity_id", TBOpalManager.instance.currentApplication.deviceEntityId)
        }
        catch (e: JSONException)
        {
            e.printStackTrace()
        }
        Logger.internal()
                .e(TAG, "Object: $jsonObject")
        return jsonObject
    }

    fun disablePushMessagingJsonObject(): JSONObject
    {
        val jsonObject = JSONObject()
        try
        {
            jsonObject.put("entity_id", TBOpalManager.instance.currentApplication.deviceEntityId)
        }
        catch (e: JSONException)
        {
            e.printStackTrace()
        }
        Logger.internal()
                .e(TAG, "Object: $jsonObject")
        return jsonObject
    }

    fun readInboxItemsJSONObject(items: List<InboxItem>, application: Application): JSONObject
    {
        val jsonObject = JSONObject()
        try
        {
            val array = JSONArray()
            for (item in items)
            {
                val itemObject = JSONObject()
                itemObject.put("campaign_id", item.campaignID)
                itemObject.put("category", item.category)
                itemObject.put("entity_id", application.deviceEntityId)
                itemObject.put("entity_os", Statics.ANDROID_OS)
                val user = item.user
                // Each item carries the id of its own user, not the active user, or JSON null when
                // it has no user.
                itemObject.put("user_id",
                        if (user != null) UtilitiesHelper.getStringOrJSONObjectNULL(user.userID) else JSONObject.NULL)
                itemObject.put("timestamp", item.readAt)
                array.put(itemObject)
            }
            jsonObject.put("read", array)
        }
        catch (e: JSONException)
        {
            // If a put fails, "read" is never added and the body is returned without it.
            e.printStackTrace()
        }
        Logger.internal()
                .e(TAG, "Object: $jsonObject")
        return jsonObject
    }

    fun deleteInboxItemsJSONObject(items: List<InboxItem>, application: Application): JSONObject
    {
        val jsonObject = JSONObject()
        try
        {
            val array = JSONArray()
            for (item in items)
            {
                val itemObject = JSONObject()
                itemObject.put("campaign_id", item.campaignID)
                itemObject.put("category", item.category)
                itemObject.put("entity_id", application.deviceEntityId)
                itemObject.put("entity_os", Statics.ANDROID_OS)
                val user = item.user
                itemObject.put("user_id",
                        if (user != null) UtilitiesHelper.getStringOrJSONObjectNULL(user.userID) else JSONObject.NULL)
                // deletedAt fills the timestamp slot that readAt fills in the read body; the other
                // per-item fields match readInboxItemsJSONObject.
                itemObject.put("timestamp", item.deletedAt)
                array.put(itemObject)
            }
            jsonObject.put("deleted", array)
        }
        catch (e: JSONException)
        {
            e.printStackTrace()
        }
        Logger.internal()
                .e(TAG, "Object: $jsonObject")
        return jsonObject
    }

    companion object
    {
        // A single shared instance, created eagerly; the private constructor leaves this as the
        // only way to get one.
        val instance = TBOpalPushJsonObjectRequestBodyFactory()
        val TAG = TBOpalPushJsonObjectRequestBodyFactory::class.java.simpleName
    }
}
