/*
 * Binds participations into recycler rows showing the draw number, the draw date and time, and a
 * status text. The optional WinningNumber's details colour, if given, is applied to all three
 * fields once when each holder is created. Status codes become text through a string resource
 * whose name is built from the code, with a fallback text when the lookup fails.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Participation;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter class that populates the information inside participations recyclerView.
 */
public class ParticipationsRecyclerAdapter extends RecyclerView.Adapter<ParticipationsRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Participation> mParticipations;
    private WinningNumber mWinningNumber;

    public ParticipationsRecyclerAdapter(Context aContext, ArrayList<Participation> aParticipations, WinningNumber winningNumber) {
        mContext = aContext;
        mParticipations = aParticipations;
        mWinningNumber = winningNumber;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Only inflates the row layout. Fonts and colours are applied once in the ViewHolder
        // constructor.
        View view = localLayoutInflater.inflate(R.layout.layout_participations_row, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Participation participation = mParticipations.get(position);
        /**
         * Show Draw Number
         */

        if (participation.getDraw().getDrawNumber() != -1) {
            // A draw number of -1 marks a draw without a number. The else branch sets empty text
            // so a recycled row does not keep an earlier number.
            String draw = String.format(mContext.getString(R.string.ticket_coupon_draw), participation.getDraw().getDrawNumber());
            holder.mDrawTextView.setText(draw);

        } else {
            holder.mDrawTextView.setText("");
        }

        /**
         * Show Date
         */
        String dateToShow = DateHelper.parseTimestamp(new Date(participation.getDraw().getDrawDate()), "dd/MM/yyyy    HH:mm:ss");
        // The draw date is passed to Date, so it is treated as epoch milliseconds. The pattern
        // puts four spaces between the date and the time. The leading "  -  " separates it from
        // the draw text.
        holder.mDateTextView.setText("  -  " + dateToShow);

        /**
         * Show Status
         */
        String status = String.format(mContext.getString(R.string.ticket_coupon_status),
                (participation.getParticipationStatus() != null) ? getStatusForCode(participation.getParticipationStatus().getStatus()) : " ");
        // When the participation has no status object, a single space is put into the status
        // template instead.
        holder.mStatusTextView.setText(status);
    }

    @Override
    public int getItemCount() {
        return mParticipations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mDrawTextView;
        TextView mDateTextView;
        TextView mStatusTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            mDrawTextView = (TextView) itemView.findViewById(R.id.draw_text_view);
            mDrawTextView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            mDateTextView = (TextView) itemView.findViewById(R.id.date_text_view);
            mDateTextView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            mStatusTextView = (TextView) itemView.findViewById(R.id.status_text_view);
            mStatusTextView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            // If the colour string cannot be parsed, parseColor throws on the first call, so none
            // of the three views change colour. The stack trace is printed and the layout's
            // colours stay.
            if(mWinningNumber != null) {
                try {
                    mDrawTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                    mDateTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                    mStatusTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private String getStatusForCode(int code) {
        String ret;
        try {
            // The name is built from the code, so code 3 looks up coupon_status_title_3_en. Any
            // exception from the lookup or from getString, such as Resources.NotFoundException for
            // an id matching nothing, produces the text "MISSING MAPPING FOR STATUS: 3" instead.
            int statusIdentifier = UiHelper.getResourceIdentifier(mContext, UiHelper.ResourceType.STRING, "coupon_status_title_" + code + "_en");
            ret = mContext.getString(statusIdentifier);
        } catch (Exception ex) {
            ret = "MISSING MAPPING FOR STATUS: " + code;
        }
        return ret;
    }

}
