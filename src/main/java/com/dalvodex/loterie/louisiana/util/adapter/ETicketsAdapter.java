/*
 * Binds coupon summaries to history rows that show a localized status, the coupon date and time,
 * the cost, and a game tile image on a colored container. Status keys are turned into string
 * resources. Game visuals come from the GUI format loaded once in the constructor, but only for
 * game ids found in the list from Statics.getGameIds(). Each row's ViewHolder handles its own taps
 * and passes the coupon id, game id and winnings to the OnRecyclerItemClickListener given at
 * construction.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.game.LoterieCouponSummary;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.listener.OnRecyclerItemClickListener;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;

public class ETicketsAdapter extends RecyclerView.Adapter<ETicketsAdapter.ViewHolder> {

    private ArrayList<LoterieCouponSummary> data;
    private Context context;
    private GUIFormat guiFormat;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    /**
     * Holds known game ids as strings, so a numeric id must go through Integer.toString before the
     * lookup.
     */
    private ArrayList<String> gameIds;

    public ETicketsAdapter(Context context, ArrayList<LoterieCouponSummary> data,
                           OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.context = context;
        // Kept by reference, so the adapter reads the caller's list directly.
        this.data = data;
        this.guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(context);
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
        this.gameIds = Statics.getGameIds();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it to the parent; RecyclerView adds it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_history_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoterieCouponSummary item = data.get(position);
        if (item != null) {

            // When the status key is null, the switch is skipped and statusView keeps its current
            // text.
            if (item.getStatusKey() != null){
                String couponResponseStatusText = item.getStatusKey();


                // A String switch compares with equals, so keys must match exactly in lower case;
                // any other value goes to the unknown status.
                switch (couponResponseStatusText) {
                    case "blocked":
                        holder.statusView.setText(context.getResources().getString(R.string.coupon_status_BLOCKED));
                        break;
                    case "cancelled":
                        holder.statusView.setText(context.getResources().getString(R.string.coupon_status_CANCELLED));
                        break;
                    case "not_winning":
                        holder.statusView.setText(context.getResources().getString(R.string.coupon_status_NOT_WINNING));
                        break;
                    case "paid":
                        holder.statusView.setText(context.getResources().getString(R.string.coupon_status_PAID));
                        break;
                    case "played":
                        holder.statusView.setText(context.getResources().getString(R.string.coupon_status_PLAYED));
                        break;
                    case "winning":
                        holder.statusView.setText(context.getResources().getString(R.string.coupon_status_WON));
                        break;
                    default:
                        holder.statusView.setText(context.getResources().getString(R.string.coupon_status_UNKOWN));
                        break;
                }
            }


            // The long date is turned into a string here and convertDate parses it back to epoch
            // milliseconds; the pattern has four spaces between date and time.
            holder.dateView.setText(convertDate(Long.toString(item.getCouponDate()),"dd/MM/yyyy    HH:mm:ss"));
            holder.costView.setText(CurrencyHelper.formatAmount(item.getCouponCost() / Statics.DIVIDENT));

            // Game visuals are used only when the configuration exists and the game id is non-null
            // and listed among the known ids; otherwise the container turns black.
            if (guiFormat != null &&
                    item.getGameId() != null &&
                    gameIds != null &&
                    gameIds.contains(Integer.toString(item.getGameId()))){
                // The try covers a missing page tile and a color that cannot be parsed; either
                // error is logged, and the row keeps whatever was set before the failure.
                try {
                    int gameId = item.getGameId();
                    String temp = guiFormat.getPageTileByGameId(gameId).getTileBackgroundColor();

                    // A null tile color leaves the container's current background in place.
                    if (temp != null) {
                        holder.imageContainerView.setBackgroundColor(Color.parseColor(temp));
                    }

                    Glide.with(context).load(guiFormat.getPageTileByGameId(gameId).getTileBackgroundImageURL()).into(holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                holder.imageContainerView.setBackgroundColor(ContextCompat.getColor(context,R.color.black));
                Glide.with(context).load(0).into(holder.imageView);
            }
        }
    }

    private static String convertDate(String date, String dateFormat) {
        // DateFormat.format reads the long as epoch milliseconds in the device's default time
        // zone; Long.parseLong throws NumberFormatException for input that is not a number.
        return DateFormat.format(dateFormat, Long.parseLong(date)).toString();
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so changes to it need a notify call before RecyclerView
        // sees them.
        return data.size();
    }

    /**
     * Non-static inner class, so onClick can read data and the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        View imageContainerView;
        TextView statusView;
        TextView dateView;
        TextView costView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            statusView = (TextView) itemView.findViewById(R.id.txtv_status);
            statusView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Bold.ttf"));
            dateView = (TextView) itemView.findViewById(R.id.txtv_date);
            dateView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
            costView = (TextView) itemView.findViewById(R.id.txtv_cost);
            costView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imageContainerView = itemView.findViewById(R.id.image_container);
        }

        @Override
        public void onClick(final View v) {
            // getGameId() is an Integer that may be null, and the position may be NO_POSITION
            // (-1) during a layout pass; such clicks are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || data.get(position).getGameId() == null) {
                return;
            }
            // Coupon id and game id are sent as strings, and winnings is passed on unchanged from
            // the summary.
            onRecyclerItemClickListener.onItemClick(v,
                    Integer.toString(data.get(position).getCouponId()),
                    Integer.toString(data.get(position).getGameId()),
                    data.get(position).getWinnings());
        }
    }


}
