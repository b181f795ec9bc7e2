/*
 * Static builders for the JSON request bodies of login, password request, registration and
 * favorite deletion. Each creates a fresh JSONObject, puts the given values under fixed keys and
 * returns it.
 */
package com.dalvodex.loterie.louisiana.core.io;

import com.dalvodex.loterie.louisiana.util.helper.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class APIJsonObjectRequestBodyFactory {

    public final static String TAG = APIJsonObjectRequestBodyFactory.class.getSimpleName();

    /**
     * A failing put is only printed, so the caller still gets a body, possibly with keys missing.
     * Unlike the other builders, this one does not log the body.
     */
    public static JSONObject createPostAuthenticateLoginBody(final String username, final String password) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("username", username);
            requestBody.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestBody;
    }


    public static JSONObject createPostRequestPasswordBody(final String username, final String birthDate) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("birthdate", birthDate);
            requestBody.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LogHelper.e(TAG, "Object: " + requestBody);

        return requestBody;
    }

    /**
     * registerInfo is nested as a JSON object under "DetailsInfo" rather than turned into a
     * string, so the body takes the form {"DetailsInfo": {...}}.
     */
    public static JSONObject createPostUserRegisterBody(final JSONObject registerInfo) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("DetailsInfo", registerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogHelper.e(TAG, "Object: " + requestBody);

        return requestBody;
    }

    /**
     * favoriteId is sent as a JSON string value, not a number.
     */
    public static JSONObject createPostCouponFavoriteDeleteBody(final String favoriteId) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("favoriteId", favoriteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogHelper.e(TAG, "Object: " + requestBody);

        return requestBody;
    }

}
