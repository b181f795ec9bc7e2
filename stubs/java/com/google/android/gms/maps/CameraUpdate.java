/*
 * Stand-in for Google Maps (play-services-maps): the served package draws its map with a renderer
 * that a device's Google Play services app loads, which a host has not. Only the members the app
 * calls. See GoogleMap: the map shows its markers as a plain list, one row each.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A move of the camera: a new target, and a new zoom unless null. */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
