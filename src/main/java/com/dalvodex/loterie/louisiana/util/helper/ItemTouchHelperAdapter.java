package com.dalvodex.loterie.louisiana.util.helper;

/**
 * Interface to notify a RecyclerView adapter about a move/swipe event,
 * i.e. that an item is <b>dismissed</b> or <b>moved</b>.
 */
public interface ItemTouchHelperAdapter {

	/**
	 * Called when an item has been dismissed (i.e. swiped).
	 * 
	 * @param position
	 *            The position of the item dismissed.
	 */
	void onItemDismiss(int position);

	/**
	 * Is called when an item is moved to another position.
	 * 
	 * @param fromPosition
	 *            The start position of the moved item.
	 * @param toPosition
	 *            Then resolved position of the moved item.
	 * @return <code>True</code> if the item was moved to the new position.
	 *         <code>False</code> otherwise.
	 */
	boolean onItemMove(int fromPosition, int toPosition);

}
