/*
 * Shows saved lottery coupons as list rows and opens a QR code screen for a chosen coupon. Each
 * row is bound from the coupon list: a formatted save date, a cost string, and a game background
 * chosen from the GUI format read once from shared preferences at construction. For Pick 3, 4 and
 * 5 coupons the cost gets a "≤" prefix when a column is a combo made only of quick-pick numbers,
 * which allNumbersAreQP and thereIsQPCombo decide. A row tap goes to the registered listener. A
 * tap on the barcode icon builds the coupon's QR payload and hands it to QRCodeActivity with the
 * amount and the QP-combo flag.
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
import com.dalvodex.loterie.louisiana.activity.QRCodeActivity;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.QRSerializerHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;
import java.util.Date;

public class SavedTicketsRecyclerAdapter extends RecyclerView.Adapter<SavedTicketsRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; every position the adapter receives indexes straight into
     * this list.
     */
    private ArrayList<Coupon> coupons;
    private Context mContext;
    private OnSavedTicketClickListener onSavedTicketClickListener;
    /**
     * Overwritten on every bind that finds a page tile for the coupon's game; its values are only
     * used within that bind.
     */
    private LobbyGame lobbyGame;
    /**
     * May be null; then rows never load the remote background image and always use the local game
     * logo.
     */
    private ConnectivityHelper mConnectivityHelper;
    /**
     * Read once in the constructor, so later preference changes are not seen; null skips all
     * background color and image setup in onBindViewHolder.
     */
    private GUIFormat guiFormat;

    /**
     * Receives the tapped row view, its adapter position and the coupon at that position.
     */
    public interface OnSavedTicketClickListener{
        void onItemClick(View view, int position, Coupon coupon);
    }

    public void setOnSavedTicketClickListener(OnSavedTicketClickListener onSavedTicketClickListener){
        this.onSavedTicketClickListener = onSavedTicketClickListener;
    }

    public SavedTicketsRecyclerAdapter(Context context, ArrayList<Coupon> coupons, ConnectivityHelper connectivityHelper) {
        this.mContext = context;
        this.coupons = coupons;
        mConnectivityHelper = connectivityHelper;
        guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(mContext);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateView;
        TextView costView;
        ImageView imageView;
        ImageView optionBarcode;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            dateView = (TextView) itemView.findViewById(R.id.date);
            dateView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            costView = (TextView) itemView.findViewById(R.id.cost);
            costView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            imageView = (ImageView) itemView.findViewById(R.id.image);
            optionBarcode = (ImageView) itemView.findViewById(R.id.option_barcode);
            optionBarcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A detached or removed holder reports NO_POSITION, and getItem would throw on
                    // -1.
                    if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                        showCouponBarcode(getItem(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if(onSavedTicketClickListener != null) {
                onSavedTicketClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

    @Override
    public SavedTicketsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_saved_tickets_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // setOnClickListener replaces the listener the ViewHolder constructor set on the same
        // view, so row taps go through this check and are dropped while the holder has
        // NO_POSITION.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSavedTicketClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSavedTicketClickListener.onItemClick(v, viewHolder.getAdapterPosition(), getItem(viewHolder.getAdapterPosition()));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SavedTicketsRecyclerAdapter.ViewHolder viewHolder, int position) {

        String cost = "";

        Coupon coupon = coupons.get(position);

        if (coupon != null) {

            // The Date constructor reads coupon.date as epoch milliseconds.
            Date savedDate = new Date(coupon.date);

            // The bare day number only feeds getDaySuffix. The % in the second pattern marks where
            // that suffix goes after formatting; for day 3, the text from getDaySuffix(3) replaces
            // the %.
            Integer day = Integer.parseInt(DateHelper.parseTimestamp(savedDate, "d"));
            String date = DateHelper.parseTimestamp(savedDate, "EEE, MMM d%, yyyy");

            String dayOfMonthSuffix = DateHelper.getDaySuffix(day);

            viewHolder.dateView.setText(date.replace("%", dayOfMonthSuffix));


        if(coupon.gameId == Statics.PICK_3 || coupon.gameId == Statics.PICK_4 || coupon.gameId == Statics.PICK_5) {

            // A fractional cost such as 2.5 (2.5 % 1 = 0.5) uses the format with trailing zeros; a
            // whole cost such as 3.0 (remainder 0) uses the plain format.
            String convertedAmount = (coupon.calculatedCost % 1) != 0.0 ? CurrencyHelper.formatAmountWithFollowingZeros(coupon.calculatedCost) : CurrencyHelper.formatAmount(coupon.calculatedCost);

            for (int j = 0; j < coupon.columns.size(); j++) {
                if (allNumbersAreQP(coupon.columns.get(j).id, coupon) && coupon.columns.get(j).availableGameType.getGameTypeName().toLowerCase().equals("combo")) {
                    // The contains check adds the prefix only once, even when several columns are
                    // quick-pick combos.
                    if (!convertedAmount.contains("≤")) {
                        convertedAmount = "≤" + " " + convertedAmount;
                    }
                }
            }

            cost = convertedAmount;
        } else {
            cost = CurrencyHelper.formatAmount(coupon.calculatedCost);
        }
            viewHolder.costView.setText(cost);

        // Only games with a page tile get a background color or image; other rows keep whatever
        // the recycled view last showed.
        if (guiFormat != null && guiFormat.getPageTileByGameId(coupon.gameId) != null) {
            lobbyGame = guiFormat.getLobbyGameByGameId(coupon.gameId);
            String backgroundImageLink = lobbyGame.getLobbyBackgroundImage();
            String color = lobbyGame.getLobbyBackgroundColor();

            // A non-empty color must be a string Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            if (color != null && !color.equals("")) {
                viewHolder.imageView.setBackgroundColor(Color.parseColor(color));
            }

            if (backgroundImageLink != null) {
                // The remote image needs a helper, a link containing a dot and a live connection.
                // If any of these is missing, or the link is null, the local game logo is loaded
                // instead.
                if (mConnectivityHelper != null
                        && backgroundImageLink.contains(".")
                        && mConnectivityHelper.isOnline()) {
                    Glide.with(mContext)
                            .load(backgroundImageLink)
                            .into(viewHolder.imageView);
                } else {
                    Glide.with(mContext)
                            .load(UiHelper.getGameLogo(coupon.gameId))
                            .into(viewHolder.imageView);
                }
            } else {
                Glide.with(mContext)
                        .load(UiHelper.getGameLogo(coupon.gameId))
                        .into(viewHolder.imageView);
            }
        }
        }
    }

    private static String convertDate(Long param, String patron) {
        return DateFormat.format(patron, param).toString();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, so callers check for
     * NO_POSITION first.
     */
    public Coupon getItem(int position) {
        return coupons.get(position);
    }

    private void showCouponBarcode(Coupon coupon) {
        double amount = 0;
        String convertedAmount = CurrencyHelper.formatAmount(amount);

        if(coupon.gameId == Statics.PICK_3 || coupon.gameId == Statics.PICK_4 || coupon.gameId == Statics.PICK_5) {

            convertedAmount = (coupon.calculatedCost % 1) != 0.0 ? CurrencyHelper.formatAmountWithFollowingZeros(coupon.calculatedCost) : CurrencyHelper.formatAmount(coupon.calculatedCost);

            for (int j = 0; j < coupon.columns.size(); j++) {
                if (allNumbersAreQP(coupon.columns.get(j).id, coupon) && coupon.columns.get(j).availableGameType.getGameTypeName().toLowerCase().equals("combo")) {
                    convertedAmount = "≤" + " " + convertedAmount;
                }
            }

            convertedAmount = CurrencyHelper.formatAmountWithFollowingZeros(coupon.calculatedCost);
        } else {
            convertedAmount = CurrencyHelper.formatAmount(coupon.calculatedCost);
        }

        // For Pick 3, 4 and 5 the amount passed is the trailing-zero format of calculatedCost, and
        // for other games it is the plain format. The QP-combo case travels separately as the
        // boolean from thereIsQPCombo.
        QRCodeActivity.show(mContext, QRSerializerHelper.createQRCodeForCoupon(coupon, mContext), convertedAmount, thereIsQPCombo(coupon), false);
    }

    /**
     * True when the coupon is Pick 3, 4 or 5 and at least one column has game type combo, in any
     * letter case, with every number a quick pick. Other games always give false.
     */
    public boolean thereIsQPCombo(Coupon coupon) {
        boolean thereIsQPCombo = false;

        if(coupon.gameId == Statics.PICK_3 || coupon.gameId == Statics.PICK_4 || coupon.gameId == Statics.PICK_5) {

            for (int j = 0; j < coupon.columns.size(); j++) {
                if (allNumbersAreQP(coupon.columns.get(j).id, coupon) && coupon.columns.get(j).availableGameType.getGameTypeName().toLowerCase().equals("combo")) {
                    thereIsQPCombo = true;
                }
            }
        }

        return thereIsQPCombo;
    }

    /**
     * Finds the column whose id matches case-insensitively (the last one if several match) and
     * checks each number's isQP flag. An id with no match, or a column with no numbers, returns
     * true, so callers pass ids taken from coupon.columns itself.
     */
    public boolean allNumbersAreQP(String columnId, Coupon coupon) {
        Column column = null;
        for (Column itemColumn : coupon.columns) {
            if (itemColumn.id.equalsIgnoreCase(columnId)) {
                column = itemColumn;
            }
        }

        boolean allAreQP = true;

        if (column != null) {
            for (com.dalvodex.loterie.louisiana.core.model.game.Number number : column.numbers) {
                if (!number.isQP) {
                    allAreQP = false;
                }
            }
        }

        return allAreQP;
    }

}
