/*
 * Blocks swipe-to-dismiss while a list scrolls by calling disallowSwipe on the attached touch
 * listener whenever the scroll state leaves idle.
 */
package com.dalvodex.loterie.louisiana.widget.listview;

import android.widget.AbsListView;

public class SwipeOnScrollListener implements AbsListView.OnScrollListener {

    /**
     * Must be set through setTouchListener before scrolling starts, because onScrollStateChanged
     * calls it without a null check.
     */
    SwipeDismissListViewTouchListener mTouchListener;

    public void setTouchListener(SwipeDismissListViewTouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only non-idle states act; returning to idle does not re-enable swiping here.
        if (scrollState != SCROLL_STATE_IDLE)
            mTouchListener.disallowSwipe();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
