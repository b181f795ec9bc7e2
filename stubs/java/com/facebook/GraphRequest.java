/*
 * Stand-in for the Facebook Android SDK (a sign-in and app-events service that can not be had
 * here; the served 15.x SDK lacks the 4.x members the app calls). Only the members the app calls.
 * It answers as a user who did not sign in: a login ends in onCancel and events go nowhere.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** No Graph server here: a request without a signed-in user completes with no user. */
    public void executeAsync() {
        // This answers on the calling thread before returning, while the SDK answers
        // asynchronously. The token and parameters are ignored.
        callback.onCompleted(null, new GraphResponse());
    }
}
