/*
 * Stand-in for the Facebook Android SDK (a sign-in and app-events service that can not be had
 * here; the served 15.x SDK lacks the 4.x members the app calls). Only the members the app calls.
 * It answers as a user who did not sign in: a login ends in onCancel and events go nowhere.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
    }
}
