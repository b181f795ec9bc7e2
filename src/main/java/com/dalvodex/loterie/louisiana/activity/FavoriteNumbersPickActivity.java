/*
 * Lets the user build one play for a lottery game from numbers saved earlier as favorites, then
 * adds it to that game's draft coupon. show() starts the activity with a LobbyGame extra; onCreate
 * reads the game rules and screen format through handleIntent, builds the grid in setupViews, and
 * fills it from shared preferences in callGetCouponFavoriteList. Taps on the grid toggle numbers
 * and keep selectedNumbers and selectedCounter in step. onBtnDoneClicked builds a Column and
 * passes the draft coupon and the chosen ids to the quick-pick script. Its callback stores the
 * resulting column in MemoryCache and closes the screen.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableGameType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;
import com.dalvodex.loterie.louisiana.core.model.game.BoardObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.CouponObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.LoterieNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.model.game.PanelObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.XPickMultiplier;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.listener.OnFavoriteNumbersClickListener;
import com.dalvodex.loterie.louisiana.listener.OnNumberSelectedListener;
import com.dalvodex.loterie.louisiana.util.adapter.FavoritesRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.comparator.NumberComparator;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ColumnHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Collections;

import static android.provider.Settings.ACTION_WIFI_SETTINGS;

public class FavoriteNumbersPickActivity extends BaseActivity
        implements InformationDialogFragmentListener, OnNumberSelectedListener {

    private final static String TAG = FavoriteNumbersPickActivity.class.getSimpleName();

    private RecyclerView favoriteNumbersGridView;
    private TextView favoriteNumbersTextView;
    private FavoritesRecyclerAdapter adapter;

    private LobbyGame lobbyGame;
    private GameRulesConfiguration gameRulesConfiguration;
    private ManualPickGameScreen manualPickGameScreen;
    private Board board1;
    private Board board2;

    private SmoothProgressBar progressBarView;
    private View layoutEmpty;
    private ImageView doneView;

    private int maximumSelections;
    /**
     * Numbers in the order the user tapped them; each add or remove here is paired with a change
     * to selectedCounter.
     */
    private ArrayList<Number> selectedNumbers = new ArrayList<>();
    /**
     * Same list object the adapter displays, so grid positions from the touch listener index
     * straight into it.
     */
    private ArrayList<Number> favoriteNumbers;
    private ArrayList<LoterieNumber> loterieNumbers = new ArrayList<>();
    /**
     * Count of selected numbers, checked against maximumSelections so no tap can select more than
     * the boards allow.
     */
    private int selectedCounter = 0;

    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);

    /**
     * Entry point for other screens: the game goes in under the "lobby_game" key, which
     * handleIntent reads back.
     */
    public static void show(
            final Context context,
            final LobbyGame lobbyGame) {
        final Intent intent = new Intent(context, FavoriteNumbersPickActivity.class);
        intent.putExtra("lobby_game", lobbyGame);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------------------------------------
    // Activity methods
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        // handleIntent may call finish() and leave gameRulesConfiguration null, for a missing
        // extra or an unknown game. Returning here keeps the view setup, which dereferences
        // lobbyGame and board1, from running in either case.
        handleIntent(getIntent());
        if (gameRulesConfiguration == null) {
            return;
        }

        if (gameRulesConfiguration != null) {
            if (gameRulesConfiguration.getGameName() != null) {
                AnalyticsHelper.logScreenWithExtra(
                        this,
                        "PLAY.PICK_FAVORITES_%s",
                        gameRulesConfiguration.getGameName().toUpperCase());
            }
        }

        // Views must exist before callGetCouponFavoriteList, because it starts the progress bar
        // and fills the grid.
        setupViews();
        callGetCouponFavoriteList();
    }

    @Override
    protected void onStart() {
        super.onStart();

        LogHelper.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();


        LogHelper.d(TAG, "onResume");

        // Plays the slide-up entrance animation each time the screen comes to the front.
        overridePendingTransition(R.anim.slide_up_in, R.anim.no_animation);
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogHelper.d(TAG, "onPause");

        // Uses the slide-down exit animation as the screen leaves.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_out);

        // Dismisses any open dialog and cancels any pending request tagged "COUPON_FAVORITE" when
        // the screen is paused.
        DialogManager.hideDialogs(FavoriteNumbersPickActivity.this);
        RequestManager.getInstance(this).cancelRequest("COUPON_FAVORITE");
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

        // Unbinds drawables from the root layout when the activity is destroyed.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Uses a 16-bit RGB_565 window format; the dither flag below smooths the colour banding
        // this can cause in gradients.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

    }

    // ---------------------------------------------------------------------------------------------
    // UI Methods
    // ---------------------------------------------------------------------------------------------

    private void setupViews() {
        // Lays out the screen, applies fonts and game colours, sets the selection limit and
        // attaches the tap handler.
        setContentView(R.layout.activity_favorite_numbers_pick);
        handleEdge2Edge(findViewById(R.id.root));

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

        TextView titleView = (TextView) findViewById(R.id.title);
        Typeface mediumTypeface = TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf");
        titleView.setTypeface(mediumTypeface);

        ImageView closeView = (ImageView) findViewById(R.id.option_close);

        UiHelper.applyColorToImageViewViaResourceIdentifier(
                getResources(), closeView, R.color.app_main, R.color.app_secondary);

        doneView = (ImageView) findViewById(R.id.option_done);

        UiHelper.applyColorToImageViewViaResourceIdentifier(
                getResources(), doneView, R.color.app_main, R.color.app_secondary);

        progressBarView = (SmoothProgressBar) findViewById(R.id.progress_bar);
        // The colour comes from configuration as a hex string. Color.parseColor throws on a
        // malformed value, which is caught so the bar keeps its default colour.
        if (lobbyGame.getLobbyBackgroundSecondaryColor() != null) {
            try {
                progressBarView.setSmoothProgressDrawableColor(
                        Color.parseColor(lobbyGame.getLobbyBackgroundSecondaryColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // board2 is set only when the first panel has more than one board. With board limits of 5
        // and 1 the total is 6; with a single board of 5 it is 5.
        if (board2 != null)
            maximumSelections = board1.getMaximumUserSelections() + board2.getMaximumUserSelections();
        else maximumSelections = board1.getMaximumUserSelections();

        favoriteNumbersGridView = (RecyclerView) findViewById(R.id.favorite_numbers_recycler_container);
        favoriteNumbersGridView.setHasFixedSize(true);
        // Favorites are shown three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        favoriteNumbersGridView.setLayoutManager(layoutManager);
        favoriteNumbersGridView.addOnItemTouchListener(new OnFavoriteNumbersClickListener(this, new OnFavoriteNumbersClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Number number = favoriteNumbers.get(position);

                // Only board1's range is checked. With a range of 1 to 40, a stored favorite of 45
                // is ignored and cannot be selected.
                if (number.id < board1.getMinimumNumber() || number.id > board1.getMaximumNumber()) {
                    // invalid number
                } else if (selectedCounter < maximumSelections || (selectedCounter == maximumSelections && number.isSelected)) { // do NOT allow selecting more numbers than allowed
                    if (!number.isSelected) {
                        number.isSelected = true;
                        selectedNumbers.add(number);
                        selectedCounter++;
                    } else {
                        number.isSelected = false;
                        selectedNumbers.remove(number);
                        selectedCounter--;
                    }
                    // Redraws only the tapped cell so its selected state updates.
                    favoriteNumbersGridView.getAdapter().notifyItemChanged(position);
                }

                // The done button is shown only while at least one number is selected, and it
                // hides again after the last one is deselected.
                if (selectedCounter > 0) {
                    showHideConfirmBtn(true);
                } else {
                    showHideConfirmBtn(false);
                }
            }
        }));

        favoriteNumbersTextView = (TextView) findViewById(R.id.favorite_numbers_text_view);
        favoriteNumbersTextView.setText(R.string.information_favorite_numbers_text_view);
        DimensionsHelper.setTextSize(this, favoriteNumbersTextView, DimensionsHelper.DimensionType.OPTION);

        // Without a manual-pick screen format the default background colours stay. A bad hex
        // string is caught, and the text bar may then stay undarkened.
        if (manualPickGameScreen != null) {
            try {
                container.setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpBackgroundColor()));
                favoriteNumbersTextView.setBackgroundColor(UiHelper.convertHexToRGBDarkerByPercent(manualPickGameScreen.getMpBackgroundColor(), 0.10f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown instead of the grid when no favorites are stored, with a title, a subtitle and an
     * image in white on the screen background.
     */
    private void setupEmptyLayout() {

        layoutEmpty = findViewById(R.id.layout_empty);
        TextView messageTextView = (TextView) layoutEmpty.findViewById(R.id.empty_title);
        Typeface lightTypeface = TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf");
        messageTextView.setTypeface(lightTypeface);
        messageTextView.setText(R.string.empty_favorite_numbers_title_en);
        messageTextView.setTextColor(ContextCompat.getColor(this, R.color.white));

        TextView subTextView = (TextView) layoutEmpty.findViewById(R.id.empty_subtitle);
        subTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        subTextView.setText(R.string.empty_favorite_numbers_info_en);
        subTextView.setTextColor(ContextCompat.getColor(this, R.color.white));

        ImageView imageView = (ImageView) layoutEmpty.findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.ic_transparent_favorites);

    }

    /**
     * Rebuilds favoriteNumbers from scratch on each call. Every entry starts unselected and not
     * special, and is tied to board1's id even when a second board exists.
     */
    private void setupFavoriteNumbersAdapter(ArrayList<LoterieNumber> loterieNumbers) {
        favoriteNumbers = new ArrayList<>();

        if (loterieNumbers != null) {
            for (LoterieNumber elem : loterieNumbers) {
                Number number = new Number();
                number.id = elem.getNumber();
                number.isSelected = false;
                number.isSpecial = false;
                number.boardId = board1.getBoardId();
                favoriteNumbers.add(number);
            }
        }

        // Sort list
        Collections.sort(favoriteNumbers, new NumberComparator());

        // The sorted list itself goes to the adapter, so the positions reported by onItemClick
        // match indices in favoriteNumbers.
        adapter = new FavoritesRecyclerAdapter(FavoriteNumbersPickActivity.this, favoriteNumbers, manualPickGameScreen, lobbyGame.getLobbyBackgroundSecondaryColor(), board1);
        favoriteNumbersGridView.setAdapter(adapter);

    }

    private void checkEmptyView() {
        // With favorites present the empty layout is hidden but keeps its space. With none it is
        // shown and the explanatory text bar is removed entirely.
        if (favoriteNumbers.size() > 0) {
            layoutEmpty.setVisibility(View.INVISIBLE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
            favoriteNumbersTextView.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Button Handler
    // ---------------------------------------------------------------------------------------------

    public void onBtnCloseClicked(View view) {
        // Closes without touching the draft coupon.
        finish();
    }

    public void showHideConfirmBtn(boolean isConfirmActivated) {

        // GONE rather than INVISIBLE, so the button takes no layout space while hidden.
        if (isConfirmActivated) {
            doneView.setVisibility(View.VISIBLE);
        } else {
            doneView.setVisibility(View.GONE);
        }

    }

    /**
     * Favorites come from shared preferences, not the network. The progress bar is started and
     * then stopped within the same call.
     */
    public void callGetCouponFavoriteList() {

        startProgressBar();
        loterieNumbers = SharedPreferencesHelper.getFavoriteNumbers(this);
        // With no favorites the adapter is never created, so onBtnDoneClicked does nothing.
        if (loterieNumbers.size() > 0) {
            setupFavoriteNumbersAdapter(loterieNumbers);
            stopProgressBar();
        } else {
            stopProgressBar();
            setupEmptyLayout();
        }

    }

    public void onBtnDoneClicked(View view) {

        // adapter is null when no favorites were loaded, and then the done button has no effect.
        if (adapter != null) {

            if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null)
                AnalyticsHelper.logEventWithCategoryAndAction(
                        this,
                        "PLAY_GAME",
                        String.format("FAVORITES_PLAY_%s", gameRulesConfiguration.getGameName().toUpperCase()));

            final Coupon draftCoupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());

            // The null checks run first, so the size comparison only runs with a coupon present.
            // With numberOfPanels 5 and 5 columns already on the coupon, the limit dialog appears,
            // and its OK_FINISH action closes the screen through onActionClicked.
            if (draftCoupon == null
                    || gameRulesConfiguration == null
                    || gameRulesConfiguration.getPanels().get(0).getNumberOfPanels() <= draftCoupon.columns.size()) {
                DialogManager.showInformationMessageDialogType(
                        FavoriteNumbersPickActivity.this,
                        getString(R.string.information_maximum_number_of_plays_reached_en),
                        getString(R.string.error_en),
                        InformationDialogAction.TYPE.OK_FINISH);
            } else {

                // Loads the multiplier saved for this game into the shared configuration before
                // any Column is built from it.
                gameRulesConfiguration.setMultiplier(loadMultiplier());

                Column column = new Column(gameRulesConfiguration, ColumnOriginType.FAVORITES);

                //handle options
                ArrayList<Option> options = new ArrayList<>();
                // Copies each option from the game rules into a fresh Option only when the new
                // column has none. Cost and id are turned into strings by concatenation with "".
                if (column.getOptions().size() == 0) {
                    for (int iOption = 0; iOption < gameRulesConfiguration.getOptions().size(); iOption++) {

                        Option option = new Option();
                        option.setCost("" + gameRulesConfiguration.getOptions().get(iOption).getCost());
                        option.setEnabled(gameRulesConfiguration.getOptions().get(iOption).getEnabled());
                        option.setOptionId("" + gameRulesConfiguration.getOptions().get(iOption).getOptionId());
                        option.setOptionTitle(gameRulesConfiguration.getOptions().get(iOption).getOptionTitle());
                        option.setSelected(gameRulesConfiguration.getOptions().get(iOption).getSelected());
                        options.add(option);
                    }
                    column.setOptions(options);
                }

                // Numbers are added in tap order, not in the sorted grid order.
                column.numbers.addAll(selectedNumbers);

                ArrayList<AvailableGameType> availableGameTypes = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes();
                if (availableGameTypes != null && gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().size() != 0) {
                    // Pick-type boards always use the first game type. Other boards pick the type
                    // by count: three selected numbers select index 2, so the list is ordered by
                    // number count.
                    if (board1.getBoardType().equalsIgnoreCase("Pick"))
                        column.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().get(0);
                    else if (column.numbers.size() > 0)
                        column.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().get(column.numbers.size() - 1);
                }

                // Reached when nothing is selected. OK_FAILURE has no case in onActionClicked, so
                // dismissing the dialog leaves the user on this screen.
                if (column.numbers.size() <= 0) {
                    InformationDialogAction action = new InformationDialogAction();
                    action.action = getString(R.string.ok);
                    action.type = InformationDialogAction.TYPE.OK_FAILURE;
                    DialogManager.showInformationDialog(
                            FavoriteNumbersPickActivity.this,
                            FavoriteNumbersPickActivity.this,
                            getString(R.string.error_en),
                            getString(R.string.information_no_options_en),
                            null,
                            action);
                    return;
                }

                // Defaults to 1 unless the first panel defines multipliers; in that case the first
                // available selection is used.
                int multiplier = 1;

                if (gameRulesConfiguration.getPanels().get(0).getMultipliers() != null) {
                    multiplier = gameRulesConfiguration.getPanels().get(0).getMultipliers().getAvailableSelections().get(0);
                }

                final Column multCol = new Column(gameRulesConfiguration, ColumnOriginType.QUICK_PICK);
                multCol.multiplier = multiplier;
                // Placeholder column holding the multiplier, put first so that the quick-pick
                // script sees it in the draft coupon. The callback removes it again, whatever the
                // script returns.
                draftCoupon.columns.add(0, multCol);

                // Passes the draft coupon, the rules and the selected ids to the quick-pick
                // script. The result arrives asynchronously in the callback, so this method
                // returns before the coupon changes.
                JSEvaluatorHelper.getInstance(this).quickPick(
                        draftCoupon,
                        gameRulesConfiguration,
                        column.getNumbersId(),
                        new JsCallback() {
                            @Override
                            public void onResult(String jsonExpression) {
                                // Parses the script's JSON result into a validation object.
                                CouponObjectValidation couponObject = JSEvaluatorHelper.getInstance(FavoriteNumbersPickActivity.this).handleJSResultQP(jsonExpression);
                                // Treated as success only when the result has panels and its first
                                // panel has boards.
                                if (couponObject.getPanels() != null && couponObject.getPanels().get(0).getBoards() != null) {

                                    if (draftCoupon.columns.contains(multCol))
                                        draftCoupon.columns.remove(multCol);

                                    ArrayList<BoardObjectValidation> boardObjectValidations = couponObject.getPanels().get(0).getBoards();
                                    ArrayList<XPickMultiplier> xPickMultiplierList = couponObject.getPanels().get(0).getxPickMultipliers();

                                    // Builds the final column from the boards and xPick
                                    // multipliers the script returned, rather than from the
                                    // locally built column. Its origin is then reset to FAVORITES.
                                    Column column = ColumnHelper.createQPColumn(boardObjectValidations, xPickMultiplierList, FavoriteNumbersPickActivity.this, gameRulesConfiguration);
                                    column.origin = ColumnOriginType.FAVORITES;
                                    draftCoupon.columns.add(column);
                                    // Writes the coupon back under the game id, then closes the
                                    // screen.
                                    MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), draftCoupon);

                                    finish();
                                } else {
                                    // On a result without boards only the placeholder is removed.
                                    // No column is added, no message is shown and the screen stays
                                    // open.
                                    draftCoupon.columns.remove(multCol);
                                }
                            }
                        });
            }
        }
    }


    /**
     * Loads everything the screen needs from the intent and stored configuration. It calls
     * finish() for a missing game or missing rules, and onCreate checks for that.
     */
    private void handleIntent(final Intent intent) {

        lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");
        if (lobbyGame == null) {
            finish();
            return;
        }

        GUIFormat guiFormatConfig = SharedPreferencesHelper.getGUIFormatConfiguration(FavoriteNumbersPickActivity.this);

        // Rules are looked up by the lobby game id.
        gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext())
                .getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());
        if (gameRulesConfiguration == null) {
            finish();
            return;
        }

        // Expects the first panel to hold at least one board; a second board, if present, becomes
        // board2.
        board1 = gameRulesConfiguration.getPanels().get(0).getBoards().get(0);
        if (gameRulesConfiguration.getPanels().get(0).getBoards().size() > 1) {
            board2 = gameRulesConfiguration.getPanels().get(0).getBoards().get(1);
        }

        // The GUI format is optional. When it is absent manualPickGameScreen stays null and
        // setupViews keeps the default colours.
        if (guiFormatConfig != null) {
            manualPickGameScreen = guiFormatConfig.getManualPickGameScreenByGameId(lobbyGame.getLobbyGameId());
        }

    }

    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        // Handles the dialog buttons: OK_FINISH closes the screen, SETTINGS opens the system Wi-Fi
        // settings, and every other type is ignored.
        switch (type) {
            case OK_FINISH:
                finish();
                break;
            case SETTINGS:
                startActivity(new Intent(ACTION_WIFI_SETTINGS));
                break;
            default:
                break;

        }

    }

    private void startProgressBar() {
        // Posted to the UI thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                progressBarView.setIndeterminate(true);
                progressBarView.progressiveStart();
            }
        });
    }

    private void stopProgressBar() {
        runOnUiThread(new Runnable() {
            public void run() {
                progressBarView.setIndeterminate(false);
                progressBarView.progressiveStop();
            }
        });
    }

    /**
     * Reads the multiplier saved in shared preferences for this lobby game.
     */
    private Integer loadMultiplier() {
        return SharedPreferencesHelper.getMultiplier(this, lobbyGame);
    }

    @Override
    public void onNumberSelected(Number number) {

    }
}
