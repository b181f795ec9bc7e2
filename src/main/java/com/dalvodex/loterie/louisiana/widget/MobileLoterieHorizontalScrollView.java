package com.dalvodex.loterie.louisiana.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Custom HorizontalScrollView which scrolls its content back and forth on its own
 * 
 * 
 */
public class MobileLoterieHorizontalScrollView extends HorizontalScrollView {

	private Timer mTimer = null;

	private float mContentWidth = 0;

	/**
	 * True while stepping forward, false while stepping back toward the start.
	 */
	private boolean mMode = true;

	public MobileLoterieHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MobileLoterieHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MobileLoterieHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setContentWidth(float width) {
		mContentWidth = width;
		setupTimer();
		
	}
	
	/* Scrolls forward until the end of the content, then back to the start */
	private void setupTimer() {
		if (mTimer == null) {
			mTimer = new Timer();
		}
		// Ticks every 125 ms on the Timer's thread and posts each step to the UI thread, moving
		// one pixel per tick, about 8 px per second. Each setContentWidth call schedules one more
		// task on the same Timer.
		mTimer.schedule(new TimerTask() {
		    @Override
		    public void run() {
		      post(new Runnable() {
		        @Override
		        public void run() {
		    	if (getScrollX() + getWidth() < mContentWidth && mMode) {
		    		scrollBy(1, 0);
		    	} else if (getScrollX() == 0){
		    		mMode = true;
		    	} else if (getScrollX() + getWidth() >= mContentWidth && mMode) {
		    		mMode = false;
		    	} else {
		    		scrollBy(-1, 0);
		    	}
		        }
		      });
		    }
		}, 0, 125);
	}

	/* The timer stops when the view leaves its window, and starts again when it comes back */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTimer == null && mContentWidth > 0) {
			setupTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/* Don't allow touch events */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	/* Don't allow touch events */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	

}
