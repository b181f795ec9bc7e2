/*
 * Hands count, items, ids and views to the wrapped adapter, and passes its change and invalidation
 * events on to this adapter's own observers. getView remembers the highest position animated so
 * far, so rows animate the first time they reach new positions while scrolling down, but not when
 * scrolled back up or redrawn.
 */
package com.dalvodex.loterie.louisiana.widget.listview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * Decorates a {@link BaseAdapter}: the rows are the decorated adapter's, and each row is animated
 * with the animators of {@link #getAnimators(ViewGroup, View)} the first time it is shown.
 */
public abstract class AnimationAdapter extends BaseAdapter {

    private final BaseAdapter mDecoratedBaseAdapter;
    /**
     * Starts at -1 so that position 0 is above it and animates the first time it is shown.
     */
    private int mLastAnimatedPosition = -1;

    public AnimationAdapter(BaseAdapter baseAdapter) {
        mDecoratedBaseAdapter = baseAdapter;
        // Without this observer the list would not learn of changes to the wrapped adapter's data.
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return mDecoratedBaseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDecoratedBaseAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDecoratedBaseAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
        // The mark only ever rises, even when the data changes: after rows 0 to 7 are shown, row 8
        // animates, but going back to row 3 does not.
        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(getAnimators(parent, view));
            set.start();
        }
        return view;
    }

    public abstract Animator[] getAnimators(ViewGroup parent, View view);
}
