package com.dalvodex.loterie.louisiana.widget.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;

/**
 * {@link AnimationAdapter} that applies one single {@link com.nineoldandroids.animation.Animator} to each animated view.
 * Subclasses supply that animator through {@link #getAnimator(ViewGroup, View)}.
 */
public abstract class SingleAnimationAdapter extends AnimationAdapter {

    /**
     * Creates a new SingleAnimationAdapter
     *
     * @param baseAdapter The {@link android.widget.BaseAdapter} to decorate
     */
    public SingleAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    /**
     * Wraps the one animator in a one-element array, so AnimationAdapter always receives exactly
     * one animator per view.
     */
    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {
        return new Animator[] {getAnimator(parent, view)};
    }

    /**
     * Returns an {@link com.nineoldandroids.animation.Animator} for a
     * particular item in the list.
     *
     * @param parent the parent {@link ViewGroup}.
     * @param view the {@link View} to animate, usually
     *             {@link android.widget.AdapterView} children views.
     * @return the animator.
     */
    protected abstract Animator getAnimator(ViewGroup parent, View view);
}
