/*
 * Exposes Math.random to WebView JavaScript, returning a double in [0, 1).
 */
package com.dalvodex.loterie.louisiana.core.util;

import android.webkit.JavascriptInterface;

public class RandomNumInterface {

    @JavascriptInterface
    public double randomNumber(){

        return Math.random();
    }
}
