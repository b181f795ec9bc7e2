/*
 * Lets a RecyclerView row be swiped left to dismiss it, and passes the swiped position to the
 * adapter given to the constructor. During a swipe only the row's main_row view is moved, so
 * anything laid out behind it stays in place. When the gesture ends, clearView sets that view's
 * offset back to 1 pixel. Long-press drag is off and onMove reports no move, so rows are never
 * reordered even though up and down drag flags are declared.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    /**
     * Fraction of the row's size it must travel before the swipe counts; 0.4 means 40%.
     */
    private static final float SWIPE_THRESHOLD = 0.4f;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Only LEFT is allowed, so onSwiped does not check the direction.
        final int swipeFlags = ItemTouchHelper.LEFT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter does the removal; this callback keeps no list of its own.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Swipes skip the default drawing, which would move the whole itemView; drags and idle
        // states still use it.
        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // only the foreground row moves while swiping
            if(viewHolder != null && viewHolder.itemView != null && viewHolder.itemView.findViewById(R.id.main_row)!= null){
                viewHolder.itemView.findViewById(R.id.main_row).setTranslationX(dX);
            }

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw moved main_row directly, so its translation has to be reset here when the
        // gesture ends or is cancelled.
        if(viewHolder != null && viewHolder.itemView != null && viewHolder.itemView.findViewById(R.id.main_row)!= null)
            viewHolder.itemView.findViewById(R.id.main_row).setTranslationX(1);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return SWIPE_THRESHOLD;
    }
}
