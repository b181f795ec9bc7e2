/*
 * Callback with no parameters for the end of a live draw.
 */
package com.dalvodex.loterie.louisiana.listener;

public interface OnLiveDrawCompletedListener {
     void onLiveDrawCompleted();
}
