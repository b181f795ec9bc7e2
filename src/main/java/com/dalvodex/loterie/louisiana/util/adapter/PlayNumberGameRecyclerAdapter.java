/*
 * Renders each column of a coupon being played as a row, and extends GenericRecyclerAdapter, which
 * calls createView and bindView. A row shows a letter for its position, three colored labels, the
 * column's sorted numbers built by ColumnViewCreator, and an icon for how the numbers were picked.
 * The first label names the game type, the system or the secondary-game choice; the second counts
 * the draws; the third shows a price. The price is multiplier times costPerColumn, except for
 * columns of game type 3. Those are priced by running a one-column copy of the coupon through
 * JSEvaluatorHelper, and the callback checks a view tag so it cannot overwrite a row rebound to
 * another column. coupon.gameId drives the game-specific wording and formatting throughout.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.activity.PlayNumberGameActivity;
import com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration.ColumnsCellConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableSystem;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.CouponObjectValidation;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.listener.OnGeneralRecyclerClickListener;
import com.dalvodex.loterie.louisiana.util.comparator.NumberComparator;
import com.dalvodex.loterie.louisiana.util.creator.ColumnViewCreator;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.Collections;
import java.util.List;

/***
 * Converts list of column objects into list with view instances for
 * display them in {@link com.dalvodex.loterie.louisiana.activity.PlayNumberGameActivity
 * PlayNumberGameActivity}
 */
public class PlayNumberGameRecyclerAdapter extends GenericRecyclerAdapter<Column> {

    /**
     * Log tag for LogHelper.
     */
    private static final String TAG = "PlayNumberGameRecyclerAdapter";

    /**
     * Holds the label colors, which each bind parses with Color.parseColor without catching
     * errors.
     */
    private ColumnsCellConfiguration columnsCellConfiguration;
    private ColumnViewCreator columnViewFactory;
    private Context mContext;
    private PlayNumberGameActivity parentActivity;
    private Coupon coupon;
    /**
     * Base price of one column; getSegmentedRadioText multiplies it by the column's multiplier.
     */
    private double costPerColumn;
    /**
     * Comma-separated letters from a string resource, indexed by row position for the column
     * title.
     */
    private String mAlphabet;
    /**
     * Number of draws, used both to pick the plural form and as the count in the draws label.
     */
    private int multipleDraws;
    /**
     * When non-null, its name fills the first label for columns that have no game type.
     */
    private AvailableSystem system;
    private WinningNumber mWinningNumber;
    /**
     * Balls per row for ColumnViewCreator.createColumnView; PICK_5 uses its own creator instead.
     */
    private int numbersPerRowForArea = 6;

    public PlayNumberGameRecyclerAdapter(Context context, double costPerColumn,
                                         ColumnsCellConfiguration columnsCellConfiguration, List<Column> dataSet,
                                         OnGeneralRecyclerClickListener listener, int multipleDraws, AvailableSystem system,
                                         WinningNumber winningNumber, Coupon coupon, PlayNumberGameActivity parentActivity) {
        super(context, dataSet, listener);
        LogHelper.d(TAG, "create PlayNumberGameRecyclerAdapter");
        this.mContext = context;
        this.costPerColumn = costPerColumn;
        this.columnsCellConfiguration = columnsCellConfiguration;
        this.columnViewFactory = new ColumnViewCreator(context);
        this.multipleDraws = multipleDraws;
        this.system = system;
        this.mAlphabet = context.getString(R.string.alphabet_en);
        this.mWinningNumber = winningNumber;
        this.coupon = coupon;
        this.parentActivity = parentActivity;
    }

    @Override
    View createView(ViewGroup parent, int type) {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_play_number_game_item, null);
    }

    @Override
    void bindView(Column object, ViewHolder holder, int position) {
        // A null column writes nothing, leaving the holder as it was.
        if (object != null) {
            TextView baseTextView = ((TextView) holder.getView(R.id.column_title));
            baseTextView.setText(getStringIdentifierForPosition(position));

            LinearLayout container = (LinearLayout) holder.getView(R.id.column_container);
            // Holders are recycled, so the previous column's ball views are cleared before new
            // ones are added.
            container.removeAllViews();

            TextView firstExtraLabelTextView = (TextView) holder.getView(R.id.column_first_extra_label);
            firstExtraLabelTextView.setBackgroundColor(Color.parseColor(columnsCellConfiguration.getLabels().getSystemColor()));
            firstExtraLabelTextView.setTextColor(Color.parseColor(columnsCellConfiguration.getLabels().getSystemTextColor()));

            TextView secondExtraLabelTextView = (TextView) holder.getView(R.id.column_second_extra_label);
            secondExtraLabelTextView.setBackgroundColor(Color.parseColor(columnsCellConfiguration.getLabels().getDrawColor()));
            secondExtraLabelTextView.setTextColor(Color.parseColor(columnsCellConfiguration.getLabels().getDrawColorTextColor()));

            TextView thirdExtraLabelTextView = (TextView) holder.getView(R.id.column_third_extra_label);
            // The tag records which column this label now shows; the JS callback compares it
            // before writing the price.
            thirdExtraLabelTextView.setTag(R.id.column_third_extra_label, object);
            thirdExtraLabelTextView.setBackgroundColor(Color.parseColor(columnsCellConfiguration.getLabels().getMultiplierColor()));
            thirdExtraLabelTextView.setTextColor(Color.parseColor(columnsCellConfiguration.getLabels().getMultiplierTextColor()));
            ImageView originImageView = (ImageView) holder.getView(R.id.column_origin);

            // Rules for the coupon's game, looked up from preferences on every bind.
            GameRulesConfiguration gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(mContext).getGameRulesConfigurationByGameId(coupon.gameId);

            //Set color for imageView and title
            if (mWinningNumber != null) {
                // A bad or missing color is caught here, so the icon and title keep their default
                // colors.
                try {
                    originImageView.setColorFilter(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                    baseTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Precedence for the first label: game type name, then system name, then a
            // secondary-game flag, else hidden. MEGA_MILLIONS gets the flag only while
            // DateHelper.isBeforeMegaMillionsChange() holds. For example, POWERBALL with
            // secondaryGame 1 shows "PP YES", and with 0 shows "PP NO".
            if (object.availableGameType != null) {
                firstExtraLabelTextView.setText(object.availableGameType.getGameTypeName());
            } else if (null != system) {
                firstExtraLabelTextView.setText(system.getSystemTypeName());
            } else if (coupon.gameId == Statics.POWERBALL || (coupon.gameId == Statics.MEGA_MILLIONS && DateHelper.isBeforeMegaMillionsChange()) || coupon.gameId == Statics.EASY_5) {
                StringBuilder str = new StringBuilder("");
                if (coupon.gameId == Statics.POWERBALL) {
                    str.append("PP");
                } else if (coupon.gameId == Statics.MEGA_MILLIONS) {
                    str.append("MP");
                } else if (coupon.gameId == Statics.EASY_5) {
                    str.append("EZMatch");
                }
                if (coupon.secondaryGame > 0) {
                    str.append(" YES");
                } else {
                    str.append(" NO");
                }
                firstExtraLabelTextView.setText(str.toString());
            } else {
                firstExtraLabelTextView.setVisibility(View.GONE);
            }


            // getQuantityText picks the plural wording for multipleDraws, and String.format puts
            // the count into it; the cast needs the resource to be plain text.
            String draws = String.format((String) mContext.getResources().getQuantityText(R.plurals.draws_en, multipleDraws), multipleDraws);
            secondExtraLabelTextView.setText(draws);

            // Only the first panel's multipliers decide whether a price is shown; if they are
            // null, the price label is hidden.
            if (gameRulesConfiguration.getPanels().get(0).getMultipliers() != null) {

                // Non-system columns price by multiplier times cost; game type 3 gets its price
                // from the JS validation of a one-column coupon. A column without a game type is
                // priced by multiplier.
                if (object.availableGameType == null || object.availableGameType.getGameType() != 3) {
                    String amount = getSegmentedRadioText(object.multiplier);
                    thirdExtraLabelTextView.setText(amount);
                } else { //validate to set the price
                    // A throwaway coupon holding only this column, so the validation prices just
                    // this one.
                    final Coupon tempCoupon;
                    tempCoupon = new Coupon(gameRulesConfiguration);
                    tempCoupon.columns.add(object);

                    final CouponObjectValidation couponObjectValidation = tempCoupon.createCouponObjectValidation(false);

                    // get interface callback with validated coupon js object
                    JsCallback jsCallback = new JsCallback() {
                        @Override
                        public void onResult(String jsonString) {
                            LogHelper.e("Validated Coupon: ", jsonString);

                            // The callback may run after this holder has been rebound to another
                            // column, so the label is only written while it still shows this column.
                            boolean valid = JSEvaluatorHelper.getInstance(mContext).handleJSEvaluatorResult(jsonString, mContext, couponObjectValidation, false);
                            // handleJSEvaluatorResult runs before the tag check, so even a stale
                            // result is processed; only the label write is skipped.
                            if (thirdExtraLabelTextView.getTag(R.id.column_third_extra_label) != object) {
                                return;
                            }

                            if (valid) {
                                double amount = 0;
                                // The price is the second comma field of an "OK," reply, so
                                // "OK,1.5" gives 1.5. Any other reply leaves it at 0.
                                if (!UtilitiesHelper.isEmpty(jsonString) && jsonString.startsWith("OK,")) {
                                    amount = Double.parseDouble(jsonString.split(",")[1]);
                                }
                                if (coupon.gameId == Statics.PICK_3 || coupon.gameId == Statics.PICK_4 || coupon.gameId == Statics.PICK_5) {
                                    String amountString;
                                    // Pick games show cents only for fractional amounts: 1.5 goes
                                    // through formatAmountWithFollowingZeros and 2.0 through
                                    // formatAmount.
                                    if (amount % 1 != 0) {
                                        amountString = CurrencyHelper.formatAmountWithFollowingZeros(amount);
                                    } else {
                                        amountString = CurrencyHelper.formatAmount(amount);
                                    }
                                    //for combo with all numbers quick picked show as ≤ X
                                    String strAmountPrefix = "";
                                    // The activity decides whether every number of this column,
                                    // found by its id, was quick-picked; the game type name is
                                    // compared without regard to case.
                                    if (parentActivity.allNumbersAreQP(object.id) && (object.availableGameType != null) && (object.availableGameType.getGameTypeName().toLowerCase().equals("combo"))) {
                                        strAmountPrefix = "≤ ";
                                    }
                                    strAmountPrefix += amountString;

                                    thirdExtraLabelTextView.setText(strAmountPrefix);
                                } else {
                                    // Validated columns of other games fall back to the multiplier
                                    // price.
                                    String amountText = getSegmentedRadioText(object.multiplier);
                                    thirdExtraLabelTextView.setText(amountText);
                                }
                            }
                        }
                    };

                    // The price label is written only from jsCallback, once the evaluator returns
                    // the validation result.
                    JSEvaluatorHelper.getInstance(mContext).evaluate(tempCoupon, gameRulesConfiguration, jsCallback);
                }
            } else {
                thirdExtraLabelTextView.setVisibility(View.GONE);
            }


            //sort the numbers before display
            Collections.sort(object.numbers, new NumberComparator());

            ManualPickGameScreen manualPickGameScreen = SharedPreferencesHelper.getGUIFormatConfiguration(mContext)
                    .getManualPickGameScreenByGameId(coupon.gameId);

            // Without a manual-pick screen or ball config no ball views are added, and the
            // container stays empty.
            if (manualPickGameScreen != null && manualPickGameScreen.getMpBall() != null) {
                if (coupon.gameId != Statics.PICK_5) {
                    container.addView(columnViewFactory.createColumnView(manualPickGameScreen.getMpBall(), object.numbers, numbersPerRowForArea));
                } else {
                    // PICK_5 uses its own builder, which also gets the column and a row width of
                    // 5.
                    container.addView(columnViewFactory.createColumnViewForPick5(manualPickGameScreen.getMpBall(), object.numbers, object, 5));
                }

            }

            // Origins not listed here leave whatever image the recycled holder showed before.
            switch (object.origin) {
                case MANUAL_PICK:
                    originImageView.setImageResource(R.drawable.icon_manual);
                    break;
                case QUICK_PICK:
                    originImageView.setImageResource(R.drawable.icon_random);
                    break;
                case FAVORITES:
                    originImageView.setImageResource(R.drawable.icon_favorite);
                    break;
                case WEATHER:
                    originImageView.setImageResource(R.drawable.icon_weather);
                    break;
                case STATISTICS:
                    originImageView.setImageResource(R.drawable.icon_statistics);
                    break;
                case TRUE_QP:
                    originImageView.setImageResource(R.drawable.qp_new);
                    break;
            }
        }
    }

    private String getSegmentedRadioText(int multiplier) {
        // With costPerColumn 0.5, multiplier 2 gives 1.0 and multiplier 1 gives 0.5.
        double sum = multiplier * costPerColumn;

        if (coupon.gameId == Statics.PICK_3 || coupon.gameId == Statics.PICK_4 || coupon.gameId == Statics.PICK_5) {
            // For pick games, only a multiplier of 1 is shown with trailing zeros; other
            // multipliers and other games use formatAmount.
            if (multiplier != 1) {
                return CurrencyHelper.formatAmount(sum);
            } else {
                return CurrencyHelper.formatAmountWithFollowingZeros(sum);
            }
        } else {
            return CurrencyHelper.formatAmount(sum);
        }
    }

    private String getStringIdentifierForPosition(int value) {
        String columnIdentifier;

        // The alphabet is split on each call. If the resource held A,B,C, position 1 would give
        // "B." and position 3 or more a single space.
        if (value < mAlphabet.split(",").length) {
            columnIdentifier = mAlphabet.split(",")[value] + ".";
        } else {
            columnIdentifier = " ";
        }

        return columnIdentifier;
    }

}
