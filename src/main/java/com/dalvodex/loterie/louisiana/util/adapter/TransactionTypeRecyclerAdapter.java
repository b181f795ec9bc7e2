/*
 * Lists transaction-type filters as rows, each with a title and a tick mark for selected entries,
 * and reads the filter list by reference on each bind. Taps only report the adapter position to
 * the listener passed to the constructor. That listener owns the selection change and must notify
 * the adapter so the tick redraws. The layout, the ticked type-name display and the tap handling
 * follow the same scheme as the status filter list.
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
import com.dalvodex.loterie.louisiana.core.model.game.TransactionTypeFilter;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;

public class TransactionTypeRecyclerAdapter extends RecyclerView.Adapter<TransactionTypeRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<TransactionTypeFilter> mTransactionTypeFilters;
    private OnTransactionTypeClickListener onTransactionTypeClickListener;

    /**
     * A listener is required, because ViewHolder.onClick calls it without a null check.
     */
    public TransactionTypeRecyclerAdapter(Context mcontext, ArrayList<TransactionTypeFilter> transactionTypeFilters, OnTransactionTypeClickListener onTransactionTypeClickListener) {
        this.context = mcontext;
        this.mTransactionTypeFilters = transactionTypeFilters;
        this.onTransactionTypeClickListener = onTransactionTypeClickListener;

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
            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed, and the
            // listener receives that value as is.
            onTransactionTypeClickListener.onTransactionTypeClicked(this.getAdapterPosition());
        }
    }

    public interface OnTransactionTypeClickListener {
        void onTransactionTypeClicked(int position);
    }

    @Override
    public TransactionTypeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TransactionTypeRecyclerAdapter.ViewHolder(LayoutInflater.from(context).
                inflate(R.layout.transaction_type_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(TransactionTypeRecyclerAdapter.ViewHolder viewHolder, int position) {

        TransactionTypeFilter transactionTypeFilter = mTransactionTypeFilters.get(position);

        if ((transactionTypeFilter != null) && (transactionTypeFilter.getTransactionType() != null)) {

            viewHolder.mTitleView.setText(transactionTypeFilter.getTransactionType());
            // INVISIBLE rather than GONE keeps the tick's space, so unselected rows keep the same
            // layout as selected ones.
            int visibility = (transactionTypeFilter.isSelected()) ? View.VISIBLE : View.INVISIBLE;
            viewHolder.mImageTickView.setVisibility(visibility);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return mTransactionTypeFilters.size();
    }
}
