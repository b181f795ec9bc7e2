package co.syvitro.opal.sdk.io

import android.util.Base64

import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.HashMap

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.json.JSONException
import org.json.JSONObject

/**
 * JSON object request that adds content type and HMAC authorization headers
 */
internal class TBOpalJsonObjectRequest : JsonObjectRequest {

    private var url = ""
    private var requestBody: String? = null
    private var application: Application? = null

    /**
     * Special constructor that does not require a method type
     *
     * @param url           for the request
     * @param jsonRequest   model to transform
     * @param listener      for successful requests
     * @param errorListener for unsuccessful requests
     */
    constructor(url: String, jsonRequest: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : super(url, jsonRequest, listener, errorListener) {
        // Kept so getHeaders can sign the host and path of the URL given here.
        this.url = url

        // The exact string form of the body is kept so the signature covers the same text that is
        // sent.
        this.requestBody = jsonRequest?.toString()

        // Create a local reference to the application
        // to use when computing headers
        if (application == null) {
            // The application is read once, when the request is built; getHeaders uses this
            // reference and adds no Authorization header if it is null.
            application = TBOpalManager.getInstance().currentApplication
        }
    }

    /**
     * Computes the Base64 HMAC-SHA256 signature of url + data with the given secret
     */
    fun computeSignature(url: String, data: String?, secret: String): String? {
        try {
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            val secret_key = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
            sha256_HMAC.init(secret_key)

            // Signs url followed by data; a null body is signed as an empty body.
            return Base64.encodeToString(sha256_HMAC.doFinal((url + data.orEmpty()).toByteArray()), Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            Logger.internal().e(Statics.OPAL_TAG, "" + e.message, e)
        } catch (e: InvalidKeyException) {
            Logger.internal().e(Statics.OPAL_TAG, "" + e.message, e)
        } catch (e: Exception) {
            Logger.internal().e(Statics.OPAL_TAG, "" + e.message, e)
        }

        // There was an error
        return null

    }

    /**
     * This is where we will add the authorization token
     *
     * @return App-specific headers to include in the authorization signature
     * @throws AuthFailureError
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {

        var headers = super.getHeaders()

        // A null or empty header map is replaced because the result is written to below.
        if (headers == null || headers == emptyMap<String, String>()) {
            headers = HashMap()
        }

        (headers as MutableMap<String, String>)["Content-Type"] = "application/json;charset=UTF-8"

        if (application != null) {

            var pathToUrl: String? = null

            try {
                val parsedUrl = URL(this.url)
                val port = if (parsedUrl.port != -1) ":" + parsedUrl.port else ""
                pathToUrl = parsedUrl.host + port + parsedUrl.path
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }

            // The header reads "key=signature"; if signing fails the signature part becomes the
            // text "null". A malformed URL leaves pathToUrl null and throws here.
            headers["Authorization"] = application!!.applicationKey + "=" + computeSignature(pathToUrl!!, requestBody, application!!.applicationSecret)
        }

        return headers
    }

    /**
     * @param response whose json we want to parse
     * @return the parsed JSON response
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {

        try {
            val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)))

            // An empty body is returned as an empty JSON object, so a success listener never
            // receives null.
            return if (!UtilitiesHelper.isEmpty(json)) {
                Response.success(JSONObject(json), HttpHeaderParser.parseCacheHeaders(response))
            } else {
                Response.success(JSONObject(), HttpHeaderParser.parseCacheHeaders(response))
            }
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e))
        } catch (je: JSONException) {
            return Response.error(ParseError(je))
        }

    }

    /**
     * @see JsonObjectRequest
     */
    constructor(method: Int, url: String, jsonRequest: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : super(method, url, jsonRequest, listener, errorListener) {
        this.url = url

        this.requestBody = jsonRequest?.toString()

        // Create a local reference to the application
        // to use when computing headers
        if (application == null) {
            // Same as the other constructor: without a current application, requests go out
            // unsigned.
            application = TBOpalManager.getInstance().currentApplication
        }
    }
}
