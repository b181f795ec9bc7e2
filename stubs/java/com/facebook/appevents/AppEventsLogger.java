package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger (Facebook's app-events server can't be had
 * here): only the member the app calls. An activation is only noted, not sent.
 */
public class AppEventsLogger {

    private static String activatedApplicationId;

    public static void activateApp(Context context, String applicationId) {
        activatedApplicationId = applicationId;
    }
}
