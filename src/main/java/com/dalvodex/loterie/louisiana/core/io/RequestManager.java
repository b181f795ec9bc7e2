/*
 * Builds the app's HTTP calls as Volley JSON object requests and runs them all on one shared
 * queue. Each public method picks a tag, HTTP method, path and response factory and hands them to
 * send. send adds the stored login cookie to the headers, stores a new one from the answer's
 * Set-Cookie headers, and routes the result to the caller's APICallback. One instance exists per
 * application context, held in a static field behind a synchronized getter. Query strings come
 * from name and value pairs through query, and path pieces taken from callers are percent-encoded
 * with Uri.encode.
 */
package com.dalvodex.loterie.louisiana.core.io;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dalvodex.loterie.louisiana.BuildConfig;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sends every request to the lottery API with Volley. Each answer is turned into its JSONResponse
 * by the JSONResponse factories and handed to APICallback.onSuccess; an HTTP error, or a factory
 * that throws, goes to onFailure. The login answer's session cookie is kept and sent on the
 * requests that follow. Requests carry the tag that the screens cancel them by.
 */
public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();

    /**
     * Replaced, not reused, when getInstance is called with a different application context.
     */
    private static RequestManager mInstance;

    /**
     * Always the application context, so the long-lived singleton does not hold on to an activity.
     */
    private final Context mContext;
    private final RequestQueue mRequestQueue;

    /**
     * Turns the server's JSON answer into the response class the caller reads.
     */
    private interface ResponseFactory {
        /**
         * Declared to throw Exception so any failure while reading the answer, not only a JSON
         * error, reaches the catch in send and becomes onFailure.
         */
        JSONResponse create(JSONObject jsonObject) throws Exception;
    }

    private RequestManager(Context context) {
        mContext = context.getApplicationContext();
        // Volley.newRequestQueue starts the queue's dispatcher threads at once; they keep running
        // until stop() is called in getInstance.
        mRequestQueue = Volley.newRequestQueue(mContext);
    }

    public static synchronized RequestManager getInstance(Context context) {
        // A new application (as each test under Robolectric has) gets a new queue.
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            if (mInstance != null) {
                // The old queue is stopped before it is dropped, so its dispatcher threads do not
                // outlive it.
                mInstance.mRequestQueue.stop();
            }
            mInstance = new RequestManager(context);
        }
        return mInstance;
    }

    public void cancelRequest(String tag) {
        // Cancels every queued or running request with this tag, and Volley then calls neither
        // listener for them. Tags are not unique per call: both raffle calls use RAFFLES, so
        // cancelling that tag stops either one.
        mRequestQueue.cancelAll(tag);
    }

    private static String getBaseUrl() {
        // A JVM system property overrides the build's URL, for example in tests. Paths are
        // appended with no separator, so the base must end with a slash.
        return System.getProperty("loterie.api.url", BuildConfig.API_BASE_URL);
    }

    private void send(final String tag, int method, String path, JSONObject body, final ResponseFactory factory, final APICallback callback) {
        final String url = getBaseUrl() + path;
        LogHelper.d(TAG, tag + " " + url);
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONResponse jsonResponse;
                try {
                    // The factory runs in the success listener, after Volley has already parsed
                    // the body into a JSONObject.
                    jsonResponse = factory.create(response);
                } catch (Exception e) {
                    LogHelper.e(TAG, tag + ": " + e);
                    // A factory failure is reported as a Volley ParseError. It carries a made-up
                    // 200 response whose body is the answer's JSON text, so callers handle it on
                    // the same onFailure path as network errors.
                    callback.onFailure(new ParseError(new NetworkResponse(200, response.toString().getBytes(), false, 0, new ArrayList<Header>())));
                    return;
                }
                // Reached only when the factory returned normally; a null result from it is passed
                // on as it is.
                callback.onSuccess(jsonResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogHelper.e(TAG, tag + ": " + error);
                // HTTP error statuses, timeouts and connection failures all arrive here as
                // VolleyError subclasses.
                callback.onFailure(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Built for each request, so once a login cookie is stored every later request
                // carries it until the stored value changes.
                Map<String, String> headers = new HashMap<>();
                String cookie = SharedPreferencesHelper.getLoginCookie(mContext);
                if (cookie != null) {
                    // Sent as a single name=value pair, with the name taken from the build
                    // configuration.
                    headers.put("Cookie", BuildConfig.LOGIN_COOKIE + "=" + cookie);
                }
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // The session cookie of a login answer is kept for the requests that follow.
                if (response.allHeaders != null) {
                    for (Header header : response.allHeaders) {
                        if ("Set-Cookie".equalsIgnoreCase(header.getName()) && header.getValue().startsWith(BuildConfig.LOGIN_COOKIE + "=")) {
                            // For a header value "N=abc123; Path=/; HttpOnly", where N is the
                            // configured cookie name, the text after "N=" is split on ";" and
                            // "abc123" is stored. Any answer that sets this cookie overwrites the
                            // stored value, not only the login answer.
                            SharedPreferencesHelper.setLoginCookie(mContext, header.getValue().substring(BuildConfig.LOGIN_COOKIE.length() + 1).split(";")[0]);
                        }
                    }
                }
                // The body is then parsed as usual. This method runs on Volley's network thread,
                // before either listener is called.
                return super.parseNetworkResponse(response);
            }
        };
        // No retry: a repeated play request would play the coupon twice.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    private static String query(String... namesAndValues) {
        StringBuilder query = new StringBuilder();
        // Arguments alternate name, value, so their count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException when the last name is read.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Only values are encoded. For example, query("uuid", "a b", "x", "1") gives
            // "?uuid=a%20b&x=1", and a call with no arguments returns an empty string.
            query.append(i == 0 ? "?" : "&").append(namesAndValues[i]).append("=").append(Uri.encode(namesAndValues[i + 1]));
        }
        return query.toString();
    }

    // Account

    public void authenticateLogin(String username, String password, APICallback callback) {
        send("AUTHENTICATE_LOGIN", Request.Method.POST, "auth/login", APIJsonObjectRequestBodyFactory.createPostAuthenticateLoginBody(username, password),
                JSONResponse::createJSONResponseForAuthenticateLogin, callback);
    }

    public void authenticateLogout(APICallback callback) {
        send("USER_LOGOUT", Request.Method.POST, "auth/logout", null, JSONResponse::createJSONResponseForAuthenticateLogin, callback);
    }

    public void getUser(APICallback callback) {
        send("USER_LOGIN", Request.Method.GET, "user", null, JSONResponse::createJSONResponseForGetUser, callback);
    }

    public void updateUser(JSONObject detailsInfo, APICallback callback) {
        send("EDIT_ACCOUNT", Request.Method.POST, "user", detailsInfo, JSONResponse::createJSONResponseForUpdateUser, callback);
    }

    public void changePassword(JSONObject passwords, APICallback callback) {
        send("CHANGE_PASSWORD", Request.Method.POST, "user/password", passwords, JSONResponse::createJSONResponseChangePassword, callback);
    }

    public void requestUserPassword(String username, String birthDate, APICallback callback) {
        send("PASSWORD_REMIND", Request.Method.POST, "user/password/remind", APIJsonObjectRequestBodyFactory.createPostRequestPasswordBody(username, birthDate),
                JSONResponse::createJSONResponseForRequestPassword, callback);
    }

    public void resetFirstTimePassword(JSONObject resetPasswordRequest, APICallback callback) {
        send("RESET_PASSWORD", Request.Method.POST, "user/password/reset", resetPasswordRequest, JSONResponse::createJsonResponseForExpiredPassword, callback);
    }

    // Configuration

    public void getMobileLoterieConfiguration(String deviceType, String deviceVersion, String uuid, APICallback callback) {
        // For example, deviceType android, deviceVersion 14 and uuid u1 give the path
        // config/rules?deviceType=android&deviceVersion=14&uuid=u1.
        send("CONFIGURATION", Request.Method.GET, "config/rules" + query("deviceType", deviceType, "deviceVersion", deviceVersion, "uuid", uuid), null,
                JSONResponse::createJSONResponseForMobileLoterieConfiguration, callback);
    }

    public void getMobileLoterieGUIConfiguration(String deviceType, String deviceVersion, String uuid, APICallback callback) {
        send("GUI_CONFIGURATION", Request.Method.GET, "config/gui" + query("deviceType", deviceType, "deviceVersion", deviceVersion, "uuid", uuid), null,
                JSONResponse::createJSONResponseForMobileLoterieGUIConfiguration, callback);
    }

    // Coupons and wallet

    public void getActiveFastPlayGamesList(APICallback callback) {
        send("FAST_PLAY_GAMES", Request.Method.GET, "fastplay/games", null, JSONResponse::createJSONResponseForActiveGamesList, callback);
    }

    public void verifyCoupon(JSONObject coupon, APICallback callback) {
        send("VERIFY_COUPON", Request.Method.POST, "coupons/verify", coupon, JSONResponse::createJSONResponseForVerifyCoupon, callback);
    }

    public void playCoupon(JSONObject coupon, APICallback callback) {
        // Uses the single-attempt policy set in send, so a timeout reaches onFailure without
        // telling whether the server received the coupon.
        send("PLAY_COUPON", Request.Method.POST, "coupons", coupon, JSONResponse::createJsonResponseForPlayGame, callback);
    }

    public void getCoupon(String couponId, APICallback callback) {
        // Encoding keeps the id a single path segment: a "/" inside it becomes %2F.
        send("GET_COUPON", Request.Method.GET, "coupons/" + Uri.encode(couponId), null, JSONResponse::createJSONResponseForGetCoupon, callback);
    }

    public void findCouponSuccess(String barcode, String uuid, APICallback callback) {
        // Instant tickets have barcodes of 23 or 26 characters.
        boolean instant = barcode.length() == 23 || barcode.length() == 26;
        // A barcode of 23 or 26 characters is read with the instant factory, and any other length,
        // such as 24, with the regular one. A null uuid is sent as an empty value, "uuid=".
        send("CHECK_COUPON", Request.Method.GET, "coupons/check/" + Uri.encode(barcode) + query("uuid", uuid == null ? "" : uuid), null,
                instant ? JSONResponse::createJSONResponseForFindCouponSuccessInstant : JSONResponse::createJSONResponseForFindCouponSuccess, callback);
    }

    public void getWalletBalance(APICallback callback) {
        send("WALLET_BALANCE", Request.Method.GET, "wallet/balance", null, JSONResponse::createJSONResponseForGetWalletBalance, callback);
    }

    public void getCouponFavoriteList(APICallback callback) {
        send("COUPON_FAVORITE", Request.Method.GET, "favorites", null, JSONResponse::createJSONResponseForCouponFavoriteList, callback);
    }

    public void saveCouponFavorite(JSONObject favorites, APICallback callback) {
        // Saving and deleting both read the answer as a favorites list, the same as the GET call.
        send("SAVE_COUPON_FAVORITES", Request.Method.POST, "favorites", favorites, JSONResponse::createJSONResponseForCouponFavoriteList, callback);
    }

    public void deleteCouponFavorite(String favoriteId, APICallback callback) {
        send("DELETE_FAVORITE_COUPON", Request.Method.POST, "favorites/delete", APIJsonObjectRequestBodyFactory.createPostCouponFavoriteDeleteBody(favoriteId),
                JSONResponse::createJSONResponseForCouponFavoriteList, callback);
    }

    // Draws

    public void getDrawCurrentLast(int gameId, APICallback callback) {
        send("GET_DRAW_CURRENT_LAST", Request.Method.GET, "games/" + gameId + "/draws/current-last", null, JSONResponse::createJSONResponseForDrawCurrentLast, callback);
    }

    public void getDrawConsecutives(int gameId, APICallback callback) {
        send("GET_DRAW_CONSECUTIVES", Request.Method.GET, "games/" + gameId + "/draws", null, JSONResponse::createJSONResponseForDrawConsecutives, callback);
    }

    public void getDrawLastByDate(int gameId, int year, int month, int day, APICallback callback) {
        // Zero-padded with Locale.US digits, so year 2024, month 3 and day 7 give date=2024-03-07.
        // Month and day are printed as given, with no offset added.
        send("GET_DRAW_LAST_BY_DATE", Request.Method.GET, "games/" + gameId + "/draws" + query("date", String.format(Locale.US, "%04d-%02d-%02d", year, month, day)), null,
                JSONResponse::createJSONResponseForDrawConsecutives, callback);
    }

    public void getDrawByDrawNumber(int gameId, String drawNumber, APICallback callback) {
        send("GET_DRAW_BY_DRAW_NUMBER", Request.Method.GET, "games/" + gameId + "/draws/" + Uri.encode(drawNumber), null, JSONResponse::createJSONResponseForDrawByDrawNumber, callback);
    }

    public void getDrawPrizes(int gameId, String drawNumber, APICallback callback) {
        send("GET_DRAW_PRIZES", Request.Method.GET, "games/" + gameId + "/draws/" + Uri.encode(drawNumber) + "/prizes", null, JSONResponse::createJSONResponseForPrizesLastDraw, callback);
    }

    public void getStatistics(final int gameId, APICallback callback) {
        // An anonymous factory, so the captured gameId can be passed to the statistics factory
        // along with the JSON.
        send("STATISTICS", Request.Method.GET, "games/" + gameId + "/statistics", null, new ResponseFactory() {
            @Override
            public JSONResponse create(JSONObject jsonObject) {
                return JSONResponse.createJSONResponseForStatistics(gameId, jsonObject);
            }
        }, callback);
    }

    // Stores and raffles

    public void getStoresRadius(double lng, double lat, String radius, APICallback callback) {
        // Longitude goes before latitude. String.valueOf turns a double such as -90.07 into
        // "-90.07", and the radius string is sent as given.
        send("GET_STORES", Request.Method.GET, "stores" + query("lng", String.valueOf(lng), "lat", String.valueOf(lat), "radius", radius), null,
                JSONResponse::createJSONResponseForStores, callback);
    }

    public void postPassiveRafflesAdvanced(JSONObject request, APICallback callback) {
        send("RAFFLES", Request.Method.POST, "raffles/advanced", request, JSONResponse::createJSONResponsePostPassiveRafflesAdvanced, callback);
    }

    public void postPassiveSeries(JSONObject request, APICallback callback) {
        send("RAFFLES", Request.Method.POST, "raffles/series", request, JSONResponse::createJSONResponsePostPassiveSeries, callback);
    }
}
