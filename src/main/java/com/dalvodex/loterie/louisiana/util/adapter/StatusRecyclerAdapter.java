/*
 * Lists status filters as rows, each with a title and a tick mark shown for the selected ones. The
 * filter list is held by reference and read on each bind, so selection changes the caller makes
 * appear once it notifies the adapter. A row tap only reports the adapter position to the listener
 * given at construction. The listener decides what becomes selected.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.StatusFilter;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;

public class StatusRecyclerAdapter extends RecyclerView.Adapter<StatusRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<StatusFilter> mStatusFilters;
    private OnStatusClickListener onStatusClickListener;

    /**
     * A listener is required, because ViewHolder.onClick calls it without a null check.
     */
    public StatusRecyclerAdapter(Context mcontext, ArrayList<StatusFilter> statusFilters, OnStatusClickListener onStatusClickListener) {
        this.context = mcontext;
        this.mStatusFilters = statusFilters;
        this.onStatusClickListener = onStatusClickListener;

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTitleView;
        ImageView mImageTickView;
        View mSeparator;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            mTitleView = (TextView) view.findViewById(R.id.title);
            mImageTickView = (ImageView) view.findViewById(R.id.checkedType);
            mSeparator = view.findViewById(R.id.separator);

            mTitleView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed, and that
            // value is passed on unchanged.
            onStatusClickListener.onStatusClicked(this.getAdapterPosition());
        }
    }

    public interface OnStatusClickListener {
        void onStatusClicked(int position);
    }

    @Override
    public StatusRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).
                inflate(R.layout.status_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(StatusRecyclerAdapter.ViewHolder viewHolder, int position) {

        StatusFilter statusFilter = mStatusFilters.get(position);

        if ((statusFilter != null) && (statusFilter.getStatus() != null)) {

            viewHolder.mTitleView.setText(statusFilter.getStatus());
            // INVISIBLE rather than GONE keeps the tick's space, so titles stay aligned whether a
            // row is selected or not.
            int visibility = (statusFilter.isSelected()) ? View.VISIBLE : View.INVISIBLE;
            viewHolder.mImageTickView.setVisibility(visibility);
        }
    }

    @Override
    public int getItemCount() {
        return mStatusFilters.size();
    }
}
