/*
 * Runs the manual number-pick screen for one lobby game. It reads the game, its rules, the GUI
 * settings and an optional column id from the launching intent. It then works on a rebuilt column
 * that is the only column of a local coupon, and lays out one or two number boards, a multiplier
 * selector and a game-type segment from the first panel's rules. Number taps, quick picks, shakes,
 * multiplier changes and game-type changes all go through showOverview or validateCoupon, which
 * price the coupon with the JavaScript evaluator. Done repeats validation with saving on, and an
 * accepted result writes the column into the in-memory draft coupon and closes the screen.
 * onCreate must run handleIntent, then setupCouponObject, then setupViews, because the views and
 * their listeners read column and coupon.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableGameType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Multipliers;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.CompositeMultiplierChildItem;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.CompositeMultipliersConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MultiplierOption;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.OptionTogglesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.CouponObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.model.game.PanelObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.PassiveSeries;
import com.dalvodex.loterie.louisiana.core.model.game.RafflesAdvModel;
import com.dalvodex.loterie.louisiana.core.model.game.request.PassiveRafflesRequest;
import com.dalvodex.loterie.louisiana.core.model.game.request.PassiveSeriesRequest;
import com.dalvodex.loterie.louisiana.core.model.game.response.RafflesAdvancedResponse;
import com.dalvodex.loterie.louisiana.core.model.game.response.SeriesResponse;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.listener.OnNumberSelectedListener;
import com.dalvodex.loterie.louisiana.util.adapter.CompositeExpandableListAdapter;
import com.dalvodex.loterie.louisiana.util.adapter.OptionsToggleAdapter;
import com.dalvodex.loterie.louisiana.util.comparator.NumberComparator;
import com.dalvodex.loterie.louisiana.util.factory.CouponViewFactory;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ColumnHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SegmentedSelectorBuilder;
import com.dalvodex.loterie.louisiana.util.helper.ShakeHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;
import com.dalvodex.loterie.louisiana.widget.listview.NonScrollingExpandableListView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Number Game Selection screen.
 */
public class CouponPlayNumberGameActivity extends BaseActivity implements
        OnNumberSelectedListener,
        InformationDialogFragmentListener,
        ShakeHelper.Listener {

    private final static String TAG = "CouponPlayNumberGameActivity";

    /**
     * Names looked up among the column's multiplier options. After a failed validation,
     * validateCoupon leaves at most one of these two enabled.
     */
    private final static String TRIO_PAR  = "Trio Par";
    private final static String TRIO_AZAR = "Trio Azar";

    /**
     * Hold the views built for the first and second board. The clear and disable helpers reach the
     * cells through the first child, whose children are rows of cells. mLowerAreaContainer stays
     * null when the panel has only one board.
     */
    private LinearLayout mLowerAreaContainer;
    private LinearLayout upperAreaContainer;
    /**
     * Label above the first board. For Statics.PICK_5 it is rewritten with a per-type prompt
     * whenever the game type changes.
     */
    private TextView upperAreaView;

    private String lastOptions = "";

    /**
     * Read from the is_default extra. While true, updateViews checks the first game type and
     * onBtnDoneClicked enforces the panel's column limit. It turns false once the user checks a
     * game type other than selectedGameType.
     */
    private boolean isDefault;
    private LobbyGame lobbyGame;
    /**
     * Serializes the raffle and series request objects before they are reparsed as JSONObject.
     */
    private Gson gson = new Gson();

    /**
     * Only checked for presence in handleIntent.
     */
    private PageTile pageTile;

    private GameRulesConfiguration gameRulesConfiguration;
    private OptionTogglesConfig optionTogglesConfig;
    private CompositeMultipliersConfig compositeMultipliersConfig;

    /**
     * The column being edited. setupCouponObject and showOverview keep it as the only entry of
     * coupon.columns, so validation and pricing always see its current state.
     */
    private Column column;
    /**
     * Source column found in the draft by id, or a fresh MANUAL_PICK column; column is rebuilt
     * from it.
     */
    private Column existingColumn;
    /**
     * Built once in setupCouponObject and priced on every change. getSegmentedRadioText reads its
     * gameId, so it must exist before setupViews.
     */
    private Coupon coupon;

    private CouponViewFactory couponViewFactory;

    /**
     * Winning-number GUI settings for this game; they give the upper label's text colour and go to
     * the composite multiplier adapter. May be null.
     */
    private WinningNumber mWinningNumber;

    /**
     * Created at field initialization with this activity; the request failure handlers use it to
     * choose between the settings dialog and the error dialog.
     */
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);

    private ImageView clearAllView;
    private ImageView randomPickView;

    private RelativeLayout overlay;

    /**
     * Per-game GUI settings. getMpBoards() is indexed by the 0-based board position, which matches
     * the boardId counter in setupViews.
     */
    private ManualPickGameScreen manualPickGameScreen;
    /**
     * Holds the selector's index as its progress; updateColumn reads the multiplier back from this
     * progress.
     */
    private SeekBar multiplierChoiceView;
    private SegmentedGroup multiplierSelector;
    private TextView multiplierValueView;

    private SegmentedGroup gameTypeSegment;
    private TextView costSummaryView;

    /**
     * True while a handleShake change posted by setGameplayControlsEnabled is still pending.
     */
    private boolean inbetweenChanges       = false;
    /**
     * Game type from the game_type extra. It is the reference against which later game-type
     * changes are detected.
     */
    private int     selectedGameType;
    /**
     * Gate read by hearShake; onNumberSelected turns it off while the list changes.
     */
    private boolean handleShake            = true;
    /**
     * Digit limit for Statics.PICK_5, set from the game type. It is 0 until a Pick 5 path sets it,
     * and several checks treat 0 as "not set".
     */
    private int     maxPick5Selections     = 0;
    /**
     * Whether the upper or lower QP ball is on. selectRandom and selectTrueQP derive column.origin
     * from these two flags.
     */
    private boolean upperQpSelected        = false;
    private boolean lowerQpSelected        = false;
    private TextView upperQPTextView;
    private TextView lowerQPTextView;
    private boolean upperQPSelectionInProgress = false;
    private boolean lowerQPSelectionInProgress = false;

    private OptionsToggleAdapter optionTogglesAdapter;
    private CompositeExpandableListAdapter compositeExpandableListAdapter;
    private NonScrollingExpandableListView compositeExpandableListView;

    // Shake
    private SensorManager sensorManager;
    /**
     * Listens for shakes and calls hearShake. It is started in onResume and stopped in onPause.
     */
    private ShakeHelper shakeHelper;
    private Vibrator vibrator;

    /**
     * Game types of the first panel, or null when it has none. Every path checks it before
     * touching gameTypeSegment.
     */
    private ArrayList<AvailableGameType> availableGameTypes;

    /**
     * Multiplier rules of the first panel; when null the multiplier area is hidden and
     * updateColumn keeps the stored multiplier.
     */
    private Multipliers multipliers;
    /**
     * Base price per column; selector labels and Pick cost labels are multiples of it.
     */
    private double costPerColumn;

    /**
     * Validated coupon reloaded from shared preferences after a validation is rejected.
     */
    private CouponObjectValidation responseCoupon;

    /**
     * The early return keeps setup code away from missing rules or a missing column. handleIntent
     * has already called finish() in those cases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        shakeHelper = new ShakeHelper(this);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        handleIntent(getIntent());

        if (gameRulesConfiguration == null || column == null) {
            return;
        }

        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
            AnalyticsHelper.logScreenWithExtra(this, "PLAY.MANUAL_PICK_%s",
                    gameRulesConfiguration.getGameName().toUpperCase());
        }

        setupCouponObject();
        setupViews();

        // The sensor manager is only fetched after full setup, so onResume starts shake detection
        // only for screens that got past the early return.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Runs a first validation so the cost summary and button states match the loaded column.
        validateCoupon(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.d(TAG, "onStart");
    }

    /**
     * Each return to the foreground re-applies the game type and price through updateViews and
     * restarts shake listening.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.d(TAG, "onResume");

        overridePendingTransition(R.anim.slide_up_in, R.anim.no_animation);
        updateViews();

        if (shakeHelper != null && sensorManager != null) {
            shakeHelper.start(sensorManager);
        }
    }

    /**
     * Stops shake listening so that shakes are not handled while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");

        if (shakeHelper != null) {
            shakeHelper.stop();
        }

        overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogHelper.d(TAG, "onDestroy");

        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Uses a 16-bit RGB_565 window format; FLAG_DITHER asks for dithering to soften the colour
        // banding this lower depth can cause.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    /**
     * Loads views and sets initial state.
     */
    private void setupViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_coupon_play_number_game);

        View rootView = findViewById(R.id.root);
        handleEdge2Edge(rootView);

        ImageView imageTitleView = (ImageView) findViewById(R.id.title);
        imageTitleView.setImageResource(UiHelper.getGameLogo(lobbyGame.getLobbyGameId()));

        ImageView optionClose = (ImageView) findViewById(R.id.option_close);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionClose, R.color.app_main, R.color.app_secondary);

        ImageView optionDone = (ImageView) findViewById(R.id.option_done);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionDone, R.color.app_main, R.color.app_secondary);

        randomPickView = (ImageView) findViewById(R.id.option_randompick);
        // Random-pick and clear buttons are tinted with the lobby's two background colours.
        UiHelper.applyColorToImageViewViaHEXFormat(randomPickView,
                lobbyGame.getLobbyBackgroundSecondaryColor(),
                lobbyGame.getLobbyBackgroundColor());

        clearAllView = (ImageView) findViewById(R.id.option_clear);
        UiHelper.applyColorToImageViewViaHEXFormat(clearAllView,
               lobbyGame.getLobbyBackgroundSecondaryColor(),
               lobbyGame.getLobbyBackgroundColor());


        costSummaryView = (TextView) findViewById(R.id.cost_summary);
        costSummaryView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        overlay = (RelativeLayout) findViewById(R.id.overlay);

        View mContainer = findViewById(R.id.container);
        // An unparsable lobby colour is caught here, so the container keeps its layout background.
        try {
            mContainer.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The board factory is built with the column's game type, or 0 when the column has none
        // yet.
        int gameType = 0;

        if (column.availableGameType != null) {
            gameType = column.availableGameType.getGameType();
        }


        couponViewFactory = new CouponViewFactory(this, this, gameType);
        // Only the first panel drives the layout.
        Panel panel = gameRulesConfiguration.getPanels().get(0);
        costPerColumn = gameRulesConfiguration.getCostPerColumn();

        TextView gameTypeSystem = (TextView) findViewById(R.id.game_type_system);
        gameTypeSegment = (SegmentedGroup) findViewById(R.id.game_type_segment);

        upperAreaView = (TextView) findViewById(R.id.upper_area);
        View multiplierOverview = findViewById(R.id.multiplier_overview);

        // With multipliers configured, the selector gets one button per available selection, each
        // tagged with its index, and the seek bar mirrors the same index.
        if (panel.getMultipliers() != null) {
            multipliers = panel.getMultipliers();

            TextView multiplierTitle = (TextView) findViewById(R.id.multiplier_title);
            multiplierTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
            multiplierTitle.setText(manualPickGameScreen.getMpMultiplierSelectionOptions().getMessage());

            multiplierValueView = (TextView) findViewById(R.id.multiplier_value);
            multiplierValueView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

            multiplierChoiceView = (SeekBar) findViewById(R.id.multiplier_choice);
            multiplierSelector = (SegmentedGroup) findViewById(R.id.multiplier_selector);


            // Max equals the number of selections; for example, four selections give a progress
            // range of 0 to 4.
            multiplierChoiceView.setMax(multipliers.getAvailableSelections().size());

            // Each label is the price for that index, getMultiplier(index) times costPerColumn. At
            // 0.5 per column, index 3 maps to multiplier 10 and shows the formatted 5.
            SegmentedSelectorBuilder.build(multiplierSelector, Color.parseColor(lobbyGame.getLobbyBackgroundColor()), multipliers.getAvailableSelections().size(), new SegmentedSelectorBuilder.ButtonDetails() {
                @Override
                public String getText(int index) {
                    return getSegmentedRadioText(index);
                }

                @Override
                public int getTag(int index) {
                    return index;
                }
            });

            multiplierSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The tag is the button index. getMultiplier maps it: 0 and 1 give 1, 2 gives
                    // 2, 3 gives 10.
                    int progress = (Integer) ((RadioButton) findViewById(checkedId)).getTag();

                    int actualMultiplier = getMultiplier(progress);

                    LogHelper.d("ProgressMultiplier >", progress + ": " + actualMultiplier);

                    // Pick games build the cost label here, for example multiplier 2 at 0.5 per
                    // column shows "1.0dh". They also set column.multiplier directly instead of
                    // through updateColumn.
                    if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
                        double cost = actualMultiplier * costPerColumn;
                        multiplierValueView.setText(String.valueOf(cost) + "dh");
                        multiplierChoiceView.setProgress(progress);
                        column.multiplier = actualMultiplier;
                        // The third game-type button is usable only at multiplier 2 or more. If it
                        // was checked when the multiplier drops, the first button is checked
                        // instead, which fires the game-type listener.
                        if (gameTypeSegment.getChildAt(2) != null) {
                            RadioButton radioButton = (RadioButton) gameTypeSegment.getChildAt(2);
                            if (actualMultiplier >= 2) {
                                radioButton.setEnabled(true);
                            } else {
                                radioButton.setEnabled(false);

                                if (radioButton.isChecked()) {
                                    radioButton.setChecked(false);
                                    RadioButton radioButton0 = (RadioButton) gameTypeSegment.getChildAt(0);
                                    radioButton0.setChecked(true);
                                }
                            }
                        }
                        showOverview();
                    } else {
                        // Other games store the multiplier through updateColumn, which maps the
                        // progress that was just set.
                        multiplierChoiceView.setProgress(progress);
                        updateColumn();
                        showOverview();
                    }
                }
            });

            // Pick games start a new column on the second configured selection and an edited
            // column on its stored multiplier. If no button has the mapped id, the index-1 button
            // is used.
            if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {

                int multiplier;
                if (column.numbers.size() == 0) {
                    multiplier = gameRulesConfiguration.getPanels().get(0).getMultipliers().getAvailableSelections().get(1);
                } else
                    multiplier = column.multiplier;

                // Reverse mapping, for example multiplier 1 gives index 0 and multiplier 10 gives
                // index 3.
                int progress = getProgress(multiplier);

                LogHelper.d("ProgressMultiplier <", progress + ": " + multiplier);
                RadioButton button = (RadioButton) findViewById(SegmentedSelectorBuilder.getButtonId(this, progress));
                if (button == null)
                    button = (RadioButton) findViewById(SegmentedSelectorBuilder.getButtonId(this, 1));

                button.setChecked(true);
                multiplierChoiceView.setProgress(progress);
            } else {
                // Other games always start at index 1. Checking it runs the listener, which sets
                // column.multiplier through updateColumn.
                RadioButton button = (RadioButton) findViewById(SegmentedSelectorBuilder.getButtonId(this, 1));
                button.setChecked(true);
                multiplierChoiceView.setProgress(1);
            }
        } else {
            multiplierOverview.setVisibility(View.GONE);
        }

        // The game-type segment is shown only when the first panel lists game types; otherwise its
        // title and segment are hidden.
        if(panel.getAvailableGameTypes() != null && panel.getAvailableGameTypes().size() > 0){

            gameTypeSystem.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
            gameTypeSystem.setText(manualPickGameScreen.getMpGameTypeSelectionOptions().getMessage());

            availableGameTypes = panel.getAvailableGameTypes();

            gameTypeSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Game-type buttons use the game type number as their view id, so the checked
                    // id is matched against each type.
                    for (AvailableGameType game : availableGameTypes) {
                        if (game.getGameType() == checkedId) {
                            column.availableGameType = game;

                            // Choosing a type other than the launch type ends default mode. That
                            // affects which type updateViews restores and lets Done skip the
                            // panel-limit check.
                            if (selectedGameType != game.getGameType()) {
                                isDefault = false;
                            }

                            // Only Statics.PICK_5 reacts here: it greys out digit cells for the
                            // type and sets maxPick5Selections.
                            disableColumnBasedOnGameType();

                            LogHelper.e(TAG, "column.availableGameType:" + column.availableGameType.getGameTypeName());
                            showOverview();
                        }
                    }
                }
            });

            ColorStateList colorStateList = null;

            try {
                // States are checked in order and the first match wins: pressed or checked shows
                // the lobby colour, any other enabled button is white, a disabled one is grey. A
                // bad lobby colour leaves colorStateList null, and the buttons keep the layout's
                // text colour.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed}, // pressed
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{-android.R.attr.state_enabled}, // disabled
                };

                int[] colors = new int[]{
                        (Color.parseColor(lobbyGame.getLobbyBackgroundColor())),
                        (Color.parseColor(lobbyGame.getLobbyBackgroundColor())),
                        ContextCompat.getColor(this, R.color.white),
                        Color.parseColor("#CCCCCC") //disabled
                };

                colorStateList = new ColorStateList(states, colors);

            } catch (Exception e) {
                e.printStackTrace();
            }

            for (AvailableGameType game : availableGameTypes) {
                RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.radio_button_item, null);
                // The view id is the game type, which the listener and gameTypeSegment.check rely
                // on.
                radioButton.setId(game.getGameType());
                radioButton.setText(game.getGameTypeName());
                radioButton.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
                radioButton.setTag(game);

                if (colorStateList != null) {
                    radioButton.setTextColor(colorStateList);
                }

                radioButton.setBackgroundResource(R.drawable.drawable_radiobutton);

                // The button for type 2 starts disabled. Later enabling works by child position,
                // and the third child follows the multiplier rule below.
                if(game.getGameType() == 2)
                    radioButton.setEnabled(false);

                gameTypeSegment.addView(radioButton);
            }

            // Applies the multiplier rule once using the column's stored multiplier: the third
            // button needs a multiplier of 2 or more.
            if (gameTypeSegment.getChildAt(2) != null) {
                RadioButton radioButton = (RadioButton) gameTypeSegment.getChildAt(2);

                if (column.multiplier >= 2) {
                    radioButton.setEnabled(true);
                } else {
                    radioButton.setEnabled(false);

                    if (radioButton.isChecked()) {
                        radioButton.setChecked(false);
                        RadioButton radioButton0 = (RadioButton) gameTypeSegment.getChildAt(0);
                        radioButton0.setChecked(true);
                    }
                }
            }

        }else{
            gameTypeSystem.setVisibility(View.GONE);
            gameTypeSegment.setVisibility(View.GONE);
        }

        // boardId counts view positions from 0, while column numbers use board ids from 1. View 0
        // therefore holds board 1 and view 1 holds board 2; only these two are built.
        int boardId = 0;
        for (Board board : panel.getBoards()) {
            if (boardId == 0) {
                if (mWinningNumber != null) {
                    try {
                        upperAreaView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                upperAreaContainer = (LinearLayout) findViewById(R.id.upper_area_container);
                upperAreaView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

                String boardName = panel.getBoards().get(boardId).getBoardName();

                // "{d}" in the first board's name becomes the launch game type; for example, "Pick
                // {d}" with type 3 reads "Pick 3".
                boardName = boardName.replace("{d}", String.valueOf(this.selectedGameType));
                upperAreaView.setText(boardName);

                // The first board passes the lobby game id to the factory; the second board uses
                // the overload without it.
                LinearLayout boardLayout = (LinearLayout) couponViewFactory.createBoardView(board, manualPickGameScreen.getMpBoards().get(boardId), column, lobbyGame.getLobbyGameId());

                // For Statics.POWERBALL and Statics.MEGA_MILLIONS, a QP ball is appended to the
                // last row of each board. clearQPBoard and disableNumberControlsByBoardId(int)
                // skip that last cell, so it stays usable and its text is never parsed as a
                // number.
                if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS){

                    upperQPTextView = createQPTextView(boardId);

                    upperQPTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The upper ball only toggles when board 1 is empty or the ball is
                            // already on, so it never overwrites numbers picked by hand.
                            if(column.getNumbersForBoardId(1).size() == 0 || (column.getNumbersForBoardId(1).size() > 0 && upperQpSelected)) {
                                upperQpSelected = !upperQpSelected;
                                selectDiselectTrueQPButton(upperQpSelected, upperQPTextView, 0);
                                // Turning it off removes the QP numbers, then any remaining
                                // board-1 numbers unless origin is TRUE_QP.
                                if(!upperQpSelected) {
                                    clearQPBoard(1);
                                    clearBoardNumbers(1);

                                }
                                else {
                                    // Turning it on clears board 1, shows the overlay and disables
                                    // this ball until selectTrueQP's callback hides the overlay
                                    // and enables the ball again.
                                    clearQPBoard(1);
                                    clearBoardNumbers(1);
                                    overlay.setVisibility(View.VISIBLE);
                                    enableDisableQpBtn(upperQPTextView, false);

                                    onBtnTrueQuicPickClicked(0);
                                }

                                // Origin loses its upper-board QP part: TRUE_QP becomes
                                // POWERBALL_QP and WHITE_NUMBERS_QP becomes MANUAL_PICK. When the
                                // ball was turned on, selectTrueQP's callback sets origin again
                                // from both flags.
                                if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS){
                                    if(column.origin == ColumnOriginType.TRUE_QP)
                                        column.origin = ColumnOriginType.POWERBALL_QP;
                                    else if(column.origin == ColumnOriginType.WHITE_NUMBERS_QP)
                                        column.origin = ColumnOriginType.MANUAL_PICK;
                                }
                            }
                        }
                    });

                    // The QP ball becomes the last cell of the board's last row.
                    LinearLayout lastRow = (LinearLayout) boardLayout.getChildAt(boardLayout.getChildCount()-1);
                    lastRow.addView(upperQPTextView);
                }

                upperAreaContainer.addView(boardLayout);
                upperAreaView.setVisibility(View.VISIBLE);
                upperAreaContainer.setVisibility(View.VISIBLE);

                // When an edited column is restored, origins TRUE_QP and WHITE_NUMBERS_QP mark
                // board 1 as quick-picked. Its ball is then shown selected and its number cells
                // are made unclickable.
                if(column.origin == ColumnOriginType.TRUE_QP || column.origin == ColumnOriginType.WHITE_NUMBERS_QP){
                    upperQpSelected = true;

                    if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS){
                         selectDiselectTrueQPButton(upperQpSelected, upperQPTextView, 0);
                    }

                    disableNumberControlsByBoardId(1);

                }

            }

            if(boardId == 1){
                TextView lowerAreaView = (TextView) findViewById(R.id.lower_area);
                mLowerAreaContainer = (LinearLayout) findViewById(R.id.lower_area_container);
                lowerAreaView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
                lowerAreaView.setText(panel.getBoards().get(boardId).getBoardName());

                LinearLayout boardLayout = (LinearLayout) couponViewFactory.createBoardView(board, manualPickGameScreen.getMpBoards().get(boardId), column);

                if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS){

                    lowerQPTextView = createQPTextView(boardId);

                    lowerQPTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(column.getNumbersForBoardId(2).size() == 0 || column.getNumbersForBoardId(2).size() > 0) {
                                // Toggles the lower ball. Off removes the QP numbers and any other
                                // board-2 numbers; on clears board 2 and quick-picks it through
                                // selectTrueQP with position 1. Unlike the upper ball, no overlay
                                // is shown and the ball stays enabled.
                                lowerQpSelected = !lowerQpSelected;
                                selectDiselectTrueQPButton(lowerQpSelected, lowerQPTextView, 1);

                                if(!lowerQpSelected) {
                                    clearQPBoard(2);
                                    clearBoardNumbers(2);
                                }
                                else {
                                    clearBoardNumbers(2);
                                    onBtnTrueQuicPickClicked(1);

                                }

                                // Origin loses its lower-board QP part: TRUE_QP becomes
                                // WHITE_NUMBERS_QP and POWERBALL_QP becomes MANUAL_PICK.
                                if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS){
                                    if(column.origin == ColumnOriginType.TRUE_QP)
                                        column.origin = ColumnOriginType.WHITE_NUMBERS_QP;
                                    else if(column.origin == ColumnOriginType.POWERBALL_QP)
                                        column.origin = ColumnOriginType.MANUAL_PICK;
                                }

                            }
                            else{
                                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.error);
                                mp.start();
                            }


                        }
                    });

                    LinearLayout lastRow = (LinearLayout) boardLayout.getChildAt(boardLayout.getChildCount()-1);
                    lastRow.addView(lowerQPTextView);
                }

                mLowerAreaContainer.addView(boardLayout);

                lowerAreaView.setVisibility(View.VISIBLE);
                mLowerAreaContainer.setVisibility(View.VISIBLE);

                // When an edited column is restored, origins TRUE_QP and POWERBALL_QP mark board 2
                // as quick-picked.
                if(column.origin == ColumnOriginType.TRUE_QP || column.origin == ColumnOriginType.POWERBALL_QP){
                    lowerQpSelected = true;

                    if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS){
                        selectDiselectTrueQPButton(lowerQpSelected, lowerQPTextView, 1);
                    }

                    disableNumberControlsByBoardId(2);

                }
            }

            boardId++;
        }

        // Each adapter gets its own list of the column's options. validateCoupon passes fresh
        // lists to them after a rejected validation.
        optionTogglesAdapter = new OptionsToggleAdapter(this, new ArrayList<>(column.getOptions()), lobbyGame.getLobbyGameId());
        ((ListView) findViewById(R.id.option_toggles)).setAdapter(optionTogglesAdapter);
        compositeExpandableListAdapter = new CompositeExpandableListAdapter(this, new ArrayList<>(column.getMultiplierOptions()), manualPickGameScreen, mWinningNumber);
        compositeExpandableListView = (NonScrollingExpandableListView) findViewById(R.id.composite_multipliers);
        compositeExpandableListView.setAdapter(compositeExpandableListAdapter);

        // Starts the scroll view at the top.
        ScrollView scrollView = (ScrollView) findViewById(R.id.manualpick_scroll_view);
        scrollView.smoothScrollTo(0,0);

    }

    private void updateViews() {

        // Restores the game-type segment: the column's current type, or the first type for a
        // default coupon. Checking it fires the listener, which can clear and disable board
        // digits.
        if (column != null) {
            if (availableGameTypes != null && column.availableGameType != null) {
                LogHelper.e(TAG, "updateViews column.availableGameType: " + column.availableGameType.getGameTypeName());
                if (isDefault == false) {
                    gameTypeSegment.check(column.availableGameType.getGameType());
                } else {
                    gameTypeSegment.check(availableGameTypes.get(0).getGameType());
                }
            }
        }

        showOverview();

        // Pick games also refresh which game-type buttons are enabled.
        if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
            disableGameTypeOptionsMatchingNumbers();
        }
    }

    /**
     * Builds the round QP ball with the same size, margins and text size as a number ball. boardId
     * is the 0-based board position.
     */
    private TextView createQPTextView(int boardId) {
        TextView trueQuickPick = new TextView(getApplicationContext());
        trueQuickPick.setTypeface(TypefacesHelper.get(getApplicationContext(), "fonts/RobotoCondensed-Regular.ttf"));
        trueQuickPick.setGravity(Gravity.CENTER);
        trueQuickPick.setText("QP");

        DimensionsHelper.setTextSize(getApplicationContext(), trueQuickPick, DimensionsHelper.DimensionType.BALL);
        DimensionsHelper.setMargins(getApplicationContext(), trueQuickPick, DimensionsHelper.DimensionType.BALL);
        DimensionsHelper.setSize(getApplicationContext(), trueQuickPick, DimensionsHelper.DimensionType.BALL);

        // Any QP colour missing from the board's settings is filled from the matching ball or
        // border colour. The value is written back into manualPickGameScreen, so
        // selectDiselectTrueQPButton later finds a value to parse.
        if(manualPickGameScreen.getMpBoards().get(boardId).getQpNotSelectedColor() == null)
            manualPickGameScreen.getMpBoards().get(boardId).setQpNotSelectedColor(manualPickGameScreen.getMpBoards().get(boardId).getBoardBallNotSelectedColor());

        if(manualPickGameScreen.getMpBoards().get(boardId).getQpSelectedColor() == null)
            manualPickGameScreen.getMpBoards().get(boardId).setQpSelectedColor(manualPickGameScreen.getMpBoards().get(boardId).getBoardBallSelectedColor());

        if(manualPickGameScreen.getMpBoards().get(boardId).getQpNotSelectedTextColor() == null)
            manualPickGameScreen.getMpBoards().get(boardId).setQpNotSelectedTextColor(manualPickGameScreen.getMpBoards().get(boardId).getBoardBallNotSelectedTextColor());

        if(manualPickGameScreen.getMpBoards().get(boardId).getQpSelectedTextColor() == null)
            manualPickGameScreen.getMpBoards().get(boardId).setQpSelectedTextColor(manualPickGameScreen.getMpBoards().get(boardId).getBoardBallSelectedTextColor());

        if(manualPickGameScreen.getMpBoards().get(boardId).getQpBorderColor() == null)
            manualPickGameScreen.getMpBoards().get(boardId).setQpBorderColor(manualPickGameScreen.getMpBoards().get(boardId).getBoardBorderColor());

        String color = manualPickGameScreen.getMpBoards().get(boardId).getQpNotSelectedColor();
        String borderColor = manualPickGameScreen.getMpBoards().get(boardId).getQpBorderColor();
        int border = manualPickGameScreen.getMpBoards().get(boardId).getBoardBorderSize();

        // Color.parseColor here sits outside the try block; only the text colour and the paint
        // colour below are wrapped.
        ShapeDrawable newPlainDrawable = new CustomBorderDrawable(new OvalShape(), Color.parseColor(color), Color.parseColor(borderColor), border);

        try
        {
            trueQuickPick.setTextColor(Color.parseColor(manualPickGameScreen.getMpBoards().get(boardId).getQpNotSelectedTextColor()));

            newPlainDrawable.getPaint().setColor(Color.parseColor(manualPickGameScreen.getMpBoards().get(boardId).getQpNotSelectedColor()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        UiHelper.setBackgroundDrawable(trueQuickPick, newPlainDrawable);

        return trueQuickPick;

    }

    /**
     * Recolours the QP ball by tinting its ShapeDrawable with SRC_IN, which replaces the drawn
     * colour and keeps the oval shape. The background must be the ShapeDrawable set by
     * createQPTextView, or the cast fails. boardId is the 0-based board position.
     */
    private void selectDiselectTrueQPButton(boolean selected, TextView textView, int boardId) {

        ShapeDrawable currentDrawable = (ShapeDrawable) textView.getBackground();
        if (selected) {

            currentDrawable.setColorFilter(Color.parseColor(manualPickGameScreen.getMpBoards().get(boardId).getQpSelectedColor()), PorterDuff.Mode.SRC_IN);

                textView.setTextColor(Color.parseColor(manualPickGameScreen.getMpBoards().get(boardId).getQpSelectedTextColor()));

        } else {
            currentDrawable.setColorFilter(Color.parseColor(manualPickGameScreen.getMpBoards().get(boardId).getQpNotSelectedColor()), PorterDuff.Mode.SRC_IN);

                textView.setTextColor(Color.parseColor(manualPickGameScreen.getMpBoards().get(boardId).getQpNotSelectedTextColor()));

        }
    }

    /**
     * Leaves without writing column anywhere. The draft coupon is read and stored back under the
     * same game id, so only saveColumn changes the draft.
     */
    public void onBtnCloseClicked(View view) {
        Coupon coupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());
        MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
        finish();
    }

    /**
     * Checks that the column may be added and is complete, then starts validation with saving on;
     * saveColumn runs only if the evaluator accepts. A failed check shows an OK_FAILURE dialog and
     * keeps the screen open.
     */
    public void onBtnDoneClicked(View view) {
        Coupon coupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());
        Log.d(TAG, "onBtnDoneClicked: F  " + gameRulesConfiguration.getPanels().get(0).getNumberOfPanels());
        // Proceeds when the coupon is not in default mode, or when the draft still has room. For
        // example, a limit of 5 panels with 4 draft columns passes, while 5 of 5 in default mode
        // shows the maximum-plays dialog, whose OK_FINISH closes the screen.
        if ((coupon != null && gameRulesConfiguration != null && gameRulesConfiguration.getPanels().get(0).getNumberOfPanels() > coupon.columns.size()) || isDefault == false) {
            // Games other than Statics.POWERBALL and Statics.MEGA_MILLIONS with fewer board-1
            // numbers than the board maximum get a per-game hint. Statics.PICK_5 skips the hint
            // once its type limit is met: FRT3 sets maxPick5Selections to 3, so three digits
            // against a board maximum of 5 go straight to validation.
            if(column.numbers.size() < gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMaximumUserSelections() && lobbyGame.getLobbyGameId() != Statics.POWERBALL && lobbyGame.getLobbyGameId() != Statics.MEGA_MILLIONS) {

                int messageId = -1;
                switch (lobbyGame.getLobbyGameId()) {
                    case Statics.EASY_5:
                        messageId = R.string.information_pick_easy_5_nums_en;
                        break;
                    case Statics.LOTO:
                        messageId = R.string.information_pick_lotto_nums_en;
                        break;
                    case Statics.PICK_3:
                    case Statics.PICK_4:
                        messageId = R.string.information_pick_one_per_column_en;
                        break;
                    case Statics.PICK_5:
                        if (column.numbers.size() >= maxPick5Selections) {
                        } else
                            messageId = R.string.information_pick_one_per_column_en;
                        break;
                }

                if (messageId != -1) {
                    DialogManager.showInformationMessageDialogType(this,
                            getString(messageId),
                            getString(R.string.error_en),
                            InformationDialogAction.TYPE.OK_FAILURE);

                } else {
                    // Only game 2201 is validated here.
                    if (lobbyGame.getLobbyGameId() == Statics.PICK_5)
                        validateCoupon(true);
                }

            }
            else{
                // True for every game other than Statics.POWERBALL and Statics.MEGA_MILLIONS.
                // Those two also need board 1 full and, when a second board exists, board 2 full.
                if(((column.numbers.size() != 0 && column.getNumbersForBoardId(1).size() >= gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMaximumUserSelections()) && (gameRulesConfiguration.getPanels().get(0).getBoards().size() <= 1 || column.getNumbersForBoardId(2).size() >= gameRulesConfiguration.getPanels().get(0).getBoards().get(1).getMaximumUserSelections()))
                        || (lobbyGame.getLobbyGameId() != Statics.POWERBALL && lobbyGame.getLobbyGameId() != Statics.MEGA_MILLIONS)) {

                        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
                            AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME", String.format("MANUAL_PLAY_%s", gameRulesConfiguration.getGameName().toUpperCase()));
                        }

                        // Before saving, numbers are flagged isQP according to origin:
                        // WHITE_NUMBERS_QP flags board 1, POWERBALL_QP flags board 2, TRUE_QP
                        // flags all. Other origins leave the flags as they are.
                        Iterator<Number> numberIterator = column.numbers.iterator();
                        if(column.origin == ColumnOriginType.WHITE_NUMBERS_QP)
                        {
                            while(numberIterator.hasNext())
                            {
                                Number number = numberIterator.next();
                                if(number.boardId == 1)
                                    number.isQP = true;
                            }
                        }
                        else if(column.origin == ColumnOriginType.POWERBALL_QP) {

                            while (numberIterator.hasNext()) {
                                Number number = numberIterator.next();
                                if(number.boardId == 2)
                                    number.isQP = true;
                            }
                        }
                        else if(column.origin == ColumnOriginType.TRUE_QP){

                            while(numberIterator.hasNext())
                            {
                                Number number = numberIterator.next();
                                number.isQP = true;
                            }

                        }

                        validateCoupon(true);

                }
                else{
                    // Names the first missing part: nothing picked at all, board 1 short, or board
                    // 2 short.
                    int messageId = -1;
                    if (column.numbers.size() == 0) {
                        messageId = R.string.information_pick_pb_mm_nums_en;
                    }
                    else if (column.getNumbersForBoardId(1).size() < gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMaximumUserSelections()) {
                        messageId = R.string.information_pick_pb_mm_panel_1_en;
                    }else if (column.getNumbersForBoardId(2).size() < gameRulesConfiguration.getPanels().get(0).getBoards().get(1).getMaximumUserSelections()) {
                        messageId = R.string.information_pick_pb_mm_panel_2_en;
                    }

                    if (messageId != -1) {
                        DialogManager.showInformationMessageDialogType(this,
                                getString(messageId),
                                getString(R.string.error_en),
                                InformationDialogAction.TYPE.OK_FAILURE);

                    }

                }
            }
        } else {
            DialogManager.showInformationMessageDialogType(this,
                    getString(R.string.information_maximum_number_of_plays_reached_en),
                    getString(R.string.error_en),
                    InformationDialogAction.TYPE.OK_FINISH);
        }
    }

    /**
     * Gives every column of the given coupon the same multiplier; an empty column list leaves it
     * unchanged.
     */
    public void updateColumnsMultiplier(Coupon coupon, int multiplier) {
        for (int i = 0; i < coupon.columns.size(); i++) {
            coupon.columns.get(i).multiplier = multiplier;
        }
    }

    /**
     * Allows a random pick in Pick games only while digits are missing: fewer than 3, 4 or 5.
     * Statics.PICK_5 also needs the count to be at most maxPick5Selections. Other games always
     * proceed, and hearShake calls this with a null view.
     */
    public void onBtnRandomPickClicked(View view) {
        if ((lobbyGame.getLobbyGameId() == Statics.PICK_3 && column.numbers.size() < 3)
                ||
                (lobbyGame.getLobbyGameId() == Statics.PICK_4 && column.numbers.size() < 4)
                ||
                (lobbyGame.getLobbyGameId() == Statics.PICK_5 && column.numbers.size() < 5 && column.numbers.size() <= maxPick5Selections)
                ||
                (lobbyGame.getLobbyGameId() != Statics.PICK_3 && lobbyGame.getLobbyGameId() != Statics.PICK_4 && lobbyGame.getLobbyGameId() != Statics.PICK_5)
                ) {
            selectRandom();
        }
    }

    /**
     * Asks the JavaScript quick-pick for the coupon with an empty id list, applies the first
     * result panel's boards to column through CouponViewFactory, then revalidates. The result is
     * applied only when it has panels and boards, but validation runs in every case.
     */
    private void selectRandom() {

        ArrayList<Integer> numberIds = new ArrayList<>();

        JSEvaluatorHelper.getInstance(this).quickPick(coupon, gameRulesConfiguration, numberIds, new JsCallback() {
            @Override
            public void onResult(String result) {
                CouponObjectValidation couponObjectValidation = JSEvaluatorHelper.getInstance(CouponPlayNumberGameActivity.this).handleJSResultQP(result);

                if (couponObjectValidation.getPanels() != null) {
                    PanelObjectValidation panel = couponObjectValidation.getPanels().get(0);

                    if (panel.getBoards() != null) {

                        // Games other than Statics.PICK_5 go back to the first game type, and
                        // checking it fires the game-type listener. Statics.PICK_5 keeps its
                        // chosen type, whose digit limit is passed to the factory below.
                        if (availableGameTypes != null && lobbyGame.getLobbyGameId() != Statics.PICK_5) {
                            column.availableGameType = availableGameTypes.get(0);
                            gameTypeSegment.check(column.availableGameType.getGameType());
                        }
                        // With two boards, origin follows the QP balls: upper only gives
                        // WHITE_NUMBERS_QP, lower only gives POWERBALL_QP, both give TRUE_QP,
                        // neither gives QUICK_PICK. A single board is always QUICK_PICK.
                        if(panel.getBoards().size() > 1) {

                            if (upperQpSelected && !lowerQpSelected) {
                                column.origin = ColumnOriginType.WHITE_NUMBERS_QP;

                            } else if (!upperQpSelected && lowerQpSelected) {
                                column.origin = ColumnOriginType.POWERBALL_QP;

                            } else if (upperQpSelected && lowerQpSelected) {
                                column.origin = ColumnOriginType.TRUE_QP;

                            } else if (!upperQpSelected && !lowerQpSelected) {
                                column.origin = ColumnOriginType.QUICK_PICK;
                            }
                        }
                        else if(panel.getBoards().size() == 1) {
                            column.origin = ColumnOriginType.QUICK_PICK;
                        }

                        couponViewFactory.pickNumbers(panel.getBoards(), panel.getxPickMultipliers(), column, false, lobbyGame.getLobbyGameId(), maxPick5Selections);
                    }
                }

                validateCoupon(false);
            }
        });

    }

    /**
     * Uses the same count check as onBtnRandomPickClicked, without the maxPick5Selections part.
     * boardId is the 0-based position of the board whose QP ball was used.
     */
    public void onBtnTrueQuicPickClicked(int boardId) {
        if ((lobbyGame.getLobbyGameId() == Statics.PICK_3 && column.numbers.size() < 3)
                ||
                (lobbyGame.getLobbyGameId() == Statics.PICK_4 && column.numbers.size() < 4)
                ||
                (lobbyGame.getLobbyGameId() == Statics.PICK_5 && column.numbers.size() < 5)
                ||
                (lobbyGame.getLobbyGameId() != Statics.PICK_3 && lobbyGame.getLobbyGameId() != Statics.PICK_4 && lobbyGame.getLobbyGameId() != Statics.PICK_5)
                ) {
            selectTrueQP(boardId);
        }
    }

    /**
     * Runs the same JavaScript quick-pick but applies only the result board at position boardId,
     * then locks column board boardId + 1. Unlike selectRandom, it resets the game type for every
     * game. The overlay is hidden and the upper ball re-enabled even when the result has no
     * panels.
     */
    private void selectTrueQP(final int boardId) {

        ArrayList<Integer> numberIds = new ArrayList<>();

        JSEvaluatorHelper.getInstance(this).quickPick(coupon, gameRulesConfiguration, numberIds, new JsCallback() {
            @Override
            public void onResult(String result) {
                CouponObjectValidation couponObjectValidation = JSEvaluatorHelper.getInstance(CouponPlayNumberGameActivity.this).handleJSResultQP(result);

                if (couponObjectValidation.getPanels() != null) {
                    PanelObjectValidation panel = couponObjectValidation.getPanels().get(0);

                    if (panel.getBoards() != null) {

                        if (availableGameTypes != null){
                            column.availableGameType = availableGameTypes.get(0);
                            gameTypeSegment.check(column.availableGameType.getGameType());
                        }

                        // With two boards, origin follows both QP flags, and with neither flag set
                        // it stays as it was. A single board becomes TRUE_QP.
                        if(panel.getBoards().size() > 1){
                            if (upperQpSelected && !lowerQpSelected) {
                                column.origin = ColumnOriginType.WHITE_NUMBERS_QP;

                            } else if (!upperQpSelected && lowerQpSelected) {
                                column.origin = ColumnOriginType.POWERBALL_QP;

                            } else if (upperQpSelected && lowerQpSelected) {
                                column.origin = ColumnOriginType.TRUE_QP;

                            }
                        }
                        else if(panel.getBoards().size() == 1) {
                            column.origin = ColumnOriginType.TRUE_QP;
                        }

                        couponViewFactory.pickTrueQPNumbers(panel.getBoards().get(boardId), panel.getxPickMultipliers(), column, false, lobbyGame.getLobbyGameId());
                        disableNumberControlsByBoardId(boardId + 1);

                    }
                }

                overlay.setVisibility(View.GONE);
                enableDisableQpBtn(upperQPTextView, true);

                validateCoupon(false);
            }
        });

    }

    /**
     * Undoes a quick pick on board 1 or 2. Every number cell becomes clickable again, cells
     * holding a number flagged isQP are unselected, and those numbers are removed from column.
     * Hand-picked numbers stay. Any other board id skips the view part.
     */
    private void clearQPBoard(int boardId) {

        LinearLayout boardLayoutContainer = null;

        if(boardId == 1) {
            boardLayoutContainer = upperAreaContainer;
        }
        else if(boardId == 2) {
            boardLayoutContainer = mLowerAreaContainer;
        }

        if(boardLayoutContainer != null)
        {
            LinearLayout mainBoardLayout = (LinearLayout) boardLayoutContainer.getChildAt(0);
            for (int i = 0; i < mainBoardLayout.getChildCount(); i++) {
                LinearLayout boardLayout = (LinearLayout) mainBoardLayout.getChildAt(i);
                int mNumbersPerRow = boardLayout.getChildCount();

                // The last cell of the last row is the QP ball. Its text would not parse as a
                // number, so it is skipped.
                if(i == mainBoardLayout.getChildCount()-1)
                    mNumbersPerRow = boardLayout.getChildCount()-1;

                for (int j = 0; j < mNumbersPerRow; j++) {

                    TextView v = (TextView) boardLayout.getChildAt(j);
                    v.setClickable(true);

                    // The cell's text is parsed as a long and looked up among this board's
                    // numbers.
                    Number num = column.containsNumberAndReturnNumber(Long.parseLong(String.valueOf(v.getText())), boardId);
                    if (num != null && num.isQP == true) {
                        v.setSelected(false);
                    }

                }

            }
        }

        // Removing through the iterator keeps the walk over column.numbers valid while the list
        // shrinks.
        Iterator<Number> numberIterator = column.numbers.iterator();
        while (numberIterator.hasNext()) {
            Number number = numberIterator.next();
            if (number.boardId == boardId) {
                if(number.isQP == true)
                {
                    numberIterator.remove(); // This will remove old key from the column numbers
                }

            }
        }

    }

    /**
     * Clears Board Numbers associated with Board Id.
     *
     * @param boardId Board Id.
     */
    private void clearBoardNumbers(int boardId) {

        // Resets every cell of the board, the QP ball included, to clickable, unselected and fully
        // opaque. Random pick is re-enabled as soon as the board has a cell.
        LinearLayout boardLayoutContainer = null;

        if(boardId == 1) {
            boardLayoutContainer = upperAreaContainer;
        }
        else if(boardId == 2) {
            boardLayoutContainer = mLowerAreaContainer;

        }

        if(boardLayoutContainer != null)
        {
            LinearLayout mainBoardLayout = (LinearLayout) boardLayoutContainer.getChildAt(0);
            for (int i = 0; i < mainBoardLayout.getChildCount(); i++) {
                LinearLayout boardLayout = (LinearLayout) mainBoardLayout.getChildAt(i);
                int mNumbersPerRow = boardLayout.getChildCount();

                for (int j = 0; j < mNumbersPerRow; j++) {

                    TextView v = (TextView) boardLayout.getChildAt(j);
                    v.setClickable(true);
                    v.setSelected(false);
                    v.setAlpha(1f);
                    randomPickView.setEnabled(true);
                    randomPickView.setAlpha(1f);
                }

            }
        }

        // Special case for True QuickPick.
        if (column.origin == ColumnOriginType.TRUE_QP) {
            // With origin TRUE_QP the column's numbers are kept and only the views are reset.
            return;
        }

        clearBoardNumbersFromColumn(boardId);
    }

    /**
     * Clear Numbers associated with Board Id from Column.
     *
     * @param boardId Board Id.
     */
    private void clearBoardNumbersFromColumn(int boardId) {
        // Removes every number on that board id whatever its QP flag; the iterator allows removal
        // during the walk.
        Iterator<Number> iterator = column.numbers.iterator();

        while (iterator.hasNext()) {
            Number number = iterator.next();
            if (number.boardId == boardId) {
                iterator.remove();
            }
        }
    }

    /**
     * For Statics.PICK_5, maps the column's game type name to a prompt, a range of cell positions
     * to grey out in each row, and maxPick5Selections. boardId must be 1 or 2 and
     * column.availableGameType must be set.
     */
    private void disableNumberControlsByBoardId(int boardId, int gameType) {

        LinearLayout boardLayoutContainer = null;

        if(boardId == 1) {
            boardLayoutContainer = upperAreaContainer;
        }
        else if(boardId == 2) {
            boardLayoutContainer = mLowerAreaContainer;
        }

        // When the type really changes and the coupon is not in default mode, the board is cleared
        // first, so digits chosen under the old type do not remain.
        if (isDefault == false && selectedGameType != column.availableGameType.getGameType()) {
            clearBoardNumbers(boardId);
        }

        LinearLayout mainBoardLayout = (LinearLayout) boardLayoutContainer.getChildAt(0);


        // Digits in [start, end) of each row are disabled.
        int start = 0;
        int end = 0;

        // Examples: FRT3 greys positions 3 and 4 and allows 3 digits; BCK3 greys 0 and 1 and
        // allows 3; FRT2 greys 2 to 4. STR, BOX, STR/BOX and unknown names grey nothing and allow
        // 5.
        switch (column.availableGameType.getGameTypeName()) {
            case "STR/BOX":
                upperAreaView.setText(R.string.pick_five_digit_number);

                end = 0;
                start = 0;
                maxPick5Selections = 5;
                break;
            case "BOX":
                upperAreaView.setText(R.string.pick_five_digit_number);
                end = 0;
                start = 0;
                maxPick5Selections = 5;
                break;
            case "STR":
                upperAreaView.setText(R.string.pick_five_digit_number);
                end = 0;
                start = 0;
                maxPick5Selections = 5;
                break;

            case "FRT4":
                upperAreaView.setText(R.string.pick_four_digit_number);
                end = 5;
                start = 4;
                maxPick5Selections = 4;
                break;
            case "FRT3":
                upperAreaView.setText(R.string.pick_three_digit_number);
                end = 5;
                start = 3;
                maxPick5Selections = 3;
                break;
            case "FRT2":
                upperAreaView.setText(R.string.pick_two_digit_number);
                end = 5;
                start = 2;
                maxPick5Selections = 2;
                break;

            case "BCK4":
                upperAreaView.setText(R.string.pick_four_digit_number);
                end = 1;
                start = 0;
                maxPick5Selections = 4;
                break;
            case "BCK3":
                upperAreaView.setText(R.string.pick_three_digit_number);
                end = 2;
                start = 0;
                maxPick5Selections = 3;
                break;
            case "BCK2":
                upperAreaView.setText(R.string.pick_two_digit_number);
                end = 3;
                start = 0;
                break;

            default:
                upperAreaView.setText(R.string.pick_five_digit_number);
                end = 0;
                start = 0;
                maxPick5Selections = 5;
                break;
        }

        for (int i = 0; i < mainBoardLayout.getChildCount(); i++) {
            LinearLayout boardLayout = (LinearLayout) mainBoardLayout.getChildAt(i);
            int mNumbersPerRow = boardLayout.getChildCount();

            if (i == mainBoardLayout.getChildCount() - 1) {
                mNumbersPerRow = boardLayout.getChildCount();
            }

            // When five digits are allowed, the first five cells of each row become clickable and
            // opaque again, undoing a narrower type's greying.
            if(maxPick5Selections == 5){
                for (int j = 0; j < maxPick5Selections; j++) {

                    TextView v = (TextView) boardLayout.getChildAt(j);
                    v.setClickable(true);
                    v.setAlpha(1f);
                }
            }

            // Greyed cells are unclickable at half opacity. When start equals end, as for the
            // five-digit types, nothing is greyed.
            for (int j = start; j < end; j++) {

                TextView v = (TextView) boardLayout.getChildAt(j);
                v.setClickable(false);
                v.setAlpha(.5f);
            }

            // For a TRUE_QP column, the first N cells of each row are locked, N being board 1's
            // maximum selections. Cells holding a number flagged isQP or isQPAndX are unselected.
            if (column.origin == ColumnOriginType.TRUE_QP) {
                for (int j = 0; j < gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMaximumUserSelections(); j++) {
                    TextView v = (TextView) boardLayout.getChildAt(j);
                    v.setClickable(false);

                    Number num = column.containsNumberAndReturnNumber(Long.parseLong(String.valueOf(v.getText())), boardId);
                    if (num != null && (num.isQP == true || num.isQPAndX == true)) {
                        v.setSelected(false);
                    }

                }
            }

        }

    }

    /**
     * Disables the number controls of the board with the given id.
     *
     * @param boardId Board Id.
     */
    private void disableNumberControlsByBoardId(int boardId) {

        // Locks board 1 or 2 after a quick pick by making its number cells unclickable. The
        // board's container must exist.
        LinearLayout boardLayoutContainer = null;

        if(boardId == 1) {
            boardLayoutContainer = upperAreaContainer;
        }
        else if(boardId == 2) {
            boardLayoutContainer = mLowerAreaContainer;
        }

        LinearLayout mainBoardLayout = (LinearLayout) boardLayoutContainer.getChildAt(0);

        for (int i = 0; i < mainBoardLayout.getChildCount(); i++) {
            LinearLayout boardLayout = (LinearLayout) mainBoardLayout.getChildAt(i);
            int mNumbersPerRow = boardLayout.getChildCount();

            // The last cell of the last row keeps its state; on boards with a QP ball that cell is
            // the ball, which must stay usable to undo the pick.
            if (i == mainBoardLayout.getChildCount() - 1) {
                mNumbersPerRow = boardLayout.getChildCount() - 1;
            }
            for (int j = 0; j < mNumbersPerRow; j++) {

                TextView v = (TextView) boardLayout.getChildAt(j);
                v.setClickable(false);
            }
        }

    }

    /**
     * Empties the column and the board views. With game types, the selection and
     * column.availableGameType are cleared, then check(0) checks the button whose id is 0, if
     * there is one, which sets a type again through the listener.
     */
    public void onBtnClearAllClicked(View view) {
        column.numbers.clear();
        couponViewFactory.clearAll();
        if (availableGameTypes != null) {
            gameTypeSegment.clearCheck();
            column.availableGameType = null;
            gameTypeSegment.check(0);
        }
        // With no numbers left, clear is greyed out and random pick is enabled; showOverview
        // reprices the empty column.
        clearAllView.setAlpha(.5f);
        clearAllView.setEnabled(false);
        randomPickView.setAlpha(1f);
        randomPickView.setEnabled(true);

        showOverview();
    }

    /**
     * Creates coupon on first use and copies system and multipleDraws from an existing draft;
     * without a draft multipleDraws is 1. The coupon then holds only column.
     */
    private void setupCouponObject(){
        Coupon draftCoupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());

        int multipleDraws = 1;

        if(coupon == null) {

            coupon = new Coupon(gameRulesConfiguration);

            if (draftCoupon != null) {
                coupon.system = draftCoupon.system;
                multipleDraws = draftCoupon.multipleDraws;
            }

            coupon.columns = new ArrayList<>();
        }

        // An existing game type on the column is overwritten with the launch type, passed as a
        // string.
        if(column.availableGameType != null)
            column.availableGameType.setGameType(String.valueOf(selectedGameType));

        coupon.multipleDraws = multipleDraws;
        coupon.columns.clear();
        coupon.columns.add(column);
    }

    private void enableDisableQpBtn(View view, boolean flag){
        view.setEnabled(flag);
        view.setClickable(flag);
    }

    /**
     * OK_FINISH and OK_SUCCESS close the screen, and SETTINGS opens the system Wi-Fi settings.
     * Other types, such as the OK_FAILURE used for hints on this screen, keep it open.
     */
    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        switch (type) {
            case OK_FINISH: {
                finish();
            }
            break;
            case SETTINGS: {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
            break;
            case OK_SUCCESS: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Synchronizes UI state with Column.
     */
    private int updateColumn() {
        // Maps the seek bar progress to a multiplier only when multipliers exist; for example,
        // progress 3 stores 10. It then sorts the numbers with NumberComparator and returns the
        // multiplier.
        if (multipliers != null) {
            column.multiplier = getMultiplier(multiplierChoiceView.getProgress());
        }

        // Sort numbers.
        Collections.sort(column.numbers, new NumberComparator());

        return column.multiplier;
    }


    /**
     * Saves entered data and finishes the activity
     */
    private void saveColumn() {
        // Reached only after validation with saving on is accepted. The column is put into the
        // draft coupon for this game's rules, and the screen closes.
        MemoryCache.getInstance().updateColumnToDraftCoupon(gameRulesConfiguration, column);
        finish();
    }

    /**
     * Handle intent.
     *
     * @param intent intent.
     */
    private void handleIntent(Intent intent) {
        // If lobbyGame or pageTile is missing, finish() is called, but the method keeps
        // running. The code after it still dereferences lobbyGame. Missing rules or a missing
        // column finish the screen and end the method.
        isDefault = intent.getBooleanExtra("is_default", false);
        lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");
        selectedGameType = intent.getIntExtra("game_type", 0);

        if (lobbyGame == null) {
            finish();
        }

        // GUI and rules configuration are read from shared preferences and keyed by the lobby game
        // id.
        GUIFormat guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);
        pageTile = guiFormat.getPageTileByGameId(lobbyGame.getLobbyGameId());

        if (pageTile == null) {
            finish();
        }

        manualPickGameScreen = guiFormat.getManualPickGameScreenByGameId(lobbyGame.getLobbyGameId());
        gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext())
                .getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());

        optionTogglesConfig = SharedPreferencesHelper.getDefaultOptionToggles(this);
        compositeMultipliersConfig = SharedPreferencesHelper.getCompositeMultipliers(this);

        if (gameRulesConfiguration == null) {
            finish();
            return;
        }

        String columnId = intent.getStringExtra("column_id");

        // When editing, the column with that id is looked up in the draft case-insensitively, and
        // the last match wins. If there is no draft or no match, the screen finishes.
        if (!TextUtils.isEmpty(columnId)) {
            // Get draft coupon.
            Coupon draftCoupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());

            if (draftCoupon != null) {
                // Find updated column.

                for (Column column : draftCoupon.columns) {
                    if (column.id.equalsIgnoreCase(columnId)) {
                        existingColumn = column;
                    }
                }
            }

        } else {
            // Create new column.
            existingColumn = new Column(gameRulesConfiguration, ColumnOriginType.MANUAL_PICK);
        }

        // Create new Column object.
        if (existingColumn != null) {
            // column is rebuilt from the source column's JSON form instead of reusing the same
            // reference; changes reach the draft through saveColumn.
            column = Column.fromJSONObject(existingColumn.toJSONObject());
        } else {
            finish();
            return;
        }

        // Winning-number settings may be absent; later uses check mWinningNumber for null.
        mWinningNumber = SharedPreferencesHelper.getGUIFormatConfiguration(this)
                .getGuiConfiguration()
                .getWinningNumberByGameId(lobbyGame.getLobbyGameId());
    }

    /**
     * Callback method for get the selected numbers on the boad panels.
     *
     */
    @Override
    public synchronized void onNumberSelected(Number number) {

        // Toggles one tapped number in column.numbers by one of three rules chosen from the
        // number's fields, then sorts, reprices and, for Pick games, refreshes the game-type
        // buttons. Shake handling is switched off during the change and back on at the end.
        setGameplayControlsEnabled(false);

        Iterator<Number> iterator = column.numbers.iterator();

        // Handle special number selection
        if (number.index != -1) {
            // When index is not -1, numbers that share isSpecial and index form a group holding at
            // most one number. Tapping a new member replaces the old one: a group holding id 7
            // becomes 9 after tapping 9. Tapping the held number again removes it.
            boolean selectedFromSpecialGroup = false;
            boolean foundExistingNumberInGroup = false;

            while (iterator.hasNext()) {
                Number selectedNumber = iterator.next();

                if (selectedNumber.id == number.id
                        && selectedNumber.isSpecial == number.isSpecial
                        && selectedNumber.index == number.index) {
                    // If a number from special group already selected, remove it (deselect case).
                    iterator.remove();
                    foundExistingNumberInGroup = true;
                } else if (selectedNumber.isSpecial == number.isSpecial
                        && selectedNumber.index == number.index) {
                    // Remove all selected special numbers if we are about to select a new one.
                    iterator.remove();
                    selectedFromSpecialGroup = true;
                }
            }

            // The tapped number is added when it was absent, or when other group members were
            // removed alongside it.
            if (!foundExistingNumberInGroup) {
                column.numbers.add(number);
            } else if (selectedFromSpecialGroup) {
                column.numbers.add(number);
            }

        } else if (!UtilitiesHelper.isEmpty(number.value)) {
            // Handle String value types
            boolean foundExistingNumber = false;

            // For string-valued numbers, every string-valued entry is removed so at most one
            // remains. The tapped one is added unless an equal value, ignoring case, was already
            // there: "A" held and "b" tapped leaves "b", while tapping "a" leaves none.
            while (iterator.hasNext()) {
                Number existing = iterator.next();

                if (number.value.equalsIgnoreCase(existing.value)) {
                    foundExistingNumber = true;
                }

                if(!UtilitiesHelper.isEmpty(existing.value)) {
                    iterator.remove();
                }
            }

            if (!foundExistingNumber) {
                column.numbers.add(number);
            }
        } else {

            // Handle general numbering scheme
            boolean foundExistingNumber = false;

            // Plain numbers toggle by id, isSpecial and board id, so the same id on board 1 and
            // board 2 counts as two selections.
            while (iterator.hasNext()) {
                Number n = iterator.next();

                if (n.id == number.id && n.isSpecial == number.isSpecial && n.boardId == number.boardId) {
                    iterator.remove(); // This will remove old key from the column numbers
                    foundExistingNumber = true;
                }
            }

            if (!foundExistingNumber) {
                column.numbers.add(number); // it was not found so we need to add it
            }
        }

        // Keeps the list in NumberComparator order for validation and display.
        Collections.sort(column.numbers, new NumberComparator());

        showOverview();

        if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
            disableGameTypeOptionsMatchingNumbers();
        }

        setGameplayControlsEnabled(true);
    }

    /**
     * Only Statics.PICK_5 greys cells by game type, and only on board 1. column.availableGameType
     * must be set, as it is when the game-type listener calls this.
     */
    private void disableColumnBasedOnGameType() {

        if (lobbyGame.getLobbyGameId() == Statics.PICK_5) {
            disableNumberControlsByBoardId(1, column.availableGameType.getGameType());
        }

    }

    /**
     * In both branches, every game-type button is enabled except the third, which stays disabled
     * below multiplier 2. The minimum is board 1's minimum, or maxPick5Selections once it is set
     * for Statics.PICK_5.
     */
    private void disableGameTypeOptionsMatchingNumbers() {

        int minimumUserSelections = gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMinimumUserSelections();

        if (lobbyGame.getLobbyGameId() == Statics.PICK_5) {
            if (maxPick5Selections > 0) {
                minimumUserSelections = maxPick5Selections;
            }
        }

        if (column.numbers.size() == minimumUserSelections) {
            long firstNumberId = column.numbers.get(0).id;

            for (int i = 1; i < column.numbers.size(); i++) {

                long secondNumberId = column.numbers.get(i).id;
            }

            for (int k = 0; k < gameTypeSegment.getChildCount(); k++) {
                RadioButton radioButton = (RadioButton) gameTypeSegment.getChildAt(k);
                if(k == 2 && column.multiplier < 2){
                    radioButton.setEnabled(false);
                }
                else{
                    radioButton.setEnabled(true);
                }
            }

        } else {

            for (int i = 0; i < gameTypeSegment.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) gameTypeSegment.getChildAt(i);
                if(i == 2 && column.multiplier < 2){
                    radioButton.setEnabled(false);
                }
                else{
                    radioButton.setEnabled(true);
                }

            }
        }

    }

    /**
     * Reads the price from an evaluator result of the form "OK,<amount>", so "OK,1.5" gives 1.5.
     * Any other result gives 0.
     */
    private void handleJSEvaluatorResultForCostCalculation(String value) {

        double cost = 0;

        if (!UtilitiesHelper.isEmpty(value) && value.startsWith("OK,")) {
            cost = Double.parseDouble(value.split(",")[1]);
        }

        if ((lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) && cost > 0) {
            String textValue;

            // For Pick games with a positive cost, an amount with a fraction such as 1.5 uses
            // formatAmountWithFollowingZeros, and a whole amount such as 2.0 uses formatAmount.
            if(cost % 1 != 0)
                textValue = CurrencyHelper.formatAmountWithFollowingZeros(cost);
            else
                textValue = CurrencyHelper.formatAmount(cost);

            // A "combo" type in any letter case, with every number flagged isQP, gets a "≤"
            // prefix.
            if (allNumbersAreQP(column.id) && column.availableGameType != null && column.availableGameType.getGameTypeName().toLowerCase().equals("combo")) {
                textValue = "\u2264 " + textValue;
            }
                costSummaryView.setText(textValue);

        }else {
            // Other games, and any zero cost, use formatAmount.
            costSummaryView.setText(CurrencyHelper.formatAmount(cost));
        }
    }

    /**
     * Calculate the price for the provided coupon and shows the price in the overview.
     */
    private void showOverview() {
        // Makes column the coupon's only column again, then validates without saving.
        coupon.columns.clear();
        coupon.columns.add(column);
        validateCoupon(false);
    }

    /**
     * Updates button states, then sends coupon to the JavaScript evaluator. If
     * handleJSEvaluatorResult accepts the result, it saves when toBeSaved is set and otherwise
     * shows the cost. If not, it reloads the validated coupon, refreshes the option lists, settles
     * the two trio options and reprices through showPrice.
     */
    private void validateCoupon(final boolean toBeSaved) {

        // The clear button is greyed out exactly when no numbers are picked.
        if (column.numbers.size() == 0) {
            clearAllView.setAlpha(.5f);
            clearAllView.setEnabled(false);
        } else {
            clearAllView.setAlpha(1f);
            clearAllView.setEnabled(true);
            int maximumUserSelectedNumbers;
            // Statics.POWERBALL and Statics.MEGA_MILLIONS count both boards, for example 5 + 1 =
            // 6. Other games count board 1 only.
            if (lobbyGame.getLobbyGameId() != Statics.POWERBALL && lobbyGame.getLobbyGameId() != Statics.MEGA_MILLIONS)
                maximumUserSelectedNumbers = gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMaximumUserSelections();
            else {
                maximumUserSelectedNumbers = gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMaximumUserSelections() + gameRulesConfiguration.getPanels().get(0).getBoards().get(1).getMaximumUserSelections();
            }
            // Game 2201 narrows the selection limit by game type: types 7/8 allow 4 digits, 5/6
            // allow 3, 3/4 allow 2. Any other type keeps the board maximum, and TRUE_QP always
            // allows 5. This is skipped while column.availableGameType is null.
            if (lobbyGame.getLobbyGameId() == Statics.PICK_5 && column.availableGameType != null) {
                switch (column.availableGameType.getGameType()) {
                    case 7:
                    case 8:
                        maximumUserSelectedNumbers = 4;
                        break;
                    case 5:
                    case 6:
                        maximumUserSelectedNumbers = 3;
                        break;
                    case 3:
                    case 4:
                        maximumUserSelectedNumbers = 2;
                        break;
                }

                if(column.origin == ColumnOriginType.TRUE_QP)
                    maximumUserSelectedNumbers = 5;

                maxPick5Selections = maximumUserSelectedNumbers;

                coupon.availableGameType = column.availableGameType.getGameType();
            }

            // Random pick is greyed out once the count equals maxPick5Selections. Only
            // Statics.PICK_5 paths set that value, so for other games it is 0 and, with at least
            // one number here, random pick stays enabled.
            if (column.numbers.size() == maxPick5Selections) {
                randomPickView.setAlpha(.5f);
                randomPickView.setEnabled(false);

            } else {
                randomPickView.setAlpha(1f);
                randomPickView.setEnabled(true);
            }
        }

        // The validation object is built before the evaluation starts and is captured for the
        // callback.
        final CouponObjectValidation couponObjectValidation = coupon.createCouponObjectValidation(false);
        JSEvaluatorHelper.getInstance(this).evaluate(coupon, gameRulesConfiguration, new JsCallback() {
            @Override
            public void onResult(String result) {
                LogHelper.e("Validated Coupon: ", result);

                if (JSEvaluatorHelper.getInstance(CouponPlayNumberGameActivity.this)
                        .handleJSEvaluatorResult(result, CouponPlayNumberGameActivity.this, couponObjectValidation, toBeSaved)) {
                    if (toBeSaved) {
                        saveColumn();
                    } else {
                        handleJSEvaluatorResultForCostCalculation(result);
                    }
                } else {
                    // Rejected path: the stored validated coupon is reloaded and the option lists
                    // refreshed from the column.
                    responseCoupon = SharedPreferencesHelper.getValidatedCoupon(CouponPlayNumberGameActivity.this);

                    ArrayList data = new ArrayList<>(column.getOptions());
                    if (optionTogglesAdapter != null) {
                        optionTogglesAdapter.updateDataSet(data);
                    }

                    ArrayList multiplierOptions = new ArrayList<>(column.getMultiplierOptions());

                    // Applies only when both trio options exist. If Trio Par is enabled, Trio Azar
                    // is reset; else if Trio Azar is enabled, Trio Par is reset. If neither is
                    // enabled, both are reset, so their children are unselected and their groups
                    // collapsed.
                    if (column.getMultiplierOptionsByName(TRIO_PAR) != null && column.getMultiplierOptionsByName(TRIO_AZAR) != null) {
                        if (column.getMultiplierOptionsByName(TRIO_AZAR).isEnabled() || column.getMultiplierOptionsByName(TRIO_PAR).isEnabled()) {
                            if (column.getMultiplierOptionsByName(TRIO_PAR).isEnabled()) {
                                resetMultiplierOption(TRIO_AZAR, compositeExpandableListAdapter.getGroupPositionByGroupName(TRIO_AZAR));
                            } else if (column.getMultiplierOptionsByName(TRIO_AZAR).isEnabled()) {
                                resetMultiplierOption(TRIO_PAR, compositeExpandableListAdapter.getGroupPositionByGroupName(TRIO_PAR));
                            }
                        } else if(!column.getMultiplierOptionsByName(TRIO_AZAR).isEnabled() && !column.getMultiplierOptionsByName(TRIO_PAR).isEnabled()) {
                            resetMultiplierOption(TRIO_PAR, compositeExpandableListAdapter.getGroupPositionByGroupName(TRIO_PAR));
                            resetMultiplierOption(TRIO_AZAR, compositeExpandableListAdapter.getGroupPositionByGroupName(TRIO_AZAR));
                        }
                    }

                    if (compositeExpandableListAdapter != null) {
                        compositeExpandableListAdapter.updateDataSet(multiplierOptions);
                    }

                    // Reprices with a second evaluation, whose result only updates the cost text.
                    showPrice();
                }
            }
        });
    }

    /**
     * Turns the named option off at zero cost, unselects its child items and collapses its group;
     * a negative position skips the collapse. The option must exist on the column.
     */
    private void resetMultiplierOption(String optionName, int position) {

        MultiplierOption multiplierOption = column.getMultiplierOptionsByName(optionName);
        multiplierOption.setEnabled(false);
        multiplierOption.setCost(0);

        for(int i = 0; i < multiplierOption.getCompositeMultiplierChildItems().size(); i++) {
            CompositeMultiplierChildItem compositeMultiplierChildItem = multiplierOption.getCompositeMultiplierChildItems().get(i);
            compositeMultiplierChildItem.setSelected(false);
        }

        if (position >= 0) {
            compositeExpandableListView.collapseGroup(position);
        }
    }

    private void showPrice(){
        JSEvaluatorHelper.getInstance(this).evaluate(coupon, gameRulesConfiguration, new JsCallback() {
            @Override
            public void onResult(String result) {
                handleJSEvaluatorResultForCostCalculation(result);
            }
        });
    }

    /**
     * Starts this screen; the extra keys must match the ones handleIntent reads. A null or empty
     * editColumnId opens a new manual-pick column; any other value edits the draft column with
     * that id.
     */
    public static void show(Context context, LobbyGame lobbyGame, String editColumnId, boolean defaultCoupon, int gameType) {

        Intent intent = new Intent(context, CouponPlayNumberGameActivity.class);
        intent.putExtra("lobby_game", lobbyGame);
        intent.putExtra("column_id", editColumnId);
        intent.putExtra("is_default", defaultCoupon);
        intent.putExtra("game_type", gameType);
        context.startActivity(intent);
    }

    private void executeRafflesRequest() {
        // The numbers are copied first because createPassiveRafflesObject empties column.numbers.
        // On failure the copy is restored, then the settings dialog is shown when offline, or the
        // error otherwise.
        final ArrayList<Number> previousColumnNumbers = column.cloneNumbers();
        RequestManager.getInstance(this).postPassiveRafflesAdvanced(createPassiveRafflesObject(), new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                DialogManager.hideDialogs(CouponPlayNumberGameActivity.this);
                RafflesAdvModel rafflesAdvModel = ((RafflesAdvancedResponse) response).getResponse();
                updateBoletoViews(rafflesAdvModel);
            }

            @Override
            public void onFailure(VolleyError error) {
                column.numbers = previousColumnNumbers;
                DialogManager.hideDialogs(CouponPlayNumberGameActivity.this);

                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(CouponPlayNumberGameActivity.this);

                } else {

                    DialogManager.showInformationMessageDialog(CouponPlayNumberGameActivity.this,
                            error,
                            InformationDialogAction.TYPE.OK_FAILURE);
                }
            }
        });
    }

    /**
     * Same copy-and-restore pattern; on success the returned series goes to
     * greyOutUnavailableSeries.
     */
    private void executeSeriesRequest() {
        final ArrayList<Number> previousColumnNumbers = column.cloneNumbers();
        RequestManager.getInstance(this).postPassiveSeries(createPassiveSeriesObject(), new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                DialogManager.hideDialogs(CouponPlayNumberGameActivity.this);
                PassiveSeries series = ((SeriesResponse) response).getResponse();
                greyOutUnavailableSeries(series);
            }

            @Override
            public void onFailure(VolleyError error) {
                column.numbers = previousColumnNumbers;
                DialogManager.hideDialogs(CouponPlayNumberGameActivity.this);

                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(CouponPlayNumberGameActivity.this);

                } else {

                    DialogManager.showInformationMessageDialog(CouponPlayNumberGameActivity.this,
                            error,
                            InformationDialogAction.TYPE.OK_FAILURE);
                }
            }
        });
    }

    /**
     * Uses the id of the number at index 4 as the request id; with several such numbers, the last
     * one wins. Then empties column.numbers. The request is serialized with Gson and reparsed; a
     * parse error returns an empty JSONObject.
     */
    private JSONObject createPassiveRafflesObject() {
        PassiveRafflesRequest passiveRafflesRequest;
        String requestId = "";

        for (Number number : column.numbers) {
            if (number.index == 4) {
                requestId = String.valueOf(number.id);
            }
        }

        // The numbers are dropped after the id is read; the caller's copy is what restores them on
        // failure.
        column.numbers.clear();

        JSONObject jsonObject = new JSONObject();

        try {
            if(UtilitiesHelper.isEmpty(requestId)) {
                 passiveRafflesRequest = new PassiveRafflesRequest("1", String.valueOf(lobbyGame.getLobbyGameId()));
            }
            else{
                 passiveRafflesRequest = new PassiveRafflesRequest(String.valueOf(lobbyGame.getLobbyGameId()), requestId, "1");
            }

            // When no index-4 number was found, the request is built without an id.
            String json = gson.toJson(passiveRafflesRequest);
            jsonObject = new JSONObject(json);

        } catch (JSONException e) {
            LogHelper.e("Inside createPassiveRafflesObject()", e.toString() );
        }

        return jsonObject;
    }

    /**
     * Joins the ids of board-1 numbers in list order with no separator, so ids 3, 1 and 4 give
     * "314". The numbers are not cleared here.
     */
    private JSONObject createPassiveSeriesObject() {
        StringBuilder intIdsString = new StringBuilder();

        for(Number n : column.numbers){
            if(n.boardId == 1)
                intIdsString.append(String.valueOf(n.id));
        }

        JSONObject jsonObject = new JSONObject();

        try {
            PassiveSeriesRequest passiveSeriesRequest = new PassiveSeriesRequest(String.valueOf(lobbyGame.getLobbyGameId()), intIdsString.toString());

            String json = gson.toJson(passiveSeriesRequest);
            jsonObject = new JSONObject(json);

        } catch (JSONException e) {
            LogHelper.e("Inside createPassiveRafflesObject()", e.toString() );
        }

        return jsonObject;
    }


    /**
     * Handles the data return from the API's and creates the Columns from tickets and updates the ticket Views
     *
     * @param rafflesAdvModel Returned data from the API.
     */
    private void updateBoletoViews(RafflesAdvModel rafflesAdvModel) {
        // Builds a column from the response and has the factory pick its numbers with the series
        // of the first raffle entry, after emptying the current column.
        Column newColumn = ColumnHelper.createBoletoColumn(gameRulesConfiguration, rafflesAdvModel);

        column.numbers.clear();
        couponViewFactory.pickBoletoNumbers(this, newColumn.numbers, rafflesAdvModel.getRafflesAdvanced().get(0).getSeries());
    }

    /**
     * Greys out the number tickets that are not in the return Series
     *
     * @param series Available series.
     */
    private void greyOutUnavailableSeries(PassiveSeries series) {
        // Keeps a copy of the numbers, empties the column, and picks the copy again against the
        // returned raffles list.
        ArrayList<Number> numbers = column.cloneNumbers();
        column.numbers.clear();

        ArrayList<Integer> availableSeries = series.getRaffles();

        couponViewFactory.pickBoletoNumbers(this, numbers,  availableSeries);
    }

    /**
     * Pick games show multiplier-1 prices with formatAmountWithFollowingZeros and all other prices
     * with formatAmount. coupon must already exist, as it does after setupCouponObject.
     */
    private String getSegmentedRadioText(int position) {
        double multiplyCost = getMultiplier(position) * costPerColumn;

        if ((coupon.gameId == Statics.PICK_3
                || coupon.gameId == Statics.PICK_4
                || coupon.gameId == Statics.PICK_5)
                && getMultiplier(position) == 1) {
            return CurrencyHelper.formatAmountWithFollowingZeros(multiplyCost);
        } else {
            return CurrencyHelper.formatAmount(multiplyCost);
        }
    }

    /**
     * Reverse lookup that returns the first index, in ascending key order, mapping to value: 1
     * gives 0 and 10 gives 3. A value with no mapping, such as 5, is returned unchanged.
     */
    private int getProgress(int value) {
        SparseIntArray mappings = getProgressMultiplierMapping();

        for (int i = 0; i < mappings.size(); i++) {
            int key = mappings.keyAt(i);
            int val = mappings.get(key);

            if (val == value) {
                return key;
            }
        }

        return value;
    }

    /**
     * Maps an index to its multiplier and falls back to the index itself: 2 gives 2, 3 gives 10, 4
     * gives 4.
     */
    private int getMultiplier(int progress) {
        SparseIntArray mappings = getProgressMultiplierMapping();
        return mappings.get(progress, progress);
    }

    /**
     * Fixed table from selector index to multiplier; indices 0 and 1 both mean 1.
     */
    private SparseIntArray getProgressMultiplierMapping() {
        SparseIntArray mappings = new SparseIntArray();

        mappings.put(0, 1);
        mappings.put(1, 1);
        mappings.put(2, 2);
        mappings.put(3, 10);

        return mappings;
    }

    /**
     * On a shake, while handleShake is on and the column has room, vibrates for 250 ms and
     * random-picks. Room means both boards' maxima for Statics.POWERBALL and
     * Statics.MEGA_MILLIONS; otherwise it is board 1's maximum, or maxPick5Selections once that is
     * set.
     */
    @Override
    public void hearShake() {
        int maximumUserSelectedNumbers;

        if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS) {
            maximumUserSelectedNumbers = gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMaximumUserSelections() + gameRulesConfiguration.getPanels().get(0).getBoards().get(1).getMaximumUserSelections();
        }else{
            maximumUserSelectedNumbers = gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMaximumUserSelections();

            if (maxPick5Selections > 0) {
                maximumUserSelectedNumbers = maxPick5Selections;
            }
        }


        if (handleShake && column.numbers.size() < maximumUserSelectedNumbers) {
            vibrator.vibrate(250);
            onBtnRandomPickClicked(null);
        }

    }

    /**
     * Sets handleShake through runOnUiThread, which runs the action at once on the UI thread and
     * posts it from any other thread. inbetweenChanges marks a posted change, and calls made while
     * it is pending are ignored.
     */
    private void setGameplayControlsEnabled(final boolean enabled) {
        if (inbetweenChanges == false) {
            inbetweenChanges = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleShake = enabled;
                    inbetweenChanges = false;
                }
            });
        }
    }

    /**
     * Finds the coupon column with that id, ignoring case, with the last match winning, and
     * reports whether every number is flagged isQP. No match or an empty column gives true.
     */
    public boolean allNumbersAreQP(String columnId){
        Column boundColumn = null;
        for(Column column : coupon.columns) {
            if(column.id.equalsIgnoreCase(columnId)) {
                boundColumn = column;
            }
        }

        boolean allAreQP = true;

        if(boundColumn != null){
            for(Number number : boundColumn.numbers){
                if(number.isQP == false)
                    allAreQP = false;
            }
        }

        return allAreQP;
    }
}
