/*
 * Stand-in for the Facebook Android SDK (a sign-in and app-events service that can not be had
 * here; the served 15.x SDK lacks the 4.x members the app calls). Only the members the app calls.
 * It answers as a user who did not sign in: a login ends in onCancel and events go nowhere.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // This always returns false, so no login result is ever handled, unlike the
                    // SDK.
                    return false;
                }
            };
        }
    }
}
