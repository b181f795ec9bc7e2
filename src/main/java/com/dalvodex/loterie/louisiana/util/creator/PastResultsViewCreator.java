/*
 * Builds a grid of colored oval ball views that shows one past draw result.
 * createPastDrawColumnContainer splits the balls of a WinningNumber into horizontal rows of at
 * most maxItemCountForRow and stacks the rows vertically. It calls createBallView once per ball to
 * produce a styled TextView. The Context passed to the constructor is used for every view, font,
 * color and dimension lookup.
 */
package com.dalvodex.loterie.louisiana.util.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Ball;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

public class PastResultsViewCreator {

    /**
     * Held for the life of the creator and used by both methods to create views and resolve
     * resources.
     */
    private Context mContext;

    public PastResultsViewCreator(Context context) {
        this.mContext = context;
    }

    /**
     * Returns a vertical container of horizontal rows, one row per maxItemCountForRow balls. The
     * gameId parameter is not read. With no balls the container is returned empty.
     */
    public View createPastDrawColumnContainer(WinningNumber result, int maxItemCountForRow, int gameId)
    {
        int ballsCount = result.getBalls().size();

        int itemCountForRow = maxItemCountForRow;
        LinearLayout container = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        // Rows needed, rounded up: for example 7 balls with at most 3 per row gives ceil(7/3) = 3
        // rows holding 3, 3 and 1 balls.
        int containersCount = (int) Math.ceil((double)ballsCount / (double)itemCountForRow);
        // Each row gets the same fixed width, one ball plus both side margins for every slot, plus
        // 45. For example, size 40 and margin 4 with 3 slots gives (40 + 8) * 3 + 45 = 189. A
        // short last row therefore keeps the full width, and START gravity packs its balls to the
        // left.
        int containerWidth = ((DimensionsHelper.getSize(mContext, DimensionsHelper.DimensionType.BALL) +
                DimensionsHelper.getMargins(mContext, DimensionsHelper.DimensionType.BALL) * 2) * itemCountForRow) + 45;
        for (int i = 0; i < containersCount; i++) {
            LinearLayout internalContainer = new LinearLayout(mContext);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            internalContainer.setLayoutParams(par);
            internalContainer.setGravity(Gravity.START);
            internalContainer.setOrientation(LinearLayout.HORIZONTAL);
            View ball = null;
            for (int j = 0; j < itemCountForRow; j++) {
                // Row-major index: in row i = 1 with 3 per row, slots j = 0..2 map to balls 3..5.
                int ballIndex = i * itemCountForRow + j;
                // Slots past the last ball get no view, so the final row simply holds fewer
                // children.
                if (ballIndex < ballsCount) {
                    ball = createBallView(result.getBalls().get(ballIndex), false);
                } else {
                    ball = null;
                }
                if(ball != null){
                    // Balls are added in order with no gaps, so index j always equals the row's
                    // current child count.
                    internalContainer.addView(ball, j);
                }
            }
            container.addView(internalContainer, i);
        }
        return container;
    }

    /**
     * When isEmptyBall is false, ball must carry parseable color strings, otherwise
     * Color.parseColor throws and nothing here catches it.
     */
    private View createBallView(Ball ball, boolean isEmptyBall){
        TextView text = new TextView(mContext);
        Typeface typeface = TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf");
        text.setTypeface(typeface);
        text.setGravity(Gravity.CENTER);
        DimensionsHelper.setTextSize(mContext, text, DimensionsHelper.DimensionType.BALL);
        DimensionsHelper.setMargins(mContext, text, DimensionsHelper.DimensionType.BALL);
        DimensionsHelper.setSize(mContext, text, DimensionsHelper.DimensionType.BALL);
        // Empty balls use white text on a gray oval and show "..."; real balls take both colors
        // from the Ball's hex strings. The only call in this class passes false.
        text.setTextColor(isEmptyBall ? ContextCompat.getColor(mContext, R.color.white) : Color.parseColor(ball.getBallTextColor()));
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(isEmptyBall ? ContextCompat.getColor(mContext, R.color.gray) : Color.parseColor(ball.getBallColor()));
        UiHelper.setBackgroundDrawable(text, drawable);
        if(isEmptyBall) text.setText("...");
        return text;
    }
}
