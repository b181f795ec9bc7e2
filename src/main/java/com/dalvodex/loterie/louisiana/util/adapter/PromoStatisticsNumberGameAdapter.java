/*
 * Backs a list of prize statistics rows, where each WinnerInfo in the held list becomes one row
 * with six text slots arranged as three left/right pairs. getView inflates the row layout once per
 * recycled view and caches the six TextViews, with their fonts and colours, in a ViewHolder stored
 * as the view's tag. It then picks a text layout by the item's runtime type: the minute, place and
 * category variants, or the plain winner case. Each layout fills the slots from string resources,
 * the draw label, the winner count and a formatted amount, and toggleLabels then hides every slot
 * left empty. The adapter keeps a reference to the caller's list, so setData and remove change
 * what the next getView reads.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.CategoryInfo;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.MinuteInfo;
import com.dalvodex.loterie.louisiana.core.model.game.PlaceInfo;
import com.dalvodex.loterie.louisiana.core.model.game.WinnerInfo;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;

public class PromoStatisticsNumberGameAdapter extends BaseAdapter {
    private static final String TAG = PromoStatisticsNumberGameAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied; getCount, getItem and getView all read it directly, so a
     * position passed in must be below its current size.
     */
    private ArrayList<WinnerInfo> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private Content mContent;
    private String mDraw;

    public PromoStatisticsNumberGameAdapter(Context context, Content content,
                                            ArrayList<WinnerInfo> winnerInfos, String draw) {
        super();
        LogHelper.d(TAG, "PromoStatisticsNumberGameAdapter created");
        mContext = context;
        mContent = content;
        mData = winnerInfos;
        mDraw = draw;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public WinnerInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WinnerInfo winnerInfo = mData.get(position);

        ViewHolder holder;
        // Only fresh views get fonts and colours; recycled views keep them from their first
        // inflation, so the secondary colour in mContent is read once per view and later changes
        // do not reach existing rows. Color.parseColor throws IllegalArgumentException if that
        // string is not a colour it recognises.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_promo_statistics_number_game_item, null);
            holder = new ViewHolder();
            holder.mTitleOneLeftView = (TextView) convertView.findViewById(R.id.title_one_left);
            holder.mTitleOneLeftView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            holder.mTitleOneRightView = (TextView) convertView.findViewById(R.id.title_one_right);
            holder.mTitleOneRightView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            holder.mTitleTwoLeftView = (TextView) convertView.findViewById(R.id.title_two_left);
            holder.mTitleTwoLeftView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            holder.mTitleTwoLeftView.setTextColor(Color.parseColor(mContent.presentationInterface.gameColors.secondary));
            holder.mTitleTwoRightView = (TextView) convertView.findViewById(R.id.title_two_right);
            holder.mTitleTwoRightView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            holder.mTitleTwoRightView.setTextColor(Color.parseColor(mContent.presentationInterface.gameColors.secondary));
            holder.mTitleThreeLeftView = (TextView) convertView.findViewById(R.id.title_three_left);
            holder.mTitleThreeLeftView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            holder.mTitleThreeRightView = (TextView) convertView.findViewById(R.id.title_three_right);
            holder.mTitleThreeRightView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first matching instanceof wins, and the last test accepts any non-null WinnerInfo,
        // so the specialised types must be tested before it. A null element matches no branch, and
        // the view keeps whatever text it showed before.
        if (winnerInfo instanceof MinuteInfo) {
            String oneLeft = String.format(mContext.getString(R.string.statistics_minutes_left_title_en),
                    ((MinuteInfo) winnerInfo).minutes);
            String twoLeft = String.format(mContext.getString(R.string.statistics_minutes_left_subtitle_en),
                    CurrencyHelper.formatAmount(winnerInfo.amount));

            holder.mTitleOneLeftView.setText(oneLeft);
            // Every slot is set, even to an empty string, because a recycled view may still hold
            // text from a row of another type; toggleLabels then hides the blank ones.
            holder.mTitleOneRightView.setText("");
            holder.mTitleTwoLeftView.setText(twoLeft);
            holder.mTitleTwoRightView.setText("");
            holder.mTitleThreeLeftView.setText("");
            holder.mTitleThreeRightView.setText("");
            toggleLabels(holder);
        } else if (winnerInfo instanceof PlaceInfo) {
            String oneLeft;
            String oneRight;
            String twoLeft;
            String twoRight;
            String threeLeft;

            // Exactly one winner selects the singular resources; any other count, including 0,
            // takes the plural ones, so winners == 3 formats the plural subtitle with 3.
            if (winnerInfo.winners == 1) {
                oneLeft = String.format(mContext.getString(R.string.statistics_places_left_title_en), mDraw);
                oneRight = mContext.getString(R.string.statistics_places_right_title_en);
                twoLeft = String.format(mContext.getString(R.string.statistics_places_left_subtitle_en),
                        winnerInfo.winners);
            } else {
                oneLeft = String.format(mContext.getString(R.string.statistics_places_left_title_plural_en, mDraw));
                oneRight = mContext.getString(R.string.statistics_places_right_title_plural_en);
                twoLeft = String.format(mContext.getString(R.string.statistics_places_left_subtitle_plural_en),
                        winnerInfo.winners);
            }

            // The amount and place lines are the same for both counts; only the titles and the
            // count subtitle differ.
            twoRight = String.format(mContext.getString(R.string.statistics_places_right_subtitle_en),
                    CurrencyHelper.formatAmount(winnerInfo.amount));
            threeLeft = String.format(mContext.getString(R.string.statistics_places_left_bottom_title_en),
                    ((PlaceInfo) winnerInfo).place);

            holder.mTitleOneLeftView.setText(oneLeft);
            holder.mTitleOneRightView.setText(oneRight);
            holder.mTitleTwoLeftView.setText(twoLeft);
            holder.mTitleTwoRightView.setText(twoRight);
            holder.mTitleThreeLeftView.setText(threeLeft);
            holder.mTitleThreeRightView.setText("");
            toggleLabels(holder);
        } else if (winnerInfo instanceof CategoryInfo) {
            String oneLeft;
            String oneRight;
            String twoLeft;
            String twoRight;

            if (winnerInfo.winners == 1) {
                oneLeft = String.format(mContext.getString(R.string.statistics_category_left_title_en, mDraw));
                oneRight = mContext.getString(R.string.statistics_category_right_title_en);
                twoLeft = String.format(mContext.getString(R.string.statistics_category_left_subtitle_en),
                        winnerInfo.winners);
            } else {
                oneLeft = String.format(mContext.getString(R.string.statistics_category_left_title_plural_en, mDraw));
                oneRight = mContext.getString(R.string.statistics_category_right_title_en);
                twoLeft = String.format(mContext.getString(R.string.statistics_category_left_subtitle_plural_en),
                        winnerInfo.winners);
            }

            // Two format arguments, sctg then ctg, in that order, so the resource's placeholders
            // must follow the same order.
            twoRight = String.format(mContext.getString(R.string.statistics_category_right_subtitle_en),
                    ((CategoryInfo) winnerInfo).sctg, ((CategoryInfo) winnerInfo).ctg);

            holder.mTitleOneLeftView.setText(oneLeft);
            holder.mTitleOneRightView.setText(oneRight);
            holder.mTitleTwoLeftView.setText(twoLeft);
            holder.mTitleTwoRightView.setText(twoRight);
            holder.mTitleThreeLeftView.setText("");
            holder.mTitleThreeRightView.setText("");
            toggleLabels(holder);
        } else if (winnerInfo instanceof WinnerInfo) {
            String oneLeft;
            String oneRight;
            String twoLeft;
            String twoRight;

            if (winnerInfo.winners == 1) {
                oneLeft = mContext.getString(R.string.statistics_winners_left_title_en);
                oneRight = mContext.getString(R.string.statistics_winners_right_title_en);
                twoLeft = String.format(mContext.getString(R.string.statistics_winners_left_subtitle_en),
                        winnerInfo.winners);
                twoRight = String.format(mContext.getString(R.string.statistics_winners_right_subtitle_en),
                        CurrencyHelper.formatAmount(winnerInfo.amount));
            } else {
                oneLeft = mContext.getString(R.string.statistics_winners_left_title_plural_en);
                oneRight = mContext.getString(R.string.statistics_winners_right_title_plural_en);
                twoLeft = String.format(mContext.getString(R.string.statistics_winners_left_subtitle_plural_en),
                        winnerInfo.winners);
                twoRight = String.format(mContext.getString(R.string.statistics_winners_right_subtitle_plural_en),
                        CurrencyHelper.formatAmount(winnerInfo.amount));
            }

            holder.mTitleOneLeftView.setText(oneLeft);
            holder.mTitleOneRightView.setText(oneRight);
            holder.mTitleTwoLeftView.setText(twoLeft);
            holder.mTitleTwoRightView.setText(twoRight);
            holder.mTitleThreeLeftView.setText("");
            holder.mTitleThreeRightView.setText("");
            toggleLabels(holder);
        }

        return convertView;
    }

    /**
     * Must run after the texts are set, since it decides visibility from the current text. Each
     * empty slot becomes GONE so it takes no layout space, and each non-empty one becomes VISIBLE
     * again, which restores slots that an earlier row hid in a recycled view. For a MinuteInfo
     * row, only the left slots of the first two lines stay visible.
     */
    private void toggleLabels(ViewHolder holder) {
        if (!TextUtils.isEmpty(holder.mTitleOneLeftView.getText().toString()))
            holder.mTitleOneLeftView.setVisibility(View.VISIBLE);
        else
            holder.mTitleOneLeftView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(holder.mTitleOneRightView.getText().toString()))
            holder.mTitleOneRightView.setVisibility(View.VISIBLE);
        else
            holder.mTitleOneRightView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(holder.mTitleTwoLeftView.getText().toString()))
            holder.mTitleTwoLeftView.setVisibility(View.VISIBLE);
        else
            holder.mTitleTwoLeftView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(holder.mTitleTwoRightView.getText().toString()))
            holder.mTitleTwoRightView.setVisibility(View.VISIBLE);
        else
            holder.mTitleTwoRightView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(holder.mTitleThreeLeftView.getText().toString()))
            holder.mTitleThreeLeftView.setVisibility(View.VISIBLE);
        else
            holder.mTitleThreeLeftView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(holder.mTitleThreeRightView.getText().toString()))
            holder.mTitleThreeRightView.setVisibility(View.VISIBLE);
        else
            holder.mTitleThreeRightView.setVisibility(View.GONE);
    }

    /**
     * Replaces the reference only. Neither this nor remove calls notifyDataSetChanged, so the
     * caller must call it for the list to redraw.
     */
    public void setData(ArrayList<WinnerInfo> data) {
        mData = data;
    }

    public void remove(Coupon coupon) {
        // ArrayList.remove(Object) drops the first element that equals the coupon; if nothing
        // matches, the list is unchanged.
        mData.remove(coupon);
    }

    /**
     * Caches the six slots looked up by id so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView mTitleOneLeftView;
        TextView mTitleOneRightView;
        TextView mTitleTwoLeftView;
        TextView mTitleTwoRightView;
        TextView mTitleThreeLeftView;
        TextView mTitleThreeRightView;
    }
}
