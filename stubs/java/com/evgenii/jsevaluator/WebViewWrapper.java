/*
 * Stand-in for the jsevaluator library (not served by Maven Central): holds the WebView in the
 * field mWebView, as callers reach it by reflection. Objects added to it with
 * addJavascriptInterface are kept, so that the evaluator can hand them to the script.
 */
package com.evgenii.jsevaluator;

import android.content.Context;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewWrapper {
    final Map<String, Object> interfaces = new LinkedHashMap<>();
    private final WebView mWebView;

    WebViewWrapper(Context context) {
        mWebView = new WebView(context) {
            @Override
            public void addJavascriptInterface(Object object, String name) {
                super.addJavascriptInterface(object, name);
                interfaces.put(name, object);
            }
        };
    }
}
