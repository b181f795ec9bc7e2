/*
 * Shows a list of numbers as round badges whose fill and text colour depend on whether each number
 * is selected, using the manual pick screen's background colour. Each holder builds its own oval
 * GradientDrawable in its constructor, and binding only changes that drawable's colour, so rows do
 * not share drawable state. The board gives the valid number range, and the number list is held by
 * reference.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;

public class FavoritesRecyclerAdapter extends RecyclerView.Adapter<FavoritesRecyclerAdapter.ViewHolder> {
    private static final String TAG = FavoritesRecyclerAdapter.class.getSimpleName();

    private Context context;
    private ArrayList<Number> data;
    /**
     * Read by every holder constructor and every bind, so it has to be set before the first holder
     * is created, as the constructor does.
     */
    private ManualPickGameScreen manualPickGameScreen;
    private Board board;

    public FavoritesRecyclerAdapter(Context context, ArrayList<Number> data, ManualPickGameScreen manualPickGameScreen, String name, Board board) {
        LogHelper.d(TAG, "FavoritesRecyclerAdapter created");
        this.context = context;
        this.data = data;
        this.board = board;
        this.manualPickGameScreen = manualPickGameScreen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_favorite_numbers_pick_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Number number = data.get(position);
        // The badge text is the number's id in decimal, e.g. 7 shows as "7".
        viewHolder.titleView.setText(String.valueOf(number.id));

        if (number.id >= board.getMinimumNumber() && number.id <= board.getMaximumNumber()) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white_transparent_light));
        }

        // Selected: white fill with the number drawn in the screen's background colour.
        // Unselected: faded white text on a fill 10 percent darker than that colour, from the 0.1f
        // factor.
        if (number.isSelected) {
            viewHolder.mainDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.titleView.setTextColor(Color.parseColor(manualPickGameScreen.getMpBackgroundColor()));
        } else {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white_transparent_light));
            viewHolder.mainDrawable.setColor(UiHelper.convertHexToRGBDarkerByPercent(manualPickGameScreen.getMpBackgroundColor(), 0.1f));

        }
    }

    /**
     * Returns the Number object held in the list itself, so changing its isSelected and notifying
     * the adapter changes its badge on the next bind.
     */
    public Number getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView tickView;
        ShapeDrawable drawable;
        GradientDrawable mainDrawable;

        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            tickView = (ImageView) view.findViewById(R.id.image);

            // The tick image gets a plain oval whose stroke width is 1 dp converted to pixels for
            // the device density.
            drawable = new ShapeDrawable(new OvalShape());
            // No colour array is given; the fill comes from setColor below.
            mainDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, null);

            // A 2 px white ring surrounds the badge; the fill starts at the unselected colour and
            // is replaced on each bind.
            mainDrawable.setStroke(2, Color.WHITE);
            mainDrawable.setShape(GradientDrawable.OVAL);
            mainDrawable.setColor(UiHelper.convertHexToRGBDarkerByPercent(manualPickGameScreen.getMpBackgroundColor(), 0.1f));

            drawable.getPaint().setStrokeWidth(UiHelper.dpToPx(context.getResources(), 1));

            UiHelper.setBackgroundDrawable(tickView, drawable);
            UiHelper.setBackgroundDrawable(titleView, mainDrawable);
        }
    }

}
