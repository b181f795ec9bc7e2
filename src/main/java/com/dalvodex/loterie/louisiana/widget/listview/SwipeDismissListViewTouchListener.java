/*
 * Takes the row under ACTION_DOWN; on moves beyond the touch slop, it shifts that row sideways by
 * the finger's distance. Any other action, or disallowSwipe, puts the row back at zero offset and
 * clears the state.
 */
package com.dalvodex.loterie.louisiana.widget.listview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Lets the touched row of a ListView follow a horizontal swipe and slide back on release.
 * {@link #disallowSwipe()} ends the swipe, e.g. while the list scrolls.
 */
public class SwipeDismissListViewTouchListener implements SwipeOnTouchListener {

    private final ListView mListView;
    private final int mSlop;
    private float mDownX;
    private View mDownView;
    private boolean mSwiping;
    private boolean mSwipeAllowed = true;

    public SwipeDismissListViewTouchListener(ListView listView) {
        mListView = listView;
        // The touch slop in pixels for this device; moves smaller than this are taken as taps, not
        // swipes.
        mSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public void disallowSwipe() {
        mSwipeAllowed = false;
        reset();
    }

    @Override
    public boolean isSwiping() {
        return mSwiping;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch clears an earlier disallowSwipe.
                mSwipeAllowed = true;
                // Raw screen X, so the distance stays right while the row itself moves under the
                // finger.
                mDownX = event.getRawX();
                int position = mListView.pointToPosition((int) event.getX(), (int) event.getY());
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index; INVALID_POSITION (-1) gives a negative
                // index, and getChildAt then returns null.
                mDownView = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - mDownX;
                // Once swiping starts it goes on even if the finger comes back inside the slop:
                // with a slop of 16, a move of 20 starts the swipe and a later move of 5 still
                // moves the row.
                if (mSwipeAllowed && mDownView != null && (mSwiping || Math.abs(deltaX) > mSlop)) {
                    mSwiping = true;
                    mDownView.setTranslationX(deltaX);
                    return true;
                }
                return false;
            default:
                // Up, cancel and every other action end the swipe and put the row back.
                reset();
                return false;
        }
    }

    private void reset() {
        if (mDownView != null) {
            mDownView.setTranslationX(0);
        }
        mDownView = null;
        mSwiping = false;
    }
}
