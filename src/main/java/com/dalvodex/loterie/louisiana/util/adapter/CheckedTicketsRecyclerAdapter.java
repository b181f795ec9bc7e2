/*
 * Binds a list of checked coupons (FindCouponSuccess) to rows that show a game logo over a colored
 * background, a formatted last-update date, the cost and a readable status. The adapter keeps the
 * caller's list and reads it by position in getItem, getItemCount and onBindViewHolder, so changes
 * to that list need the usual notify calls. The GUI format is loaded once in the constructor,
 * while the fast-play color is read again from preferences on every bind. Row taps go through
 * OnCheckedTicketClickListener, which can be set at any time and is skipped while null.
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
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccess;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CheckedTicketsRecyclerAdapter extends RecyclerView.Adapter<CheckedTicketsRecyclerAdapter.ViewHolder>{
    /**
     * Read once at construction; onBindViewHolder checks it for null before any use.
     */
    private GUIFormat guiFormat;
    private OnCheckedTicketClickListener onCheckedTicketClickListener;
    private ArrayList<FindCouponSuccess> checkedCoupons;
    private Context mContext;
    private ConnectivityHelper mConnectivityHelper;
    /**
     * Turns status keys from coupon winnings into display text. Lookups are exact and
     * case-sensitive, and a key not listed here gives null.
     */
    private HashMap<String, String> statusMap = new HashMap<>();
    /**
     * Written during each bind with the lobby entry for that row's game; it holds only the most
     * recently bound row's value.
     */
    private LobbyGame lobbyGame;

    public CheckedTicketsRecyclerAdapter(Context context, ArrayList<FindCouponSuccess> checkedCoupons, ConnectivityHelper connectivityHelper){
        this.mContext = context;
        this.checkedCoupons = checkedCoupons;
        mConnectivityHelper = connectivityHelper;
        guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(context);
        statusMap.put("Win", "Winner");
        statusMap.put("Free", "Free ticket");
        statusMap.put("Lost", "Not a Winner");
        statusMap.put("Lose", "Not a Winner");
        statusMap.put("NoWin", "Not a Winner");
        statusMap.put("Paid", "Paid");
        // "Pending draw" and "Pending" both map to the same text, as do "Lost", "Lose" and "NoWin".
        statusMap.put("Pending draw", "Not Yet a Winner");
        statusMap.put("Pending", "Not Yet a Winner");
        statusMap.put("Expired", "Expired");
        statusMap.put("NotActive", "Not Active");


    }

    /**
     * Can be called before or after rows exist, because the click handler reads this field when
     * the tap happens.
     */
    public void setOnCheckedTicketClickListener(OnCheckedTicketClickListener onCheckedTicketClickListener) {
        this.onCheckedTicketClickListener = onCheckedTicketClickListener;
    }

    @Override
    public CheckedTicketsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View V = LayoutInflater.from(mContext).inflate(R.layout.activity_checked_tickets_item, null);
        final ViewHolder viewHolder = new ViewHolder(V);
        V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedTicketClickListener != null) {
                    // getAdapterPosition() can be NO_POSITION (-1) while a change is pending,
                    // in which case the click is ignored.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The coupon is looked up by its current position when the tap happens,
                        // not captured at bind time, so it still matches the row after inserts or
                        // removals.
                        onCheckedTicketClickListener.onItemClick(v, position, getItem(position));
                    }

                }
            }
        });
        return viewHolder;
    }

    /**
     * Return the coupon which belongs to specific position
     *
     * @param position
     * @return the coupon
     */
    public FindCouponSuccess getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
        return checkedCoupons.get(position);
    }

    @Override
    public int getItemCount() {
        return checkedCoupons.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        FindCouponSuccess coupon = checkedCoupons.get(position);
        // Read from preferences again on every bind; a fixed hex color is used when the
        // configuration has no extra colors.
        String fastPlayColor = SharedPreferencesHelper.getGUIFormatConfiguration(mContext).getGuiConfiguration().getExtraColors() != null ? SharedPreferencesHelper.getGUIFormatConfiguration(mContext).getGuiConfiguration().getExtraColors().getFastPlayBackgroundColor() : "#78b750";

        // Background order: a game with a page tile uses its lobby background color, or gray when
        // the lobby entry or its color is missing or empty. Failing that, a fast-play game uses
        // fastPlayColor. Any other game gets no background set during this bind.
        if (guiFormat != null &&
                guiFormat.getPageTileByGameId(coupon.getGame()) != null){


            lobbyGame = guiFormat.getLobbyGameByGameId(coupon.getGame());

            if (lobbyGame != null){
                String bkgColor = lobbyGame.getLobbyBackgroundColor();

                if (bkgColor != null && !bkgColor.equals("")) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    holder.imageView.setBackgroundColor(Color.parseColor(bkgColor));

                } else {
                    holder.imageView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                }

            } else {
                holder.imageView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            }


        } else if (coupon.getGame() == Statics.FASTPLAY){
            holder.imageView.setBackgroundColor(Color.parseColor(fastPlayColor));

        }

        if (coupon != null) {

            // java.util.Date reads getDate() as epoch milliseconds.
            Date date = new Date(coupon.getDate());

            // The day of month is formatted on its own and parsed to an int to get its ordinal
            // suffix. That suffix then replaces the % placeholder in the full pattern, so it
            // appears directly after the day number.
            Integer day = Integer.parseInt(DateHelper.parseTimestamp(date,"d"));
            String formattedDate = DateHelper.parseTimestamp(date,"EEE, MMM d%, yyyy");
            String suffix = DateHelper.getDaySuffix(day);
            formattedDate = formattedDate.replace("%", suffix);

            holder.dateView.setText(mContext.getResources().getString(R.string.last_update) + " " + formattedDate);
            holder.dateView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));

            if (coupon.getWinnings() != null) {
                // A zero cost shows a dash instead of a formatted amount.
                if (coupon.getWinnings().getCost() == 0) {
                    holder.costView.setText("Cost: -");

                } else {
                    // The cast makes this a floating-point division, so any remainder after
                    // dividing by DIVIDENT_INT is kept as a fraction instead of being truncated.
                    holder.costView.setText("Cost: " + CurrencyHelper.formatAmount((double) coupon.getWinnings().getCost() / Statics.DIVIDENT_INT));
                }
                holder.costView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));

                int gameLogoImg;

                gameLogoImg = UiHelper.getGameLogo(coupon.getGame());

                // Glide sets the logo as the image content, which is drawn over the background
                // color chosen above.
                Glide.with(mContext).load(gameLogoImg).into(holder.imageView);

                // An unmapped or null status gives null from statusMap, and TextView shows null as
                // empty text.
                holder.statusView.setText(statusMap.get(coupon.getWinnings().getStatus()));
                holder.statusView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            } else {
                holder.costView.setText("");
                holder.statusView.setText("");
                // Clearing cancels any pending Glide load for this recycled view, so a logo from
                // an earlier row does not appear.
                Glide.clear(holder.imageView);
            }
        }
    }

    private static String convertDate(Long date, String dateFormat) {
        return DateFormat.format(dateFormat, date).toString();
    }

    /**
     * Non-static, so it can read mContext and the enclosing adapter's click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView costView;
        TextView statusView;
        TextView dateView;

        public ViewHolder(View convertView) {
            super(convertView);
            convertView.setOnClickListener(this);
            costView = (TextView) convertView.findViewById(R.id.cost);
            costView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            // Starts hidden (GONE), so it takes up no layout space.
            costView.setVisibility(View.GONE);

            dateView = (TextView) convertView.findViewById(R.id.date);
            dateView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            statusView = (TextView) convertView.findViewById(R.id.status);
            statusView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            imageView = (ImageView) convertView.findViewById(R.id.image);
        }

        @Override
        public void onClick(View v) {
            if (onCheckedTicketClickListener != null) {
                onCheckedTicketClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }


    }

    public interface OnCheckedTicketClickListener{
        /**
         * Receives the tapped view, its adapter position and the coupon at that position.
         */
        void onItemClick(final View v, int position,FindCouponSuccess coupon);
    }
}
