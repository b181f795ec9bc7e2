/*
 * Stand-in for Google Maps (play-services-maps): the served package draws its map with a renderer
 * that a device's Google Play services app loads, which a host has not. Only the members the app
 * calls. See GoogleMap: the map shows its markers as a plain list, one row each.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map shows each marker as a row with its icon and title. A tap on a row is a tap on the
 * marker: the marker click listener runs and, unless it returns true, the camera moves to the
 * marker and its info window (title and snippet) opens in the row; a tap on an open info window
 * runs the info window click listener. The camera moves at once, without animation.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final View view;
    private final LinearLayout markerRows;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private int nextMarkerId;

    GoogleMap(View view, LinearLayout markerRows) {
        this.view = view;
        this.markerRows = markerRows;
    }

    public void clear() {
        markerRows.removeAllViews();
    }

    public Marker addMarker(final MarkerOptions options) {
        final Marker marker = new Marker("m" + nextMarkerId++, options.getPosition(), options.getTitle(), options.getSnippet());
        final TextView row = new TextView(view.getContext());
        row.setText(options.getTitle());
        if (options.getIcon() != null) {
            row.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().resourceId, 0, 0, 0);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (row.getTag() != null) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(marker);
                    }
                } else if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    moveCamera(marker.getPosition(), null);
                    // Opened rows stay open, unlike Google Maps, which shows only one info window
                    // at a time.
                    row.setTag(marker.getId());
                    // A null snippet shows here as the word null; Google Maps shows only the
                    // title.
                    row.setText(marker.getTitle() + "\n" + marker.getSnippet());
                }
            }
        });
        markerRows.addView(row);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update.target, update.zoom);
    }

    private void moveCamera(LatLng target, Float zoom) {
        camera = new CameraPosition(target, zoom != null ? zoom : camera.zoom);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** The device's own position is not drawn on this map. */
    public void setMyLocationEnabled(boolean enabled) {
    }
}
