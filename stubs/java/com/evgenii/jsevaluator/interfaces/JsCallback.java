/*
 * Stand-in for the jsevaluator library (not served by Maven Central): the callback that
 * receives the result of an evaluation.
 */
package com.evgenii.jsevaluator.interfaces;

public interface JsCallback {
    void onResult(String value);
}
