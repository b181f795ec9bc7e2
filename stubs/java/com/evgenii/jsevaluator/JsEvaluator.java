/*
 * Stand-in for the jsevaluator library (not served by Maven Central). The library runs
 * JavaScript in a hidden WebView; Robolectric's WebView runs none, so this evaluates the script
 * with Rhino (org.mozilla:rhino) instead, with the objects added to the WebView as globals, and
 * hands the value of the last expression to the callback on the main thread.
 */
package com.evgenii.jsevaluator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evgenii.jsevaluator.interfaces.JsCallback;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.util.Map;

public class JsEvaluator {
    private final WebViewWrapper webViewWrapper;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JsEvaluator(Context context) {
        webViewWrapper = new WebViewWrapper(context);
    }

    public Object getWebViewWrapper() {
        return webViewWrapper;
    }

    public void evaluate(String js, final JsCallback callback) {
        // The script runs on the calling thread before evaluate returns, and only the callback is
        // posted. The library runs it in its WebView.
        final String result = run(js);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    private String run(String js) {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            for (Map.Entry<String, Object> entry : webViewWrapper.interfaces.entrySet()) {
                ScriptableObject.putProperty(scope, entry.getKey(),
                        org.mozilla.javascript.Context.javaToJS(entry.getValue(), scope));
            }
            Object value = cx.evaluateString(scope, js, "evaluate", 1, null);
            return value == null || value instanceof Undefined ? "null"
                    : org.mozilla.javascript.Context.toString(value);
        } catch (RuntimeException e) {
            return "Error: " + e.getMessage();
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
