/*
 * A touch listener that can also report whether a swipe is in progress.
 */
package com.dalvodex.loterie.louisiana.widget.listview;

import android.view.View;

public interface SwipeOnTouchListener extends View.OnTouchListener {
    boolean isSwiping();
}
