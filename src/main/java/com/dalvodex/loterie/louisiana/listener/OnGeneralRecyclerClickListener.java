/*
 * Generic item-click callback that passes an int id and two untyped payloads.
 */
package com.dalvodex.loterie.louisiana.listener;

public interface OnGeneralRecyclerClickListener {
    public void onItemClicked(int id, Object data, Object extraData);

}
