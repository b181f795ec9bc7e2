package co.syvitro.opal.sdk.io

import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.configuration.ConfigurationManager
import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.database.MessagingToken
import co.syvitro.opal.sdk.database.Preferences
import co.syvitro.opal.sdk.database.TBOpalBaseDatabaseObject
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.job.TBOpalFCMRegistrationJob
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import co.syvitro.sdk.external.com.android.volley.toolbox.NoCache

import java.net.HttpURLConnection
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

internal class RequestManager protected constructor() {
    // Keep the queues private so we can control them from this class
    private val singleRequestQueue: RequestQueue = RequestQueue(NoCache(), BasicNetwork(HurlStack()), 1)
    /**
     * Built with the library's default thread pool size, so requests here can run in parallel and
     * finish in any order.
     */
    private val multipleRequestQueue: RequestQueue = RequestQueue(NoCache(), BasicNetwork(HurlStack()))

    init {
        singleRequestQueue.start()
        multipleRequestQueue.start()
    }

    fun <T> addToMultipleRequestQueue(req: Request<T>) {
        // The second argument is a retry count of zero, so a timed-out or failed request is
        // reported to its error listener once and never resent by the queue.
        req.setRetryPolicy(DefaultRetryPolicy(Statics.DEFAULT_REQUEST_TIMEOUT, 0, 0f))
        multipleRequestQueue.add(req)

        Logger.internal().e(TAG, req.url)
    }

    fun <T> addToSingleRequestQueue(req: Request<T>) {
        req.setRetryPolicy(DefaultRetryPolicy(Statics.DEFAULT_REQUEST_TIMEOUT, 0, 0f))
        singleRequestQueue.add(req)

        Logger.internal().e(TAG, req.url)
    }

    fun logEventsInOpal(events: ArrayList<Event>) {

        Logger.internal().d(TAG, "logEventsInOpal")

        // Let all the events know we are trying to report it
        for (event in events) {
            // Events stay pending until the response or error handler moves them to deleted or
            // false.
            event.setStatusPending()
        }

        val json = TBOpalJsonObjectRequestBodyFactory.eventsToJson(events)
        val tbOpalJsonObjectRequest = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.REPORT_EVENTS_URL, json, Response.Listener { response -> handleEventsResponse(events, response) }, Response.ErrorListener { error -> handleEventsError(events, error) })

        // Add to event queue
        addToMultipleRequestQueue(tbOpalJsonObjectRequest)
    }


    companion object {

        val TAG = "RequestManager"

        // The shared instance
        private var instance: RequestManager? = null


        /**
         * Creates the instance lazily with no locking, so two threads calling this for the first
         * time can each build one, each with its own started queues.
         */
        fun getInstance(): RequestManager {
            if (instance == null) {
                instance = RequestManager()
            }

            return instance!!
        }
    }


    private fun handleDeviceResponse(sdkVersionChanged: Boolean, manager: RequestManager, response: JSONObject) {
        // This is the raw response from the requested server

        // Determine if we already created local object
        val device = TBOpalManager.getInstance().currentApplication.device
        Logger.internal().e(TAG, response.toString())

        // Take the createdAt date from the saved device object in the response
        try {
            // A response without createdAt throws here before save(), so the device keeps its old
            // createdAt, but its status is still set below.
            device!!.createdAt = response.getLong("createdAt")

            device.save()
        } catch (e: JSONException){
            e.printStackTrace()
        }

        // Update server status
        if (device!!.serverStatus!!.isPending) {
            device.setStatusOK()
        }

        ConfigurationManager.getInstance().applyConfiguration(response)

        // Schedule FCM job if the SDK version has changed
        if (sdkVersionChanged) {

            Logger.internal().d(TAG, "sdkVersionChanged")

            val activeUser = TBOpalManager.getInstance().activeUser

            // Re-send the active user after an SDK version change
            if (activeUser != null) {
                // The user is marked false first; updateUserInOpal then sets it pending again and
                // resends it.
                activeUser.setStatusFalse()
                manager.updateUserInOpal(activeUser)
            }

            // Register with FCM
            // Throws if Opal.ctx is null, so an SDK version change requires the context to be set
            // before the response arrives.
            TBOpalFCMRegistrationJob.scheduleJob(Opal.ctx!!, true)

            val pushKit = TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface?
            pushKit?.registerForPushMessaging(true) // Force register
        }

    }

    private fun handleDeviceError(e: VolleyError) {

        val device = TBOpalManager.getInstance().currentApplication.device
        device!!.setStatusFalse()

        Logger.internal().logVolleyError(TAG, e)
    }

    fun updateDeviceInOpal(sdkVersionChanged: Boolean) {

        Logger.internal().d(TAG, "updateDeviceInOpal")

        // Throws if the current application has no device, before any request is built.
        val device = TBOpalManager.getInstance().currentApplication.device!!
        device.setStatusPending()

        val json = TBOpalJsonObjectRequestBodyFactory.deviceToJson(device)
        val tbOpalJsonObjectRequest = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.INIT_URL, json, Response.Listener { response -> handleDeviceResponse(sdkVersionChanged, this, response) }, Response.ErrorListener { error -> handleDeviceError(error) })

        // Add to generic queue
        addToSingleRequestQueue(tbOpalJsonObjectRequest)
    }

    private fun handleUserResponse(user: User, pushKit: PushInterface?, response: JSONObject) {
        // This is the raw response from the requested server
        // We don't need anything from it

        // Update server status
        if (user.serverStatus!!.isPending) {
            user.setStatusOK()
        }

        // Let the system fetch the inbox from the server
        pushKit?.fetchInboxInternal()
    }

    private fun handleUserError(user: User, pushKit: PushInterface?, e: VolleyError) {

        user.setStatusFalse()

        // Re-notify the unread count
        pushKit?.notifyUnreadCount()

        Logger.internal().logVolleyError(TAG, e)
    }

    // @param sendEvent - send the login event or not
    fun updateUserInOpal(user: User?, sendEvent: Boolean = true) {

        Logger.internal().d(TAG, "updateUserInOpal")

        // Throws if user is null even though the parameter type allows it.
        user!!.setStatusPending()

        // Default users and other users log in through different endpoints.
        val url = if (!user.isDefault) EndPoints.LOGIN_USER_URL else EndPoints.LOGIN_DEFAULT_USER_URL

        val json = TBOpalJsonObjectRequestBodyFactory.userToJson(user)
        val pushKit = TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface?
        val tbOpalJsonObjectRequest = TBOpalJsonObjectRequest(Request.Method.POST, url, json, Response.Listener { response -> handleUserResponse(user, pushKit, response) }, Response.ErrorListener { error -> handleUserError(user, pushKit, error) })

        // Add to generic queue
        addToSingleRequestQueue(tbOpalJsonObjectRequest)

        // The login event is logged as soon as the request is queued, not after the server accepts
        // the user.
        if (sendEvent) {
            // Log login event
            val analyticsKit = TBOpalKit.getKitByName("OPAL_ANALYTICS") as AnalyticsInterface?
            analyticsKit?.logDefaultAppEvent("+LOGIN", null)
        }
    }

    private fun handlePreferencesResponse(preferences: Preferences, response: JSONObject) {

        // Nothing to update in the local object
        // This is the raw response from the requested server

        Logger.internal().e(TAG, response.toString())

        // Update server status
        if (preferences.serverStatus!!.isPending) {
            preferences.setStatusOK()
        }
    }

    private fun handlePreferencesError(preferences: Preferences, e: VolleyError) {

        Logger.internal().logVolleyError(TAG, e)

        preferences.setStatusFalse()
    }

    fun updatePreferencesInOpal(preferences: Preferences) {

        Logger.internal().d(TAG, "updatePreferencesInOpal")

        preferences.setStatusPending()

        val preferencesJson = TBOpalJsonObjectRequestBodyFactory.preferencesToJson(preferences)
        val tbOpalJsonObjectRequest = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.REGISTER_PREFERENCES_URL, preferencesJson, Response.Listener { response -> handlePreferencesResponse(preferences, response) }, Response.ErrorListener { error -> handlePreferencesError(preferences, error) })

        // Add to generic queue
        addToSingleRequestQueue(tbOpalJsonObjectRequest)
    }

    private fun handleEventsResponse(events: ArrayList<Event>, response: JSONObject) {

        // Nothing to update in the local object
        // This is the raw response from the requested server

        Logger.internal().e(TAG, response.toString())

        // Events are removed locally only after the server accepts the batch.
        TBOpalBaseDatabaseObject.deleteAll(events)
    }

    private fun handleEventsError(events: ArrayList<Event>, e: VolleyError?) {

        Logger.internal().logVolleyError(TAG, e)

        // A missing connection keeps the events for a later send.
        if (e is NoConnectionError){
            for (event in events) {
                event.setStatusFalse()
            }
        } else if (e != null && e.networkResponse != null && (e.networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST || e.networkResponse.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE)) {
            // Bad request or not acceptable - delete without retry
            TBOpalBaseDatabaseObject.deleteAll(events)
        } else {
            // Some other error, set them to statusFalse so they can be sent again in the future
            for (event in events) {
                event.setStatusFalse()
            }
        }
    }

    fun registerForPushMessagingInOpal(mt: MessagingToken?) {

        // Make sure we have a messaging token object
        if (mt == null || mt.getToken().isNullOrEmpty()) {
            return
        }

        Logger.internal().d(TAG, "registerForPushMessagingInOpal")

        mt.setStatusPending()

        val tokenJson = TBOpalJsonObjectRequestBodyFactory.pushTokenToJson(mt.getToken()!!)
        val tbOpalJsonObjectRequest = TBOpalJsonObjectRequest(Request.Method.POST, EndPoints.UPDATE_FCM_TOKEN_URL, tokenJson, Response.Listener { response -> handleTokenResponse(mt, response) }, Response.ErrorListener { error -> handleTokenError(mt, error) })

        // Add to generic queue
        addToSingleRequestQueue(tbOpalJsonObjectRequest)
    }

    private fun handleTokenResponse(mt: MessagingToken, response: JSONObject) {

        // Only a pending token is moved to OK and saved, so a token reset while the request was in
        // flight is not overwritten.
        if (mt.serverStatus!!.isPending) {
            mt.setStatusOK()
            mt.save()
        }
    }

    private fun handleTokenError(mt: MessagingToken, e: VolleyError) {

        mt.setStatusFalse()
        // Unlike the device, user and preferences handlers, the token handlers save after changing
        // status.
        mt.save()

        Logger.internal().logVolleyError(TAG, e)
    }
}
