/*
 * Shows a list of saved coupons as rows with a name, a date, a cost label and amount, and a game
 * image on a coloured background taken from the stored GUI format. The GUI format is read once in
 * the constructor and consulted on every bind to find the game's tile and lobby entry by game id.
 * Row clicks go to an optional listener set through setOnFavoriteTicketClickListener, which
 * receives the view, the adapter position and the coupon at that position. The coupon list is held
 * by reference, so callers that change it must notify the adapter.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;

public class FavoriteTicketsRecyclerAdapter extends RecyclerView.Adapter<FavoriteTicketsRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Coupon> coupons;
    private OnFavoriteTicketClickListener onFavoriteTicketClickListener;
    private ConnectivityHelper mConnectivityHelper;
    private GUIFormat guiFormat;
    /**
     * Overwritten on each bind with the lobby entry of the coupon being bound; it carries nothing
     * from one row to the next.
     */
    private LobbyGame lobbyGame;

    public FavoriteTicketsRecyclerAdapter(Context context, ArrayList<Coupon> coupons, ConnectivityHelper connectivityHelper) {
        mContext = context;
        this.coupons = coupons;
        mConnectivityHelper = connectivityHelper;
        // Loaded only here, so a later change to the stored configuration is not seen by this
        // adapter.
        guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(context);
    }

    /**
     * The click handlers read this field at click time, so a listener set after the rows exist
     * still receives clicks.
     */
    public void setOnFavoriteTicketClickListener(OnFavoriteTicketClickListener mFavoriteTicketClickListener) {
        this.onFavoriteTicketClickListener = mFavoriteTicketClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout_* attributes are not applied
        // and RecyclerView gives the row default layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_favorite_tickets_item, null);

        final ViewHolder viewHolder = new ViewHolder(itemView);

        // A view keeps a single click listener, so this one replaces the listener the ViewHolder
        // constructor just registered on the same view, and row clicks are handled here.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while the row's removal is pending
                // layout; such clicks are dropped instead of being passed to getItem.
                if (onFavoriteTicketClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onFavoriteTicketClickListener.onItemClick(v, viewHolder.getAdapterPosition(), getItem(viewHolder.getAdapterPosition()));
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Coupon coupon = coupons.get(position);
        if (coupon != null) {
            // A null or empty name, as judged by UtilitiesHelper.isEmpty, shows the fixed
            // unnamed-coupon text instead.
            if (!UtilitiesHelper.isEmpty(coupon.name)) {
                viewHolder.titleView.setText(coupon.name);
            } else {
                viewHolder.titleView.setText(R.string.unamed_coupon_en);
            }
            // The coupon time is read as milliseconds and shown in the device's default time zone
            // as two-digit month, two-digit day and four-digit year joined by slashes.
            viewHolder.dateView.setText(convertDate(coupon.date, "MM/dd/yyyy"));
            viewHolder.costView.setText(R.string.cost_en);
            viewHolder.valueView.setText(CurrencyHelper.formatAmount(coupon.calculatedCost));

            // The tile lookup has to succeed before the lobby entry is read; with no GUI format or
            // no tile for this game, no image or background colour is set in this bind.
            if (guiFormat != null && guiFormat.getPageTileByGameId(coupon.gameId) != null) {
                lobbyGame = guiFormat.getLobbyGameByGameId(coupon.gameId);
                String url = guiFormat.getPageTileByGameId(coupon.gameId).getTileBackgroundImageURL();
                String sColor = lobbyGame.getLobbyBackgroundColor();
                // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB; a null or empty
                // string leaves the container's colour unchanged.
                if (sColor != null && !sColor.equals("")) {
                    viewHolder.imageContainerView.setBackgroundColor(Color.parseColor(sColor));
                }

                if (url != null) {

                    // The remote tile image is loaded only when a connectivity helper was given,
                    // the URL contains a dot and the device is online; otherwise the bundled logo
                    // for the game id from UiHelper.getGameLogo is shown.
                    if (mConnectivityHelper != null && url.contains(".") && mConnectivityHelper.isOnline()) {
                        Glide.with(mContext).load(url).into(viewHolder.imageView);
                    } else {
                        Glide.with(mContext).load(UiHelper.getGameLogo(coupon.gameId)).into(viewHolder.imageView);
                    }

                } else {
                    Glide.with(mContext).load(UiHelper.getGameLogo(coupon.gameId)).into(viewHolder.imageView);
                }
            }
        }
    }

    /**
     * DateFormat.format takes the time in milliseconds, so the Long is unboxed for the call.
     */
    private static String convertDate(Long time, String format) {
        return DateFormat.format(format, time).toString();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public interface OnFavoriteTicketClickListener {
        void onItemClick(View view, int position, Coupon coupon);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView dateView;
        TextView costView;
        TextView valueView;
        ImageView imageView;
        View imageContainerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Registers this holder as the click listener; onCreateViewHolder sets another
            // listener on the same view right after construction, which takes its place.
            itemView.setOnClickListener(this);

            titleView = (TextView) itemView.findViewById(R.id.title);
            // Regular weight is used for the title and date, bold for the cost label and amount.
            titleView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            dateView = (TextView) itemView.findViewById(R.id.date);
            dateView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            costView = (TextView) itemView.findViewById(R.id.cost);
            costView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));

            valueView = (TextView) itemView.findViewById(R.id.value);
            valueView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));

            imageView = (ImageView) itemView.findViewById(R.id.image);

            imageContainerView = itemView.findViewById(R.id.image_container);
        }

        @Override
        public void onClick(View v) {
            if (onFavoriteTicketClickListener != null) {
                onFavoriteTicketClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
     */
    public Coupon getItem(int position) {
        return coupons.get(position);
    }
}
