/*
 * Wraps four android.util.Log levels with the same rule: a null or empty message, which
 * TextUtils.isEmpty treats alike, is replaced by a fixed placeholder, so every call writes a
 * non-empty line under the given tag.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.text.TextUtils;
import android.util.Log;

public class LogHelper {

    /**
     * JSEvaluatorHelper uses this level to log coupon and rule JSON.
     */
    public static void e(String tag, String log) {
        if (!TextUtils.isEmpty(log)) {
            Log.e(tag, log);
        } else {
            Log.e(tag, "Exception with empty message");
        }
    }

    public static void d(String tag, String log) {
        if (!TextUtils.isEmpty(log)) {
            Log.d(tag, log);
        } else {
            Log.d(tag, "Exception with empty message");
        }
    }

    public static void v(String tag, String log) {
        if (!TextUtils.isEmpty(log)) {
            Log.v(tag, log);
        } else {
            Log.v(tag, "Exception with empty message");
        }
    }

    public static void i(String tag, String log) {
        if (!TextUtils.isEmpty(log)) {
            Log.i(tag, log);
        } else {
            Log.i(tag, "Exception with empty message");
        }
    }
}
