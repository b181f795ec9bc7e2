/*
 * Lists game types as rows with a name, a logo loaded with Glide and a tick shown for selected
 * entries. A click passes only the row's adapter position to the listener given at construction.
 * That listener is called without a null check, so it must not be null.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.GameTypeFilter;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;

public class GameTypeRecyclerAdapter extends RecyclerView.Adapter<GameTypeRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<GameTypeFilter> mGameTypeFilters;
    private OnGameTypeClickListener onGameTypeClickListener;

    public GameTypeRecyclerAdapter(Context context, ArrayList<GameTypeFilter> mGameTypeFilters, OnGameTypeClickListener onGameTypeClickListener) {
        this.context = context;
        this.mGameTypeFilters = mGameTypeFilters;
        this.onGameTypeClickListener = onGameTypeClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Inflated against the parent without attaching, so the item layout's root layout params
        // are kept.
        view = LayoutInflater.from(context).inflate(R.layout.game_type_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        GameTypeFilter gameTypeFilter = mGameTypeFilters.get(position);
        if (gameTypeFilter != null) {
            // When the name is null, the title text is not set in this bind.
            if (gameTypeFilter.getGameName() != null) {
                viewHolder.mTitleView.setText(gameTypeFilter.getGameName());
            }

            // INVISIBLE keeps the tick's space, so the row's layout does not shift when the
            // selection changes.
            viewHolder.mImageTickView.setVisibility(gameTypeFilter.isSelected() ? View.VISIBLE : View.INVISIBLE);
            if (gameTypeFilter.getGameLogo() != null && !gameTypeFilter.getGameLogo().isEmpty()) {
                // Only spaces are escaped, e.g. "game logo.png" becomes "game%20logo.png"; other
                // characters reach Glide unchanged.
                String logoUrl = gameTypeFilter.getGameLogo().replaceAll(" ", "%20");
                Glide.with(context).load(logoUrl).into(viewHolder.mImageView);
            }
        }
    }

    public interface OnGameTypeClickListener {
        void onGameTypeClicked(int position);
    }

    @Override
    public int getItemCount() {
        return mGameTypeFilters.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTitleView;
        ImageView mImageView;
        ImageView mImageTickView;
        View mSeparator;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mImageTickView = (ImageView) itemView.findViewById(R.id.checkedType);
            mSeparator = itemView.findViewById(R.id.separator);

            mTitleView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        }

        @Override
        public void onClick(View view) {
            // Passes whatever getAdapterPosition returns, including NO_POSITION (-1) while the
            // row's removal is pending layout.
            onGameTypeClickListener.onGameTypeClicked(getAdapterPosition());
        }
    }

}
