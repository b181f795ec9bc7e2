/*
 * Creates round number views ("balls") as TextViews. Each method builds a new TextView in Roboto
 * Condensed, centred. Most of them size it with DimensionsHelper for a DimensionType, colour it
 * from a configuration object, set an oval drawable behind it and show the number's id or its
 * string value. A number whose id is -1 is made INVISIBLE rather than GONE, so it keeps its space
 * in the layout. Colour strings go to Color.parseColor, which throws IllegalArgumentException on a
 * malformed value unless the method catches it.
 */
package com.dalvodex.loterie.louisiana.util.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration.CellBoard;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Ball;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MpBall;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.model.setup.PresentationInterface;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper.DimensionType;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

public class BallViewCreator {
	
	private static final String TAG = BallViewCreator.class.getSimpleName();
	/**
	 * Used to create every view and to resolve fonts, resources and dimensions.
	 */
	private Context context;
	
	public BallViewCreator(Context context) {
		LogHelper.d(TAG, "BallViewCreator");		
		this.context = context;
	}
	
	/**
	 * Manual-pick variant: text colours come from the config's MpBall, and the caller's prebuilt
	 * drawables become the background, normal or special according to number.isSpecial. Neither
	 * colour has a fallback, so an empty colour string throws.
	 */
	public TextView createNumberView(Number number,
			ManualPickGameScreen manualPickGameConfig,
			DimensionType dimensionType, ShapeDrawable shapdeDrawableNormal,
			ShapeDrawable shapeDrawableSpecial) {
		TextView column = new TextView(context);
		column.setTypeface(TypefacesHelper.get(context,
				"fonts/RobotoCondensed-Regular.ttf"));
		column.setGravity(Gravity.CENTER);
		column.setText(String.valueOf(number.id));

		DimensionsHelper.setTextSize(context, column, dimensionType);

		DimensionsHelper.setMargins(context, column, dimensionType);
		DimensionsHelper.setSize(context, column, dimensionType);

		if (!number.isSpecial) {
			column.setTextColor(Color.parseColor(manualPickGameConfig
					.getMpBall().getMpNormalTextColor()));
			UiHelper.setBackgroundDrawable(column, shapdeDrawableNormal);
		} else {
			column.setTextColor(Color.parseColor(manualPickGameConfig
					.getMpBall().getMpSpecialTextColor()));
			UiHelper.setBackgroundDrawable(column, shapeDrawableSpecial);
		}

		if (number.id != -1) {
			column.setVisibility(View.VISIBLE);
		} else {
			column.setVisibility(View.INVISIBLE);
		}

		return column;
	}
	
	/**
	 * Lighter variant with no size, margins or background. Only positions 3 to 8 (index >= 3 and <
	 * 9) get the presentation's default text colour, so index 2 or 9 keeps the TextView's own
	 * default colour.
	 */
	public TextView createNumberView(Number number, PresentationInterface presentationInterface,
			ShapeDrawable shapdeDrawable,int index) {
		TextView columnWithoutBackground = new TextView(context);
        Typeface typeFaceRobotoCondenced = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
        columnWithoutBackground.setTypeface(typeFaceRobotoCondenced);
        columnWithoutBackground.setGravity(Gravity.CENTER);
        columnWithoutBackground.setText(String.valueOf(number.id));
        if(index >= 3 && index < 9){
        	columnWithoutBackground.setTextColor(Color
    				.parseColor(presentationInterface.numberColors.textDefault));
        }

        return columnWithoutBackground;
    }
	
	/**
	 * Same styling as the manual-pick variant, but the text colours come from
	 * presentationInterface.numberColors: textDefault for normal numbers and textSpecial for
	 * special ones.
	 */
	public TextView createNumberView(Number number, PresentationInterface presentationInterface,
			DimensionType dimensionType, ShapeDrawable shapdeDrawableNormal,
			ShapeDrawable shapdeDrawableSpecial) {
		TextView columnWithoutBackground = new TextView(context);
        Typeface typeFaceRobotoCondenced = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
        columnWithoutBackground.setTypeface(typeFaceRobotoCondenced);
        columnWithoutBackground.setGravity(Gravity.CENTER);
        columnWithoutBackground.setText(String.valueOf(number.id));

        DimensionsHelper.setTextSize(context, columnWithoutBackground, dimensionType);
        
        DimensionsHelper.setMargins(context, columnWithoutBackground, dimensionType);
        DimensionsHelper.setSize(context, columnWithoutBackground, dimensionType);

        if(!number.isSpecial) {
        	columnWithoutBackground.setTextColor(Color
    				.parseColor(presentationInterface.numberColors.textDefault));
        	UiHelper.setBackgroundDrawable(columnWithoutBackground, shapdeDrawableNormal);
        } else {
        	columnWithoutBackground.setTextColor(Color
    				.parseColor(presentationInterface.numberColors.textSpecial));
        	UiHelper.setBackgroundDrawable(columnWithoutBackground, shapdeDrawableSpecial);
        }
        
        if(number.id != -1) {
        	columnWithoutBackground.setVisibility(View.VISIBLE);
        } else {
        	columnWithoutBackground.setVisibility(View.INVISIBLE);
        }
        
return columnWithoutBackground;
    }
	
	public View createBallView(Number number,
			Ball ball,String textFormat,String prefix) {
		
		// An empty format falls back to "%d", so id 7 with prefix "#" shows "#7".
		if(textFormat.equals("")){
			textFormat = "%d";
		}

        TextView column = new TextView(context);
        column.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        column.setGravity(Gravity.CENTER);
        // Without a prefix the ball uses the BALL dimensions. With a prefix it gets a fixed 45 by
        // 32 dp LinearLayout size and no margins, and its text size is set to 14sp after the
        // helper call.
        if(prefix.equals("")){
        	DimensionsHelper.setTextSize(context, column, DimensionType.BALL);
        	DimensionsHelper.setSize(context, column, DimensionType.BALL);
        	DimensionsHelper.setMargins(context, column, DimensionType.BALL);
        }else{
        	DimensionsHelper.setTextSize(context, column,DimensionType.BALL_WITH_PREFIX);
        	column.setLayoutParams(new LinearLayout.LayoutParams(UiHelper.dpToPx(context.getResources(), 45), UiHelper.dpToPx(context.getResources(), 32)));
        	column.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // An empty ball text colour falls back to black, but the ball colour itself has no
        // fallback.
        column.setTextColor(Color.parseColor(!"".equals(ball.getBallTextColor()) ? ball.getBallTextColor() : "#000000"));
        // A new drawable is made on each call, so no two balls share one background instance.
        ShapeDrawable ds = new ShapeDrawable(new OvalShape());
        ds.getPaint().setColor(Color.parseColor(ball.getBallColor()));
        UiHelper.setBackgroundDrawable(column, ds);

        // A non-empty string value replaces the id. Every 'd' in the format is turned into 's' so
        // the value is formatted as text: "%d" becomes "%s", and value "A" with prefix "#" shows
        // "#A".
        if(!UtilitiesHelper.isEmpty(number.value)){        	
        	column.setText(prefix+String.format(textFormat.replace("d", "s"),number.value));
        } else {        	
        	column.setText(prefix+String.format(textFormat, number.id));
        }

        if(number.id != -1) {
        	column.setVisibility(View.VISIBLE);
        } else {
        	column.setVisibility(View.INVISIBLE);
        }
		
		return column;
	}
	
	/**
	 * Like createBallView with no prefix, with suffix added after the number text.
	 */
	public View createPBMMBallView(Number number,
			Ball ball,String textFormat,String suffix) {
		
		if(textFormat.equals("")){
			textFormat = "%d";
		}

        TextView column = new TextView(context);
        column.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        column.setGravity(Gravity.CENTER);

        DimensionsHelper.setTextSize(context, column,DimensionType.BALL);
        DimensionsHelper.setMargins(context, column, DimensionType.BALL);
        DimensionsHelper.setSize(context, column, DimensionType.BALL);
        
        column.setTextColor(Color.parseColor(!"".equals(ball.getBallTextColor()) ? ball.getBallTextColor() : "#000000"));
        ShapeDrawable ds = new ShapeDrawable(new OvalShape());
        ds.getPaint().setColor(Color.parseColor(ball.getBallColor()));
        UiHelper.setBackgroundDrawable(column, ds);

        if(!UtilitiesHelper.isEmpty(number.value)){        	
        	column.setText(String.format(textFormat.replace("d", "s"),number.value)+suffix);
        } else {        	
        	// For example, id 3 with an empty format and suffix "+" gives "3+". The value branch
        	// above converts the format's 'd' to 's' the same way createBallView does.
        	column.setText(String.format(textFormat, number.id)+suffix);
        }
        
        if(number.id != -1) {
        	column.setVisibility(View.VISIBLE);
        } else {
        	column.setVisibility(View.INVISIBLE);
        }
		
		return column;
	}
	
	/**
	 * Builds a fixed placeholder ball: a grey oval with white "..." text, always visible, with
	 * colours taken from app resources rather than any configuration.
	 */
	public View createExtraBallView() {
        TextView column = new TextView(context);
        column.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        column.setGravity(Gravity.CENTER);

        DimensionsHelper.setTextSize(context, column,DimensionType.BALL);
        DimensionsHelper.setMargins(context, column, DimensionType.BALL);
        DimensionsHelper.setSize(context, column, DimensionType.BALL);
        
        column.setTextColor(context.getResources().getColor(R.color.white));
        ShapeDrawable ds = new ShapeDrawable(new OvalShape());
        ds.getPaint().setColor(context.getResources().getColor(R.color.gray));
        UiHelper.setBackgroundDrawable(column, ds);

        column.setText("...");
        
       
        column.setVisibility(View.VISIBLE);		
		return column;
	}
	
	/**
	 * Shows the plain id with no format or prefix. Both colours come straight from the Ball, with
	 * no fallback for an empty string.
	 */
	public View createExtraGamesBallView(Number number,
			Ball ball) {
        TextView column = new TextView(context);
        column.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        column.setGravity(Gravity.CENTER);

        DimensionsHelper.setTextSize(context, column,DimensionType.BALL);
        DimensionsHelper.setMargins(context, column, DimensionType.BALL);
        DimensionsHelper.setSize(context, column, DimensionType.BALL);
        
        column.setTextColor(Color.parseColor(ball.getBallTextColor()));
        ShapeDrawable ds = new ShapeDrawable(new OvalShape());
        ds.getPaint().setColor(Color.parseColor(ball.getBallColor()));
        UiHelper.setBackgroundDrawable(column, ds);

        column.setText(String.valueOf(number.id));

        if(number.id != -1) {
        	column.setVisibility(View.VISIBLE);
        } else {
        	column.setVisibility(View.INVISIBLE);
        }
		
		return column;
	}
	
	/**
	 * Without a cell, the TextView is returned with only its font and dimensions set: no
	 * background and no text, and it stays visible.
	 */
	public View createWinningNumberView(Number number,
			CellBoard cell) {
        TextView column = new TextView(context);
        column.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        column.setGravity(Gravity.CENTER);

        DimensionsHelper.setTextSize(context, column,DimensionType.BALL);
        DimensionsHelper.setMargins(context, column, DimensionType.BALL);
        DimensionsHelper.setSize(context, column, DimensionType.BALL);
        
        if(cell!=null){
        	ShapeDrawable ds = new ShapeDrawable(new OvalShape());
	        try {
	        	// Empty colours fall back to white. The text colour is parsed first, so a bad text
	        	// colour also skips the background colour, and the oval keeps its paint's default
	        	// colour.
	        	column.setTextColor(!UtilitiesHelper.isEmpty(cell.getTextColor())? Color.parseColor(cell.getTextColor()):Color.parseColor("#FFFFFF"));
	        	ds.getPaint().setColor(!UtilitiesHelper.isEmpty(cell.getBackColor())
	        			? Color.parseColor(cell.getBackColor()):Color.parseColor("#FFFFFF"));
			} catch (Exception e) {
				e.printStackTrace();
			}        
	        UiHelper.setBackgroundDrawable(column, ds);
	        
	        // When number.isQP is set, the text is "QP" whichever branch runs. Otherwise the
	        // string value is shown in preference to the id.
	        if(!UtilitiesHelper.isEmpty(number.value)){
	    		if(number.isQP){
	    			column.setText("QP");
	    		}else{
	    			column.setText(number.value);
	    		}
	    	} else {
	    		if(number.isQP){
	    			column.setText("QP");
				}else{
					column.setText(String.valueOf(number.id));
				}
	    	}
	        
	        if(number.id != -1) {
	        	column.setVisibility(View.VISIBLE);
	        } else {
	        	column.setVisibility(View.INVISIBLE);
	        }
        }
		
		return column;
	}
	
	/**
	 * Builds a ball from an MpBall with a bold font and a GradientDrawable oval. Selection changes
	 * only non-special balls.
	 */
	public View createBallView(Number number, MpBall ball) {
        TextView column = new TextView(context);
        column.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Bold.ttf"));
        column.setGravity(Gravity.CENTER);

        DimensionsHelper.setTextSize(context, column,DimensionType.BALL);
        DimensionsHelper.setMargins(context, column, DimensionType.BALL);
        DimensionsHelper.setSize(context, column, DimensionType.BALL);
        
        // Missing normal or special text colours are written back into the MpBall as black or
        // white, so the passed MpBall keeps these defaults after the call.
        if(!number.isSpecial){
			if(ball.getMpNormalTextColor()==null || ball.getMpNormalTextColor().isEmpty()) {
				ball.setMpNormalTextColor("#000000");
			}
			column.setTextColor(Color.parseColor(ball.getMpNormalTextColor()));
		}else{
			if(ball.getMpSpecialTextColor()==null || ball.getMpSpecialTextColor().isEmpty()) {
				ball.setMpSpecialTextColor("#FFFFFF");
			}
			column.setTextColor(Color.parseColor(ball.getMpSpecialTextColor()));
		}
        
        GradientDrawable ds = new GradientDrawable();
        ds.setShape(GradientDrawable.OVAL);
        
        // Background: a selected normal ball uses the selected colour (defaulting to white, which
        // is also stored back). An unselected one uses the normal colour or grey #b4b4b4, and a
        // special ball uses the special colour or white. Those last two defaults are not stored.
        if(!number.isSpecial){
	        if(number.isSelected){
	        	if(ball.getMpSelectedColor()==null || ball.getMpSelectedColor().isEmpty()) {
	        		ball.setMpSelectedColor("#FFFFFF");
	        	}
	        	ds.setColor(Color.parseColor(ball.getMpSelectedColor()));
			}else{
				if(ball.getMpNormalColor()==null || ball.getMpNormalColor().isEmpty()) {
					ds.setColor(Color.parseColor("#b4b4b4")); //GRAY.
				}else{
					ds.setColor(Color.parseColor(ball.getMpNormalColor()));
				}
	       	}
	    }else{
	    	if(ball.getMpSpecialColor()==null || ball.getMpSpecialColor().isEmpty()) {
	    		ds.setColor(Color.parseColor("#FFFFFF"));
	    	}else{
	    		ds.setColor(Color.parseColor(ball.getMpSpecialColor()));
			}
	    }
       
        UiHelper.setBackgroundDrawable(column, ds);

        if(!UtilitiesHelper.isEmpty(number.value)){
    		column.setText(number.value);
    	} else {
    		column.setText(String.valueOf(number.id));
    	}

        // Decides the final text: "QP" when number.isQP is set, else the string value if present,
        // else the id.
        if(!UtilitiesHelper.isEmpty(number.value)){
    		if(number.isQP){
    			column.setText("QP");
    		}else{
    			column.setText(number.value);
    		}
    	} else {
    		if(number.isQP){
    			column.setText("QP");
			}else{
				column.setText(String.valueOf(number.id));
			}
    	}
        if(number.id != -1) {
        	column.setVisibility(View.VISIBLE);
        } else {
        	column.setVisibility(View.INVISIBLE);
        }
		
		return column;
	}
}
