/*
 * Binds the prize tiers of one past draw into recycler rows. Each row shows the tier name, the
 * winner count and the amount per winner, and for some games an extra prize's winners and amount.
 * The constructor cuts the prize list to the number of divisions, so each row pairs the prize and
 * the division at the same index. Which columns are shown and which amount field is used depend on
 * gameId and, for Mega Millions, on comparing drawDate with
 * DateHelper.MegaMillionsChangeDateInMillis. The optional WinningNumber colour is set once per
 * holder.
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
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Division;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.ExtraPrize;
import com.dalvodex.loterie.louisiana.core.model.game.Prize;
import com.dalvodex.loterie.louisiana.core.model.game.PrizeId;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that populates information within the past draw prizes recyclerView.
 * It provides for each winning division:
 * -the winning tier
 * -the number of winners per tier
 * -the amount of money each winner
 */
public class PastDrawPrizesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String EMPTY = "";
    private static final String SLASH = "/";
    private static final String DASH = "-";
    private static final String NEW_LINE = "\n";
    /**
     * Shown in the extra columns when there is no extra prize, or when its divident is 0.
     */
    private static final String NA = "N/A";

    private Context mContext;
    private List<Prize> mPrizes;
    private ArrayList<Division> mDivisions;
    private WinningNumber mWinningNumber;
    private int gameId;
    private long drawDate;

    public PastDrawPrizesRecyclerAdapter(Context aContext, ArrayList<Prize> prizes,
                                         ArrayList<Division> divisions, WinningNumber winningNumber, int gameId, long drawDate) {
        mContext = aContext;
        // With 10 prizes and 9 divisions, only the first 9 prizes are kept. subList returns a view
        // backed by the caller's list, not a copy.
        mPrizes = (divisions.size() < prizes.size()) ? prizes.subList(0, divisions.size()) : prizes;
        mDivisions = divisions;
        mWinningNumber = winningNumber;
        this.gameId = gameId;
        this.drawDate = drawDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = localLayoutInflater.inflate(R.layout.activity_past_draw_number_game_winning_category_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // With no prizes, getItemCount still returns the number of divisions, but this guard skips
        // binding. For example, 0 prizes and 5 divisions give 5 rows that show only the layout's
        // default text.
        if (mDivisions.size() > position && mPrizes.size() > 0) {

            Prize prize = mPrizes.get(position);
            PrizeId prizeId = prize.getId();
            ViewHolder holder = (ViewHolder) viewHolder;

            // Show Division Number
            holder.mTierLevelText.setText(String.valueOf(mDivisions.get(position) != null ? mDivisions.get(position).getDivisionName() : prizeId.getCategoryCd()));
            // gameId and drawDate are fixed for the adapter, so every row takes the same branch.
            // The extra columns are only ever made visible here and are otherwise left as the
            // layout defines them.
            if (gameId == Statics.POWERBALL || (gameId == Statics.MEGA_MILLIONS && drawDate < DateHelper.MegaMillionsChangeDateInMillis())) {
                holder.mExtraWinnersText.setVisibility(View.VISIBLE);
                holder.mExtraShareText.setVisibility(View.VISIBLE);
            }

            // Show Number of Winners
            holder.mWinnersText.setText(String.valueOf(prize.getWinners()));
            // Pick 3, Pick 4 and Pick 5 rows hide the winner count.
            if (gameId == Statics.PICK_3 || gameId == Statics.PICK_4 || gameId == Statics.PICK_5 ) {
                holder.mWinnersText.setVisibility(View.GONE);
            }

            // Pick games show getWinningAmount and other games show getDivident, both divided by
            // Statics.DIVIDENT before formatting. In both cases the jackpot label replaces the
            // amount when the jackpot is positive and nobody won.
            if (gameId == Statics.PICK_3 || gameId == Statics.PICK_4 || gameId == Statics.PICK_5 ) {
                holder.mShareText.setText(prize.getJackpot() > 0 && prize.getWinners() == 0 ? mContext.getString(R.string.jackpot_en) : CurrencyHelper.formatAmount(prize.getWinningAmount() / Statics.DIVIDENT)); // Also checking if the division has winner
            } else {
                holder.mShareText.setText(prize.getJackpot() > 0 && prize.getWinners() == 0 ? mContext.getString(R.string.jackpot_en) : CurrencyHelper.formatAmount(prize.getDivident() / Statics.DIVIDENT)); // Also checking if the division has winner
            }

            ExtraPrize extraPrize = prize.getExtra();
            // Three-way choice: the jackpot label when the extra jackpot is positive with no
            // winners, otherwise the formatted divident when it is non-zero, otherwise N/A.
            if (extraPrize != null) {
                holder.mExtraShareText.setText(
                        prize.getExtra().getJackpot() > 0 && prize.getExtra().getWinners() == 0 ? mContext.getString(R.string.jackpot_en)
                                : prize.getExtra().getDivident() != 0 ? CurrencyHelper.formatAmount(prize.getExtra().getDivident() / Statics.DIVIDENT) : NA);
                holder.mExtraWinnersText.setText(String.valueOf(prize.getExtra().getWinners()));
            } else {
                // Both extra columns are set to N/A, so a recycled holder does not show the
                // previous tier's extra values.
                holder.mExtraWinnersText.setText(NA);
                holder.mExtraShareText.setText(NA);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Uses the division count when there are no prizes, and the trimmed prize count otherwise.
        return ((mPrizes.size() == 0) ? mDivisions.size() : mPrizes.size());
    }

    /**
     * An inner class so it can read mContext and mWinningNumber from the adapter.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTierLevelText;
        TextView mWinnersText;
        TextView mShareText;
        TextView mExtraWinnersText;
        TextView mExtraShareText;

        ViewHolder(View convertView) {
            super(convertView);
            mTierLevelText = (TextView) convertView.findViewById(R.id.identifier);
            mTierLevelText.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            mWinnersText = (TextView) convertView.findViewById(R.id.number_of_winners);
            mWinnersText.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            mShareText = (TextView) convertView.findViewById(R.id.amount_per_winner);
            mShareText.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            mExtraWinnersText = (TextView) convertView.findViewById(R.id.extra_number_of_winners);
            mExtraWinnersText.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            mExtraShareText = (TextView) convertView.findViewById(R.id.extra_amount_per_winner);
            mExtraShareText.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            // If the colour string cannot be parsed, the first parseColor call throws and none of
            // the five views change colour. The stack trace is printed and the layout's colours
            // remain.
            if (mWinningNumber != null) {
                try {
                    mTierLevelText.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                    mWinnersText.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                    mShareText.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));

                    mExtraWinnersText.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                    mExtraShareText.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
