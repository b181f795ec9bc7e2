/*
 * Shows each string of values as a selectable text item. selectedPosition marks the single
 * selected item, starting at the constructor value or 0; a click moves it, redraws every item so
 * only the new one shows as selected, and then tells the listener.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;

/**
 * Row of draw counts to choose from; the chosen one is marked and its position goes to the
 * listener.
 */
public class MultipleDrawsRecyclerAdapter extends RecyclerView.Adapter<MultipleDrawsRecyclerAdapter.ViewHolder> {

    public interface NumberOfDrawsInterface {
        void onNumberOfDrawsSelected(int position);
    }

    private final Context context;
    private final ArrayList<String> values;
    private final NumberOfDrawsInterface listener;
    /**
     * Index into values; it is not checked against the list size, so a value outside 0 to size-1
     * leaves no item shown as selected.
     */
    private int selectedPosition;

    public MultipleDrawsRecyclerAdapter(Context context, ArrayList<String> values, int selectedPosition, NumberOfDrawsInterface listener) {
        this.context = context;
        this.values = values;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    public MultipleDrawsRecyclerAdapter(Context context, ArrayList<String> values, NumberOfDrawsInterface listener) {
        // Selects the first item by default.
        this(context, values, 0, listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.multiple_draws_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(values.get(position));
        // Sets the view's selected state, which a state-list background or text color can show.
        holder.title.setSelected(position == selectedPosition);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position when it is clicked rather than the position it was
                // bound with, which can be out of date after the list changes.
                selectedPosition = holder.getAdapterPosition();
                // A full refresh, so the item that was selected before is rebound too and loses
                // its selected state.
                notifyDataSetChanged();
                listener.onNumberOfDrawsSelected(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            // The font is set once, when the holder is created, not each time it is bound.
            title.setTypeface(TypefacesHelper.get(itemView.getContext(), "fonts/RobotoCondensed-Regular.ttf"));
        }
    }
}
