/*
 * Item-click callback that passes the view, two string ids and a winnings value.
 */
package com.dalvodex.loterie.louisiana.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View v, String id, String gameId, Integer winnings);
}
