/*
 * Stand-in for Google Maps (play-services-maps): the served package draws its map with a renderer
 * that a device's Google Play services app loads, which a host has not. Only the members the app
 * calls. See GoogleMap: the map shows its markers as a plain list, one row each.
 */
package com.google.android.gms.maps.model;

/** A marker icon: a drawable resource of the app. */
public final class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
