package com.dalvodex.loterie.louisiana.util.helper;

import com.squareup.seismic.ShakeDetector;

/**
 * Shake detection for the play screens: seismic's ShakeDetector under the name the screens use,
 * with its Listener, start(SensorManager) and stop().
 */
public class ShakeHelper extends ShakeDetector {

    public ShakeHelper(Listener listener) {
        // Only passes the listener on. All detection happens in the superclass.
        super(listener);
    }
}
