/*
 * Stand-in for the Facebook Android SDK (a sign-in and app-events service that can not be had
 * here; the served 15.x SDK lacks the 4.x members the app calls). Only the members the app calls.
 * It answers as a user who did not sign in: a login ends in onCancel and events go nowhere.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
