/*
 * Shows the past draws of one lobby game as a list. Each row has a hidden title with the draw
 * number, a date with a day suffix, and a grid of ball TextViews filled with that draw's results.
 * The ViewHolder builds the ball grid once through PastResultsViewCreator. onBindViewHolder then
 * writes text into it, mapping row i and cell j to result index i * MAX_BALLS_PER_ROW + j. For the
 * POWERBALL and MEGA_MILLIONS ids, the last cell of each row takes its prefix and format from the
 * game rules that the constructor cached. Taps go to the listener, and setData swaps the list and
 * redraws every row.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.NumberCategoriesNumber;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.MLDraw;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.creator.PastResultsViewCreator;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;
import java.util.Date;

/***
 * Adapter for the past draws list
 */
public class PastDrawsRecyclerAdapter extends RecyclerView.Adapter<PastDrawsRecyclerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Backs the list: getItemCount, binding and clicks all index into it, and setData replaces it.
     */
    private ArrayList<MLDraw> mPastDraws;
    private LobbyGame mLobbyGame;
    private WinningNumber mWinningNumber;
    private PastResultsViewCreator mPastResultsViewCreator;

    /**
     * Called from ViewHolder.onClick with the draw number of the tapped row.
     */
    private onPastDrawClickListener onPastDrawClickListener;
    private int mNumbersPerRow;

    /**
     * The drawId passed here is MLDraw.getDrawNumber(), not the adapter position.
     */
    public interface onPastDrawClickListener {
        void onPastDrawClick(int drawId);
    }

    /**
     * Full rules config, read in the constructor and queried again by game id for the secondary
     * and tertiary categories.
     */
    GameRulesConfig gameRulesConfig;
    /**
     * Rules entry for this lobby game, whose first number category supplies the main-number
     * prefixes and formats.
     */
    GameRulesConfiguration gameRulesConfiguration;

    /**
     * winningNumber and lobbyGame are dereferenced right here, so both must be non-null when the
     * adapter is built.
     */
    public PastDrawsRecyclerAdapter(Context context, ArrayList<MLDraw> pastDraws, LobbyGame lobbyGame, WinningNumber winningNumber, PastDrawsRecyclerAdapter.onPastDrawClickListener listener) {
        this.mContext = context;
        this.mPastDraws = pastDraws;
        this.mLobbyGame = lobbyGame;
        this.mWinningNumber = winningNumber;
        // One creator serves every ViewHolder, each of which builds its own ball grid with it.
        this.mPastResultsViewCreator = new PastResultsViewCreator(this.mContext);
        this.onPastDrawClickListener = listener;
        // Balls are laid out ten per row at most; a game with 6 balls gets rows of 6, a game with
        // 15 gets rows of 10. Ball index i * MAX_BALLS_PER_ROW + j below depends on this cap of 10.
        this.mNumbersPerRow = Math.min(this.mWinningNumber.getBalls().size(), Statics.MAX_BALLS_PER_ROW);
        // The rules are looked up once here and reused for every bound row.
        gameRulesConfig = SharedPreferencesHelper.getGameRulesConfiguration(mContext);
        gameRulesConfiguration = gameRulesConfig.getGameRulesConfigurationByGameId(mLobbyGame.getLobbyGameId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView supplies the layout
        // params and adds the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_past_draws_number_game_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MLDraw current_draw = mPastDraws.get(position);
        // For a null entry nothing is written to the holder.
        if (current_draw != null) {
            ArrayList<Number> numbers = new ArrayList<>();
            // Copies at most one result per configured ball. If a game has 6 balls and the draw
            // has 5 results, numbers holds 5 entries and the sixth cell is skipped below.
            for (int i = 0; i < mWinningNumber.getBalls().size(); i++) {
                ArrayList<Number> draw_numbers = current_draw.
                        getResultsAsNumbers(mLobbyGame.getLobbyGameId());
                if (i < draw_numbers.size()) {
                    numbers.add(draw_numbers.get(i));
                }
            }
            holder.mTitleView.setText(mContext.getString(R.string.draw_en) + " "
                    + current_draw.getDrawNumber());
            // The title text is still set, but the row shows only the date and balls.
            holder.mTitleView.setVisibility(View.GONE);

            Date draw_date = new Date(current_draw.getDrawDate());
            // Pattern "d" yields the day of the month alone, which is parsed to pick the matching
            // day suffix.
            Integer draw_day = Integer.parseInt(DateHelper.parseTimestamp(draw_date, "d"));
            String draw_date_string =
                    DateHelper.parseTimestamp(draw_date, "EEE, MMM d%, yyyy");
            String draw_day_suffix = DateHelper.getDaySuffix(draw_day);
            // The long pattern carries a % right after the day; it is swapped for the suffix from
            // DateHelper.getDaySuffix.
            draw_date_string = draw_date_string.replace("%", draw_day_suffix);
            holder.mDateView.setText(draw_date_string);

            // The grid is mBallsContainer's first child, added in the ViewHolder, whose children
            // are row layouts holding ball TextViews. If mLobbyGame was null no grid exists, so no
            // balls are written.
            if (holder.mBallsContainer.getChildCount() > 0) {
                LinearLayout linearLayout = (LinearLayout) holder.mBallsContainer.getChildAt(0);
                if (linearLayout.getChildCount() > 0) {
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        LinearLayout innerLinLay = (LinearLayout) linearLayout.getChildAt(i);
                        for (int j = 0; j < innerLinLay.getChildCount(); j++) {
                            // Flat result index: with 10 balls per row, row 1 cell 2 reads
                            // numbers[12]. Cells past the end of numbers keep their previous text.
                            if (i * Statics.MAX_BALLS_PER_ROW + j < numbers.size()) {
                                // Defaults when no category applies: no prefix, plain integer.
                                String drawnNumberPrefix = "";
                                String drawnNumberFormat = "%d";
                                TextView textView = (TextView) innerLinLay.getChildAt(j);
                                // the last ball of these games is formatted by its number category
                                if (mLobbyGame != null
                                        && (mLobbyGame.getLobbyGameId() == Statics.POWERBALL
                                        || mLobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS)
                                        && j == innerLinLay.getChildCount() - 1) {
                                    Integer gameId = mLobbyGame.getLobbyGameId();

                                    ArrayList<NumberCategoriesNumber> mainNums = new ArrayList<>();
                                    ArrayList<NumberCategoriesNumber> secondaryNums = new ArrayList<>();
                                    ArrayList<NumberCategoriesNumber> tertyNums = new ArrayList<>();

                                    // With any categories present, these two games read category
                                    // indexes 1 and 2 without a size check, so the config must
                                    // hold at least three categories.
                                    if (gameRulesConfiguration.getSystemRules().
                                            getWinningNumbersDefinition().getNumberCategories().size() > 0) {
                                        mainNums = gameRulesConfiguration.getSystemRules().getWinningNumbersDefinition().getNumberCategories().get(0).getMainNumbers();

                                        if (gameId == Statics.POWERBALL) {
                                            secondaryNums = gameRulesConfig.getGameRulesConfigurationByGameId(gameId).getSystemRules().getWinningNumbersDefinition().getNumberCategories().get(1).getPB();
                                            tertyNums = gameRulesConfig.getGameRulesConfigurationByGameId(gameId).getSystemRules().getWinningNumbersDefinition().getNumberCategories().get(2).getPP();
                                        } else if (gameId == Statics.MEGA_MILLIONS) {
                                            secondaryNums = gameRulesConfig.getGameRulesConfigurationByGameId(gameId).getSystemRules().getWinningNumbersDefinition().getNumberCategories().get(1).getMB();
                                            tertyNums = gameRulesConfig.getGameRulesConfigurationByGameId(gameId).getSystemRules().getWinningNumbersDefinition().getNumberCategories().get(2).getMP();
                                        }
                                    }

                                    // num_cat is compared with the main count. With 5 main
                                    // numbers, index 3 uses main entry 3, index 5 uses the first
                                    // secondary entry, and index 6 or more uses the first tertiary
                                    // entry.
                                    int num_cat = i * Statics.MAX_BALLS_PER_ROW + j;
                                    //load prefix and format from numbers categories

                                    if (num_cat < mainNums.size()) {
                                        if (mainNums.size() > 0) {//main numbers category
                                            drawnNumberPrefix = mainNums.get(num_cat).getPrefix();
                                            drawnNumberFormat = mainNums.get(num_cat).getNumberFormat();
                                        }
                                    } else if (num_cat == mainNums.size()) {
                                        if (secondaryNums.size() > 0) {//second category
                                            drawnNumberPrefix = secondaryNums.get(0).getPrefix();
                                            drawnNumberFormat = secondaryNums.get(0).getNumberFormat();
                                        }
                                    } else if (num_cat > mainNums.size()) {
                                        if (tertyNums.size() > 0) {//third category
                                            drawnNumberPrefix = tertyNums.get(0).getPrefix();
                                            drawnNumberFormat = tertyNums.get(0).getNumberFormat();
                                        }
                                    }

                                    // A prefixed ball gets the prefix text size and a fixed 45x32
                                    // dp box to fit the extra characters.
                                    if (drawnNumberPrefix.equals("")) {
                                        DimensionsHelper.setTextSize(mContext, textView,
                                                DimensionsHelper.DimensionType.BALL);
                                    } else {
                                        DimensionsHelper.setTextSize(mContext, textView,
                                                DimensionsHelper.DimensionType.BALL_WITH_PREFIX);
                                        LinearLayout.LayoutParams paramsLinLay =
                                                new LinearLayout.LayoutParams(UiHelper.dpToPx(mContext.getResources(), 45), UiHelper.dpToPx(mContext.getResources(), 32));
                                        textView.setLayoutParams(paramsLinLay);
                                    }

                                    // The format comes from the config, so it must accept an
                                    // integer id: a format such as %02d turns 7 into 07.
                                    String strNumber = String.format(drawnNumberFormat, numbers.get(num_cat).id);
                                    textView.setText(drawnNumberPrefix + strNumber);
                                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                                    // This runs after DimensionsHelper.setTextSize, so the final
                                    // size is always 14 sp for these balls.
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


                                } else {
                                    // All other balls show the bare id.
                                    textView.setText(String.valueOf(numbers.get(i * Statics.MAX_BALLS_PER_ROW + j).id));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // mPastDraws must be non-null, both from the constructor and from setData.
        return mPastDraws.size();
    }

    /**
     * Inner class so the holder can read the adapter's context, colors, creator, list and
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTitleView;
        TextView mDateView;
        LinearLayout mBallsContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mTitleView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            mDateView = (TextView) itemView.findViewById(R.id.date);
            mDateView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));

            // A malformed color string makes Color.parseColor throw; it is caught, and the
            // layout's own text colors stay.
            if (mWinningNumber != null && !UtilitiesHelper.isEmpty(mWinningNumber.getDetailsTextColor())) {
                try {
                    mTitleView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                    mDateView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mBallsContainer = (LinearLayout) itemView.findViewById(R.id.past_draw_numbers_container);

            // The grid is built once per holder, sized by mNumbersPerRow. Binding only rewrites
            // text, so each recycled holder keeps this structure.
            if (mLobbyGame != null) {
                mBallsContainer.addView(mPastResultsViewCreator.
                        createPastDrawColumnContainer(mWinningNumber, mNumbersPerRow, mLobbyGame.getLobbyGameId()));
            }
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the item is gone or awaiting layout, so the tap is ignored instead
            // of reading a bad index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            onPastDrawClickListener.onPastDrawClick(mPastDraws.get(getAdapterPosition()).getDrawNumber());
        }
    }

    public void setData(ArrayList<MLDraw> pastDraws) {
        this.mPastDraws = pastDraws;
        // A full refresh: every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

}
