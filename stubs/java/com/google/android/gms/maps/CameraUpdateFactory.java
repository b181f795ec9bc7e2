/*
 * Stand-in for Google Maps (play-services-maps): the served package draws its map with a renderer
 * that a device's Google Play services app loads, which a host has not. Only the members the app
 * calls. See GoogleMap: the map shows its markers as a plain list, one row each.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * This works before any map exists; Google Maps throws here until Maps is initialized.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position.target, position.zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }
}
