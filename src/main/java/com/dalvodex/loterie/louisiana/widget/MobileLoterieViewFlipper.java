/*
 * ViewFlipper subclass whose constructors both run through the two-argument form, which also keeps
 * the given context; drawing defers entirely to the parent.
 */
package com.dalvodex.loterie.louisiana.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Custom ViewFlipper
 * 
 * 
 */
public class MobileLoterieViewFlipper extends ViewFlipper {

	private Context mContext = null;
	
	public MobileLoterieViewFlipper(Context context) {
		// Passes null attributes so both constructors share one setup path.
		this(context, null);
	}

	public MobileLoterieViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public void setGameOverviewInformation() {
		
	}

	

}
