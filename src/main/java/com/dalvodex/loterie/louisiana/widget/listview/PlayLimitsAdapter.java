/*
 * Shows a list of player limit records as RecyclerView rows inflated from play_limits_list_row.
 * The list given to the constructor is kept by reference and read both for the item count and on
 * each bind. Each view holder looks up its four TextViews once, when its row is inflated. Each
 * bind turns one record into a start date, a duration label, an amount and a coloured status.
 */
package com.dalvodex.loterie.louisiana.widget.listview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.response.PlayerLimits;
import com.dalvodex.loterie.louisiana.core.util.Statics;

import java.util.Date;
import java.util.List;

public class PlayLimitsAdapter extends RecyclerView.Adapter<PlayLimitsAdapter.MyViewHolder> {

    /**
     * Stored as passed, not copied, so it is the only source of row data.
     */
    private List<PlayerLimits> playLimitsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fromDate, duration, amount, limitStatus;

        public MyViewHolder(View view) {
            super(view);
            fromDate = (TextView) view.findViewById(R.id.fromDate);
            duration = (TextView) view.findViewById(R.id.duration);
            amount = (TextView) view.findViewById(R.id.amount);
            limitStatus = (TextView) view.findViewById(R.id.limitStatus);
        }
    }


    public PlayLimitsAdapter(List<PlayerLimits> playLimitsList) {
        this.playLimitsList = playLimitsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.play_limits_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PlayerLimits playLimits = playLimitsList.get(position);

        // Date(long) reads the start date as epoch milliseconds, and toString formats it in the
        // device's default time zone.
        Date date = new Date(playLimits.getStartDate());

        String startDate = date.toString();
        String amount;
        String status;
        String color;
        String type;




        // Maps the limit type code to a duration label, e.g. 102 shows 7 Days; any other code
        // leaves the duration blank.
        switch (playLimits.getLimitType()){
            case 101:
                type = "24 Hours";
                break;
            case 102:
                type = "7 Days";
                break;
            case 103:
                type = "30 Days";
                break;
            default:
                type = "";
        }

        // The limit value is divided by Statics.DIVIDENT_INT before the dh suffix is added.
        amount = playLimits.getLimitValue()/Statics.DIVIDENT_INT + " dh";
        // Only type "C" counts as Current; any other value is Future, and the colour below uses
        // the same test.
        status = playLimits.getType().equals("C")?"Current" : "Future";
        color = playLimits.getType().equals("C")?"#336600" : "#FF9933";

        holder.fromDate.setText(startDate);
        holder.duration.setText(type);
        holder.amount.setText(amount);
        holder.limitStatus.setText(status);
        holder.limitStatus.setTextColor(Color.parseColor(color));
    }

    @Override
    public int getItemCount() {
        return playLimitsList.size();
    }
}
