/*
 * Sends the push and inbox calls to the backend as Volley POST requests and applies the replies to
 * local state. Each public method gets its JSON body from
 * TBOpalPushJsonObjectRequestBodyFactory.instance, wraps it in a TBOpalJsonObjectRequest and hands
 * it to RequestManager. The success and error listeners route into private handlers in the
 * companion object. Enabling push and reading or deleting inbox items first mark their targets
 * pending, and the handlers then move that status to OK or false. Inbox fetch results are not
 * stored here but passed straight to the caller's InboxCallback.
 */
package co.syvitro.opal.sdk.push.io

import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.io.EndPoints
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.io.TBOpalJsonObjectRequest
import co.syvitro.opal.sdk.model.error.OpalError
import co.syvitro.opal.sdk.push.inbox.InboxManager
import co.syvitro.opal.sdk.util.helper.JSONHelper
import co.syvitro.opal.sdk.util.helper.Logger
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PushRequestManager
{

    // Once Volley answers, either handleInboxResponse or handleInboxError reports back through
    // callback. The body carries the inbox timestamp worked out from the device and active user of
    // application.
    internal fun fetchInbox(callback: InboxManager.InboxCallback, application: Application)
    {
        Logger.internal()
                .d(TAG, "getInboxFromOpal")

        val body = TBOpalPushJsonObjectRequestBodyFactory.instance
                .inboxUrlJsonObject(application)

        val request = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.GET_INBOX_URL, body,
                Response.Listener { response -> handleInboxResponse(callback, response) },
                Response.ErrorListener { volleyError -> handleInboxError(callback, volleyError) })
        RequestManager.getInstance()
                .addToSingleRequestQueue(request)
    }

    fun enablePushMessaging(pushGateway: PushGateway)
    {
        Logger.internal()
                .d(TAG, "enablePushMessagingInOpal")

        // The status goes pending before the request is sent, so handleEnableSuccess turns it into
        // OK only if it is still pending when the reply arrives.
        pushGateway.setStatusPending()

        val body = TBOpalPushJsonObjectRequestBodyFactory.instance
                .enablePushMessagingJsonObject()

        val request = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.ENABLE_PUSH_MESSAGING_URL,
                body,
                Response.Listener { response -> handleEnableSuccess(pushGateway, response) },
                Response.ErrorListener { volleyError -> handleEnableError(pushGateway, volleyError) }
        )
        RequestManager.getInstance()
                .addToSingleRequestQueue(request)
    }

    fun readInboxItems(items: List<InboxItem>?)
    {
        Logger.internal()
                .d(TAG, "readInboxItems")

        // Null or empty input sends nothing and leaves every status untouched.
        if (items == null || items.isEmpty())
        {
            return
        }

        for (item in items)
        {
            // Each item goes pending before sending. handleReadSuccess moves matched items to OK
            // or false, and handleReadError marks them all false.
            item.setStatusPending()
        }

        // The body pairs every item with the device entity id of the current application.
        val application = TBOpalManager.instance.currentApplication
        val body = TBOpalPushJsonObjectRequestBodyFactory.instance
                .readInboxItemsJSONObject(items, application)

        val request = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.READ_INBOX_ITEM_URL, body,
                Response.Listener { response -> handleReadSuccess(items, response) },
                Response.ErrorListener { error -> handleReadError(items, error) })
        RequestManager.getInstance()
                .addToSingleRequestQueue(request)
    }

    fun disablePushMessaging(pushGateway: PushGateway)
    {
        Logger.internal()
                .d(TAG, "disablePushMessagingInOpal")

        val body = TBOpalPushJsonObjectRequestBodyFactory.instance
                .disablePushMessagingJsonObject()

        val request = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.DISABLE_PUSH_MESSAGING_URL,
                body, Response.Listener { response -> handleDisableSuccess(pushGateway, response) },
                Response.ErrorListener { error -> handleDisableError(pushGateway, error) }
        )
        RequestManager.getInstance()
                .addToSingleRequestQueue(request)
    }

    fun deleteInboxItems(items: List<InboxItem>?)
    {
        Logger.internal()
                .d(TAG, "deleteInboxItems")

        if (items == null || items.isEmpty())
        {
            return
        }

        // As with reads, items start pending. handleDeleteSuccess then deletes, confirms or fails
        // each one.
        for (item in items)
        {
            item.setStatusPending()
        }

        val application = TBOpalManager.instance.currentApplication
        val body = TBOpalPushJsonObjectRequestBodyFactory.instance
                .deleteInboxItemsJSONObject(items, application)

        val request = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.DELETE_INBOX_ITEM_URL, body,
                Response.Listener { response -> handleDeleteSuccess(items, response) },
                Response.ErrorListener { error -> handleDeleteError(items, error) })
        // Unlike the other calls, deletes go to the multiple-request queue of RequestManager.
        RequestManager.getInstance()
                .addToMultipleRequestQueue(request)
    }

    companion object
    {
        private var singleton: PushRequestManager? = null
        val TAG = PushRequestManager::class.java.simpleName

        // Created lazily on first access and the same object is returned on every later access.
        val instance: PushRequestManager
            get()
            {
                if (singleton == null)
                {
                    singleton = PushRequestManager()
                }

                return singleton!!
            }

        // Success always sets the gateway to receive pushes but turns only a pending server status
        // into OK; a status that is no longer pending is left as it is. serverStatus must be
        // non-null here or the !! throws.
        private fun handleEnableSuccess(pushGateway: PushGateway, result: JSONObject)
        {
            pushGateway.setShouldReceivePushMessages(true)
            if (pushGateway.serverStatus!!
                            .isPending)
            {
                pushGateway.setStatusOK()
            }
            pushGateway.save()
            Logger.internal()
                    .e(TAG, result.toString())
            Logger.internal()
                    .e(TAG, "enablePushMessagingInOpal onSuccess")
        }

        // Marks the server status false without touching shouldReceivePushMessages.
        private fun handleEnableError(pushGateway: PushGateway, volleyError: VolleyError)
        {
            pushGateway.setStatusFalse()
            Logger.internal()
                    .logVolleyError(TAG, volleyError)
        }

        private fun handleInboxResponse(callback: InboxManager.InboxCallback,
                                        result: JSONObject)
        {
            Logger.internal()
                    .e(TAG, result.toString())
            callback.onSuccess(result)
        }

        // Builds an OpalError whose statusCode is copied from the HTTP response when Volley has
        // one. When there is no network response, statusCode keeps whatever default OpalError
        // gives it.
        private fun handleInboxError(callback: InboxManager.InboxCallback,
                                     volleyError: VolleyError?)
        {
            Logger.internal()
                    .logVolleyError(TAG, volleyError)

            val opalError = OpalError()
            if (volleyError != null)
            {
                if (volleyError.networkResponse != null)
                {
                    opalError.statusCode = volleyError.networkResponse.statusCode
                }
            }
            callback.onError(opalError)
        }

        // Mirrors handleEnableSuccess, but with shouldReceivePushMessages set to false.
        private fun handleDisableSuccess(pushGateway: PushGateway, result: JSONObject)
        {
            pushGateway.setShouldReceivePushMessages(false)
            if (pushGateway.serverStatus!!
                            .isPending)
            {
                pushGateway.setStatusOK()
            }
            pushGateway.save()
            Logger.internal()
                    .e(TAG, result.toString())
        }

        // A failed disable still turns push reception off locally, marks the server status false
        // and saves both.
        private fun handleDisableError(pushGateway: PushGateway, volleyError: VolleyError)
        {
            pushGateway.setShouldReceivePushMessages(false)
            pushGateway.setStatusFalse()
            pushGateway.save()
            Logger.internal()
                    .logVolleyError(TAG, volleyError)
        }

        // Matches each item to the entry in the "read" array whose id equals its campaignID. A
        // true status turns a pending item OK and a false status marks it false, while items with
        // no matching entry keep their current status. A missing "read" key or a malformed entry
        // throws JSONException, which marks every item false.
        private fun handleReadSuccess(items: List<InboxItem>, result: JSONObject)
        {
            Logger.internal()
                    .e(TAG, result.toString())

            try
            {
                var responseArray: JSONArray? = result.getJSONArray("read")
                for (item in items)
                {
                    if (responseArray == null)
                        break
                    Logger.internal()
                            .e(TAG, responseArray.toString())

                    val size = responseArray.length()
                    for (i in 0 until size)
                    {
                        val obj = responseArray!!.getJSONObject(i)
                        val backendID = obj.getString("id")
                        if (item.campaignID == backendID)
                        {
                            if (obj.getBoolean("status"))
                            {
                                if (item.serverStatus!!
                                                .isPending)
                                {
                                    item.setStatusOK()
                                }
                            } else
                            {
                                item.setStatusFalse()
                            }
                            // The matched entry is removed so later items scan a shorter array,
                            // then the scan stops. Example: items A, B and response [{id:B},
                            // {id:A}]; A matches at index 1, leaving [{id:B}], and B then matches
                            // at index 0.
                            responseArray = JSONHelper.remove(i, responseArray)
                            break
                        }
                    }
                }
            }
            catch (e: JSONException)
            {
                e.printStackTrace()
                for (item in items)
                {
                    item.setStatusFalse()
                }
            }

        }

        // Any network or HTTP failure marks all items false.
        private fun handleReadError(items: List<InboxItem>, volleyError: VolleyError)
        {
            for (item in items)
            {
                item.setStatusFalse()
            }
            Logger.internal()
                    .logVolleyError(TAG, volleyError)
        }

        // Pairs items with "deleted" entries by position rather than by search: each item looks
        // only at the head entry, and that entry is consumed whether or not its id matches.
        // Example: items A, B with response [{id:A,status:true},{id:B,status:false}] handle A with
        // the first entry and B with the second. With the response as [B, A], neither id matches
        // and both items keep their status.
        private fun handleDeleteSuccess(items: List<InboxItem>, result: JSONObject)
        {
            Logger.internal()
                    .e(TAG, result.toString())

            try
            {
                var responseArray: JSONArray? = result.getJSONArray("deleted")
                for (item in items)
                {
                    if (responseArray == null)
                        break
                    Logger.internal()
                            .e(TAG, responseArray.toString())

                    if (responseArray.length() > 0)
                    {
                        val obj = responseArray.getJSONObject(0)
                        val backendID = obj.getString("id")
                        if (item.campaignID == backendID)
                        {
                            if (obj.getBoolean("status"))
                            {
                                // A confirmed item whose category is not 1 is deleted. Category 1
                                // items stay, and only a pending status on them turns OK.
                                if (item.category != 1)
                                {
                                    item.delete()
                                } else
                                {
                                    if (item.serverStatus!!
                                                    .isPending)
                                    {
                                        item.setStatusOK()
                                    }
                                }
                            } else
                            {
                                item.setStatusFalse()
                            }
                        }
                        responseArray = JSONHelper.remove(0, responseArray)
                    }
                }
            }
            catch (e: JSONException)
            {
                // Marks every item false, even items already handled earlier in the loop before
                // the exception.
                for (item in items)
                {
                    item.setStatusFalse()
                }
                e.printStackTrace()
            }

        }

        private fun handleDeleteError(items: List<InboxItem>, volleyError: VolleyError)
        {
            Logger.internal()
                    .logVolleyError(TAG, volleyError)
            for (item in items)
            {
                item.setStatusFalse()
            }
        }
    }
}
