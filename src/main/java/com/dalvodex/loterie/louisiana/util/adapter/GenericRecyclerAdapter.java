/*
 * Base adapter that leaves view creation and binding to subclasses in this package through
 * createView and bindView, and handles row clicks, item lookup and swipe-dismiss itself. Each
 * click passes the position, the item and this adapter to one shared listener. Holders cache child
 * views by id on first lookup, so bind code can fetch them repeatedly without searching the tree
 * again. Dismissing an item removes it from the backing list and, inside PlayNumberGameActivity,
 * asks the activity to refresh its views.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.activity.PlayNumberGameActivity;
import com.dalvodex.loterie.louisiana.listener.OnGeneralRecyclerClickListener;
import com.dalvodex.loterie.louisiana.util.helper.ItemTouchHelperAdapter;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericRecyclerAdapter<T> extends RecyclerView.Adapter<GenericRecyclerAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private List<T> mData;

    private OnGeneralRecyclerClickListener mOnClickListener;

    private Context mContext;

    /**
     * Holds this same adapter; it is what the click listener receives as its adapter argument.
     */
    private GenericRecyclerAdapter mSpecificRecyclerAdapter;

    public GenericRecyclerAdapter(Context context, List<T> data, OnGeneralRecyclerClickListener onClickListener) {
        super();
        mData = Collections.emptyList();
        mData = data;
        this.mOnClickListener = onClickListener;
        mContext = context;
        mSpecificRecyclerAdapter = this;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final ViewHolder viewHolder = new ViewHolder(createView(parent, viewType), mContext);
        viewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are reported only for positions from 0 to the list size minus one, which
                // drops NO_POSITION (-1) and positions past the end after a removal.
                if (mData.size() > viewHolder.getAdapterPosition() && viewHolder.getAdapterPosition() >= 0) {
                    mOnClickListener.onItemClicked(viewHolder.getAdapterPosition(), mData.get(viewHolder.getAdapterPosition()), mSpecificRecyclerAdapter);
                }
            }
        });

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T t = getItem(position);
        bindView(t, holder, position);
    }


    /**
     * Package-private, so only subclasses in this package can implement it; it receives the item
     * from getItem, which may be null.
     */
    abstract void bindView(T item, ViewHolder viewHolder, int position);


    abstract View createView(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past its
     * end; a negative position still reaches List.get.
     */
    public T getItem(int position) {
        if (mData == null || position >= mData.size())
            return null;
        return mData.get(position);
    }

    /**
     * Only the reference changes and nothing is notified here, so the caller has to call a notify
     * method for rows to redraw.
     */
    public void setList(List<T> list) {
        mData = list;
    }

    public List<T> getList() {
        return mData;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false reports every drag move as not handled, so rows cannot be reordered.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
        if (mData.size() > position) {
            // The list must support remove; a fixed-size or immutable list throws
            // UnsupportedOperationException here.
            mData.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed position to the end, so their holders show their
            // new positions.
            notifyItemRangeChanged(position, getItemCount());
            if (mContext instanceof PlayNumberGameActivity) {
                ((PlayNumberGameActivity) (mContext)).updateViews(true);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Key 0 holds the row's root view; other keys are view ids found under it.
         */
        private Map<Integer, View> mMapView = new HashMap<>();

        private Context mContext;

        public ViewHolder(View view, Context context) {
            super(view);
            mContext = context;

            setTypeFace(view, "fonts/RobotoCondensed-Regular.ttf");

            mMapView.put(0, view);
        }

        public void initViewById(int id) {
            View view = null;
            if (getView() != null) {
                view = getView().findViewById(id);
            }
            // Ids with no matching view are not cached, so each later lookup searches again and
            // returns null.
            if (view != null)
                mMapView.put(id, view);
        }

        public View getView() {
            return getView(0);
        }

        public View getView(int id) {
            if (!mMapView.containsKey(id)) {
                initViewById(id);
            }
            return mMapView.get(id);
        }

        /**
         * Walks the tree depth-first and sets the font on every TextView below the given view; the
         * given view itself is not changed even when it is a TextView.
         */
        public void setTypeFace(View view, String fontType) {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (((ViewGroup) view).getChildAt(i) instanceof TextView)
                        ((TextView) ((ViewGroup) view).getChildAt(i)).setTypeface(TypefacesHelper.get(mContext, fontType));
                    else
                        setTypeFace(((ViewGroup) view).getChildAt(i), fontType);
                }
            }
        }
    }
}
