/*
 * Stand-in for Google Maps (play-services-maps): the served package draws its map with a renderer
 * that a device's Google Play services app loads, which a host has not. Only the members the app
 * calls. See GoogleMap: the map shows its markers as a plain list, one row each.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(String id, LatLng position, String title, String snippet) {
        this.id = id;
        this.position = position;
        this.title = title;
        this.snippet = snippet;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
