/*
 * Stand-in for aphidmobile's android-flip FlipViewController (not served by any registry). Only
 * the members the app calls: it shows one view of its adapter at a time, and an upward or
 * downward fling flips to the next or the previous one (at once, without the folding animation),
 * telling the ViewFlipListener.
 */
package com.aphidmobile.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class FlipViewController extends FrameLayout {

    public interface ViewFlipListener {
        void onViewFlipped(View view, int position);
    }

    private Adapter adapter;
    private int position;
    private ViewFlipListener listener;
    private final GestureDetector gestures;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(Math.min(position, Math.max(adapter.getCount() - 1, 0)), false);
        }
    };

    public FlipViewController(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int next = position + (velocityY < 0 ? 1 : -1);
                if (adapter == null || next < 0 || next >= adapter.getCount()) {
                    return false;
                }
                showPage(next, true);
                return true;
            }
        });
    }

    /** The folding animation is not drawn, so its bitmap format is not used. */
    public void setAnimationBitmapFormat(Bitmap.Config format) {
    }

    public void setOnViewFlipListener(ViewFlipListener listener) {
        this.listener = listener;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        showPage(0, false);
    }

    /**
     * Empty here, whereas the library resumes the GL surface that draws its flips.
     */
    public void onResume() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private void showPage(int page, boolean flipped) {
        position = page;
        removeAllViews();
        if (adapter == null || page >= adapter.getCount()) {
            return;
        }
        View view = adapter.getView(page, null, this);
        addView(view);
        if (flipped && listener != null) {
            listener.onViewFlipped(view, page);
        }
    }
}
