/*
 * Keeps one Typeface per asset path in a static map, so calls with the same path return the same
 * object.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from the assets once and keeps it.
 */
public class TypefacesHelper {

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface get(Context context, String assetPath) {
        // Locking the map stops two threads from both loading one path or changing the HashMap at
        // the same time.
        synchronized (cache) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                cache.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
