package com.dalvodex.loterie.louisiana.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that takes the full height of its rows, so that it sits inside a scrolling
 * screen without scrolling by itself.
 */
public class NonScrollingExpandableListView extends ExpandableListView {

    public NonScrollingExpandableListView(Context context) {
        super(context);
    }

    public NonScrollingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets every row be measured. The shift keeps the value within
        // the size bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // Stores the measured height, so the parent lays out the whole list.
        getLayoutParams().height = getMeasuredHeight();
    }
}
