/*
 * Displays the past draws of one lottery game and lets the user narrow the list to a chosen date;
 * a search by draw number is wired up but hidden. The game arrives as a serialized extra read by
 * handleIntent, setupViews then builds the screen, and executeDrawConsecutiveRequest loads the
 * default list. Each of the three server requests shows a loading dialog and, on reply, passes its
 * draws to updateViews, which builds a fresh adapter and lets checkEmptyView toggle the empty
 * layout. The full default list is kept in pastDraws so the clear buttons can restore it without a
 * new request, and onPause cancels the three request tags.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.DrawByDrawNumberResponse;
import com.dalvodex.loterie.louisiana.core.io.response.DrawConsecutiveResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.MLDraw;
import com.dalvodex.loterie.louisiana.dialog.DatePickerDialogFragment;
import com.dalvodex.loterie.louisiana.dialog.DatePickerDialogFragmentListener;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.adapter.PastDrawsRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One activity is the date picker listener, the information dialog listener and the row click
 * listener for its own adapter, so the callbacks of all three land here.
 */
public class PastDrawsNumberGameActivity extends BaseActivity implements DatePickerDialogFragmentListener, InformationDialogFragmentListener, PastDrawsRecyclerAdapter.onPastDrawClickListener {

    private static final String TAG = "PastDrawsNumberGameActivity";

    /**
     * Read from the intent extra in handleIntent; its id keys every request and every
     * configuration lookup, and its color and logo style the header.
     */
    private LobbyGame lobbyGame;

    /**
     * Looked up by game id in handleIntent; a missing entry closes the screen.
     */
    private GameRulesConfiguration gameRulesConfiguration;

    /**
     * Consulted only in the request failure callbacks, to choose between a settings dialog and an
     * error message dialog.
     */
    private ConnectivityHelper mConnectivityHelper;

    private RecyclerView mPastDrawsContainer;
    private PastDrawsRecyclerAdapter mPastDrawsAdapter;
    /**
     * Last list from the default consecutive-draws request. Date and number searches never
     * overwrite it, so the clear buttons can put it back into the adapter.
     */
    protected ArrayList<MLDraw> pastDraws;

    /**
     * Empty-state layout, shown by checkEmptyView when there is no adapter or the adapter has no
     * rows.
     */
    private View layoutEmpty;

    private EditText pastDrawDate;
    private EditText pastDrawNumber;

    /**
     * These clear buttons are visible only while the matching filter is active, and are hidden
     * again by clear and by refresh.
     */
    private ImageView searchDrawDateClearView;
    private ImageView searchDrawNumberClearView;


    /**
     * Created in the constructor, before onCreate runs, so the helper exists for every failure
     * callback.
     */
    public PastDrawsNumberGameActivity() {

        /**
         * Connectivity Helper.
         */
        mConnectivityHelper = ConnectivityHelper.createInstance(this);

    }

    /**
     * Order matters: handleIntent must set lobbyGame before setupViews reads its color and logo,
     * and setupViews must bind the list and the empty layout before the request callbacks call
     * updateViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Log
        LogHelper.d(TAG, "onCreate");

        // Logs a screen view that carries the upper-cased game name as its extra, and is skipped
        // when either the rules or the name are null.
        if (gameRulesConfiguration != null){
            if (gameRulesConfiguration.getGameName() != null){
                AnalyticsHelper.logScreenWithExtra(this, "DRAWS.PAST_DRAWS_%s", gameRulesConfiguration.getGameName().toUpperCase());
            }
        }
        //Handle the intent accordingly.
        handleIntent(getIntent());

        /**
         * Setup the views.
         */
        setupViews();

        /**
         * DrawConsecutive Request.
         */ executeDrawConsecutiveRequest();
    }


    @Override
    protected void onStart() {
        super.onStart();

        //Log
        LogHelper.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Log
        LogHelper.d(TAG, "onResume");

    }

    /**
     * Asks RequestManager to cancel pending requests under each of the three tags this screen
     * issues whenever it leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //Log
        LogHelper.d(TAG, "onPause");

        /**
         * Cancel the Requests.
         */
        RequestManager.getInstance(this).cancelRequest("GET_DRAW_CONSECUTIVES");
        RequestManager.getInstance(this).cancelRequest("GET_DRAW_LAST_BY_DATE");
        RequestManager.getInstance(this).cancelRequest("GET_DRAW_BY_DRAW_NUMBER");
    }

    @Override
    protected void onStop() {
        super.onStop();

        //Log
        LogHelper.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //Log
        LogHelper.d(TAG, "onDestroy");

        // Releases the drawables under the root view, then asks UiHelper to run garbage collection
        // as the screen is torn down.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Switches the window to a 16-bit RGB_565 format and turns on dithering, trading color
        // depth for memory.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    /**
     * Setup the view elements and all the dynamic resource identifier.
     */
    private void setupViews() {
        //Set content view.
        setContentView(R.layout.activity_past_draws_number_game);

        handleEdge2Edge(findViewById(R.id.root));
        //Container
        try {
            //Container
            findViewById(R.id.container).setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));

        } catch (Exception ex) {
            // Color.parseColor throws on a malformed or null color string; the catch keeps the
            // layout's default background instead of crashing the screen.
            ex.printStackTrace();
        }

        /**
         * Title.
         */
        ImageView title = (ImageView) findViewById(R.id.title);

        // On tablets the title logo is forced to 150 by 150 dp, converted to pixels for the
        // current screen density.
        if (UiHelper.isTablet(getResources())) {

            title.getLayoutParams().width = UiHelper.dpToPx(getResources(), 150);
            title.getLayoutParams().height = UiHelper.dpToPx(getResources(), 150);

        }

        // A URL counts as usable only when it is non-null and contains a dot; otherwise the
        // bundled logo for the game id is set directly. When Glide cannot load the URL it shows a
        // drawable found by "logo_" plus the trimmed, lower-cased game name, so a name " Pick 3 "
        // looks up "logo_pick 3".
        if (lobbyGame.getLobbyGameImageURL() != null && lobbyGame.getLobbyGameImageURL().contains(".")) {

            /**
             * Fallback logo informed.
             */
            int fallbackLogoResId = UiHelper.getTileBackgroundImage(getApplicationContext(), "logo_" + lobbyGame.getLobbyGameName().trim().toLowerCase());

            /**
             * Load image from URL.
             */
            Glide.with(this)
                    .load(lobbyGame.getLobbyGameImageURL())
                    .error(fallbackLogoResId)
                    .into(title);

        } else {

            /**
             * Get image identifier.
             */
            int logoResId = UiHelper.getGameLogo(lobbyGame.getLobbyGameId());

            title.setImageResource(logoResId);

        }

        /**
         * Back Button.
         */
        ImageView optionBack = (ImageView) findViewById(R.id.option_back);

        // The back and refresh icons are tinted with the main and secondary colors; the search
        // icons below use the main color for both arguments, and the clear icons use the pair
        // reversed.
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionBack, R.color.app_main, R.color.app_secondary);

        /**
         * Refresh Button.
         */
        ImageView optionRefresh = (ImageView) findViewById(R.id.option_refresh);

        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionRefresh, R.color.app_main, R.color.app_secondary);

        /**
         * Search Draw by Date Button.
         */
        ImageView searchDrawDate = (ImageView) findViewById(R.id.option_search_draw_date);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), searchDrawDate, R.color.app_main, R.color.app_main);

        /**
         * Clear filter by date button.
         */
        searchDrawDateClearView = (ImageView) findViewById(R.id.option_search_draw_date_clear);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), searchDrawDateClearView, R.color.app_secondary, R.color.app_main);

        /**
         * Search Draw by Number Button.
         */
        ImageView searchDrawNumber = (ImageView) findViewById(R.id.option_search_draw_number);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), searchDrawNumber, R.color.app_main, R.color.app_main);

        /**
         * Clear filter by number button.
         */
        searchDrawNumberClearView = (ImageView) findViewById(R.id.option_search_draw_number_clear);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), searchDrawNumberClearView, R.color.app_secondary, R.color.app_main);

        /**
         * Draw separator.
         */
        View pastDrawFiltersSeparator = findViewById(R.id.past_draw_filters_separator);

        /**
         * Draw number.
         */
        pastDrawNumber = (EditText) findViewById(R.id.past_draw_number);
        pastDrawNumber.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        pastDrawNumber.setHint(R.string.draw_hint_en);
        // Reacts only to the keyboard Search action. It drops focus and hides the soft keyboard
        // before filtering, and returns true so the editor skips its default handling; any other
        // action returns false.
        pastDrawNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handledAction = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    pastDrawNumber.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pastDrawNumber.getWindowToken(), 0);
                    filterPastDrawsByNumber();

                    handledAction = true;

                }

                return handledAction;
            }
        });

        /**
         * The search by number filter is hidden.
         */
        pastDrawFiltersSeparator.setVisibility(View.GONE);
        // The separator, the search icon, the clear button and the number field are all set to
        // GONE, so a search by number cannot be started from the screen as built here.
        searchDrawNumber.setVisibility(View.GONE);
        searchDrawNumberClearView.setVisibility(View.GONE);
        pastDrawNumber.setVisibility(View.GONE);

        /**
         * Draw date.
         */
        pastDrawDate = (EditText) findViewById(R.id.past_draw_date);
        pastDrawDate.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        pastDrawDate.setHint(R.string.date_hint_en);
        // Tapping the date field opens a picker instead of accepting typed text; the picked date
        // comes back through onDateSet, since this activity is passed in as the listener.
        pastDrawDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * Date picker dialog.
                 */
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(PastDrawsNumberGameActivity.this);
                datePickerDialogFragment.show(getSupportFragmentManager(), "datePicker");

            }
        });

        /**
         * Section: Past Draws
         */
        mPastDrawsContainer = (RecyclerView) findViewById(R.id.past_draws_overview);
        // A vertical list with a divider between rows; the adapter is attached later, by
        // updateViews, each time data arrives.
        mPastDrawsContainer.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mPastDrawsContainer.addItemDecoration(dividerItemDecoration);

        /**
         * Setup and initialize the empty layout.
         */
        setupEmptyLayout();


    }

    /**
     * Update Views.
     */
    private void updateViews(ArrayList<MLDraw> mlDraws, long date) {

        // A null list leaves whatever adapter is already attached, so earlier rows stay on screen
        // and only checkEmptyView runs.
        if (mlDraws != null) {

            // The formatting of each row's winning numbers comes from the stored GUI configuration
            // for this game id.
            WinningNumber winningNumberConfiguration = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getWinningNumberByGameId(lobbyGame.getLobbyGameId());

            // Trimming applies only to live-draw games, and only when the reply carried a nonzero
            // date.
            if (date != 0 && lobbyGame.getLobbyLiveDraw() == 1) {

                ArrayList<MLDraw> results = new ArrayList<>();

                /**
                 * Sanitize the Drawn Result to avoid putting in
                 * the Past Draws the same ongoing scheduled draw.
                 *
                 * Draws less than 1 min older than the response date are skipped.
                 */
                for (MLDraw mlDraw : mlDraws) {

                    // Example: the reply date is 1,000,000 ms; a draw at 970,000 is 30,000 ms old
                    // and is dropped, while one at 900,000 is 100,000 ms old and is kept. A draw
                    // exactly 60,000 ms old is kept.
                    if (date - mlDraw.getDrawDate() >= DateUtils.MINUTE_IN_MILLIS) {

                        results.add(mlDraw);

                    }

                }

                // Every reply builds a new adapter instead of updating the old one, and the
                // adapter gets this activity as its row click listener.
                mPastDrawsAdapter = new PastDrawsRecyclerAdapter(this, results, lobbyGame, winningNumberConfiguration, this);

            } else {

                mPastDrawsAdapter = new PastDrawsRecyclerAdapter(this, mlDraws, lobbyGame, winningNumberConfiguration, this);

            }

            mPastDrawsContainer.setAdapter(mPastDrawsAdapter);

        }

        /**
         * Check for Empty States.
         */
        checkEmptyView();

    }

    /**
     * Initializes the empty layout resources.
     */
    private void setupEmptyLayout() {

        // Fills the empty-state title, subtitle and image once; afterwards checkEmptyView only
        // changes its visibility.
        layoutEmpty = findViewById(R.id.layout_empty);
        TextView emptyTitle = (TextView) layoutEmpty.findViewById(R.id.empty_title);
        emptyTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        emptyTitle.setText(R.string.empty_past_draws_title_en);

        TextView emptySubtitle = (TextView) layoutEmpty.findViewById(R.id.empty_subtitle);
        emptySubtitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        emptySubtitle.setText(R.string.empty_past_draws_info_en);

        ImageView emptyImage = (ImageView) layoutEmpty.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.ic_transparent_view_all);

    }

    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {

        // OK_SUCCESS closes the screen and SETTINGS opens the Wi-Fi settings panel. Every other
        // type, including the OK_FAILURE used by this screen's error dialogs, falls to default and
        // leaves the screen open.
        switch (type) {

            case OK_SUCCESS:

                /**
                 * Finish the activity.
                 */
                finish();

                break;

            case SETTINGS:

                /**
                 * Intent with action to open Settings.WIFI panel.
                 */
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);

                break;

            default:

                break;

        }

    }

    /**
     * Handle the back button onClick event.
     *
     * @param view required parameter to distinguish per view and provided by the system.
     */
    public void onBtnBackClicked(View view) {

        /**
         * End the activity.
         */
        finish();

    }

    /**
     * Handle the clear search draw by number clicked event.
     *
     * @param view required parameter to distinguish per view and provided by the system.
     */
    public void onBtnSearchNumberClearClicked(View view) {

        // In the default-request callback pastDraws is assigned before updateViews creates the
        // adapter, so a non-null pastDraws means an adapter exists to receive it.
        if (pastDraws != null) {
            mPastDrawsAdapter.setData(pastDraws);
        }

        // The text is emptied because filterPastDrawsByNumber reads the field directly and would
        // otherwise search again with the old value.
        pastDrawNumber.setText("");
        searchDrawNumberClearView.setVisibility(View.GONE);
        checkEmptyView();

    }

    /**
     * Handle the clear search by Date clicked event.
     *
     * @param view required parameter to distinguish per view and provided by the system.
     */
    public void onBtnSearchDateClearClicked(View view) {

        // The same restore as the number clear; emptying the text lets the field show its date
        // hint again.
        if (pastDraws != null) {
            mPastDrawsAdapter.setData(pastDraws);
        }

        pastDrawDate.setText("");
        searchDrawDateClearView.setVisibility(View.GONE);
        checkEmptyView();

    }

    /**
     * Handle the refresh button onClick event.
     *
     * @param view required parameter to distinguish per view and provided by the system.
     */
    public void onBtnRefreshClicked(View view) {

        // Both filters are reset before the reload, so the fields and clear buttons match the
        // fresh, unfiltered list.
        pastDrawNumber.setText("");
        searchDrawNumberClearView.setVisibility(View.GONE);
        pastDrawDate.setText("");
        searchDrawDateClearView.setVisibility(View.GONE);

        /**
         * DrawLastGet Consecutive Request.
         */
        executeDrawConsecutiveRequest();

    }

    /**
     * Show the empty layout when the adapter is missing or has no items.
     */
    private void checkEmptyView() {

        // Null means no reply has produced an adapter yet, for example when the first request
        // failed; a count of zero covers an adapter built from an empty list.
        if (mPastDrawsAdapter == null || mPastDrawsAdapter.getItemCount() <= 0) {

            layoutEmpty.setVisibility(View.VISIBLE);


        } else {

            layoutEmpty.setVisibility(View.GONE);

        }

    }

    /***************************************************************************************************************
     *                                         Methods for filtering Past Draws
     **************************************************************************************************************/
    /**************************************************************************************************************/


    /**
     * Validates and performs the filter past draws by number method.
     */
    private void filterPastDrawsByNumber() {

        // Only emptiness is checked, and the text is passed on exactly as typed.
        String drawNumber = pastDrawNumber.getText().toString();

        if (!TextUtils.isEmpty(drawNumber)) {

            executePrizesLastDrawsByDrawNumberRequest(drawNumber);
            searchDrawNumberClearView.setVisibility(View.VISIBLE);

        } else {

            // An empty field brings up a missing-fields dialog typed OK_FAILURE, which
            // onActionClicked ignores, so the screen stays open.
            InformationDialogAction informationDialogAction = new InformationDialogAction();
            informationDialogAction.action = getString(R.string.ok);
            informationDialogAction.type = InformationDialogAction.TYPE.OK_FAILURE;

            DialogManager.showInformationDialog(this, this, getString(R.string.information_missing_required_fields_title_en), getString(R.string.information_missing_required_fields_en), null, informationDialogAction);

        }

    }

    /**
     * Filter past draws by date.
     */
    public void filterPastDrawsByDate(int year, int monthOfYear, int dayOfMonth) {

        // Starts from the current time and replaces only year, month and day, so the hour and
        // minutes keep today's values. monthOfYear is zero-based, as Calendar expects, so the
        // third month arrives as 2.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);

        // The field shows the picked day as zero-padded month, day and four-digit year separated
        // by slashes.
        pastDrawDate.setText(DateHelper.parseTimestamp(calendar.getTime(), "MM/dd/yyyy"));

        searchDrawDateClearView.setVisibility(View.VISIBLE);

        executeDrawLastByDateRequest(calendar);

    }

    /***************************************************************************************************************
     *                                   Dialog DatePickerDialogFragment Callback Method
     **************************************************************************************************************/
    /**************************************************************************************************************/

    /**
     * When a date has been set (Done).
     */
    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {

        /**
         * Trigger the filterPastDrawsByDate method.
         */
        filterPastDrawsByDate(year, monthOfYear, dayOfMonth);

    }

    /***************************************************************************************************************
     *                                                  Auxiliary Methods.
     **************************************************************************************************************/
    /**************************************************************************************************************/

    public static void show(Context context, LobbyGame lobbyGame) {

        /**
         * Intent.
         */
        Intent intent = new Intent(context, PastDrawsNumberGameActivity.class);

        /**
         * Parsing Parameters.
         */
        intent.putExtra("lobby_game", lobbyGame);

        /**
         * Start the activity.
         */
        context.startActivity(intent);

    }

    /**
     * Handle the starting intent.
     */
    private void handleIntent(Intent intent) {

        /**
         * Lobby Game.
         */
        Serializable datum = intent.getSerializableExtra("lobby_game");

        // The key "lobby_game" must match the one used by show; without this extra the screen is
        // closed.
        if (datum != null)
            lobbyGame = (LobbyGame) datum;
        else
            finish();

        /**
         * Game Rules Configuration.
         */
        gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext()).getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());

        // The rules come from the stored configuration for this game id; no entry for the id
        // closes the screen.
        if (gameRulesConfiguration == null) {

            finish();

        }

    }

    /***************************************************************************************************************
     *                                                  API Requests
     **************************************************************************************************************/
    /**************************************************************************************************************/
    /**
     * Execute api request to the server in order to get draw consecutive.
     */
    private void executeDrawConsecutiveRequest() {

        // The loading dialog goes up before the call, and both callbacks hide it before doing
        // anything else.
        DialogManager.showLoadingDialog(this);
        RequestManager.getInstance(this).getDrawConsecutives(lobbyGame.getLobbyGameId(), new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {

                DialogManager.hideDialogs(PastDrawsNumberGameActivity.this);

                // The cast relies on RequestManager returning this response type for the
                // consecutive-draws call.
                DrawConsecutiveResponse drawConsecutiveResponse = (DrawConsecutiveResponse) response;

                // Stored even when null, and the clear buttons check for that before restoring.
                pastDraws = drawConsecutiveResponse.getResponse();

                if (pastDraws == null) {

                    updateViews(null, 0);
                } else {

                    // The reply's own date drives the live-draw trim in updateViews.
                    updateViews(pastDraws, drawConsecutiveResponse.getDate());
                }

            }

            @Override
            public void onFailure(VolleyError error) {

                DialogManager.hideDialogs(PastDrawsNumberGameActivity.this);

                // Passing null keeps any previous rows. The dialog then depends on connectivity:
                // offline shows the settings dialog, online shows a message built from the Volley
                // error.
                updateViews(null, 0);

                if (!mConnectivityHelper.isOnline()) {

                    DialogManager.showInformationSettingsDialog(PastDrawsNumberGameActivity.this);

                } else {

                    DialogManager.showInformationMessageDialog(PastDrawsNumberGameActivity.this, error, InformationDialogAction.TYPE.OK_FAILURE);

                }

            }
        });

    }

    /**
     * Fetches a single draw by its number. The reply replaces the displayed list but not
     * pastDraws, so clearing the number filter brings back the full list.
     */
    private void executePrizesLastDrawsByDrawNumberRequest(String drawNumber) {

        DialogManager.showLoadingDialog(this);
        RequestManager.getInstance(this).getDrawByDrawNumber(lobbyGame.getLobbyGameId(), drawNumber, new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {

                DialogManager.hideDialogs(PastDrawsNumberGameActivity.this);

                ArrayList<MLDraw> drawPastDraws = new ArrayList<>();

                DrawByDrawNumberResponse drawByDrawNumberResponse = (DrawByDrawNumberResponse) response;

                if (drawByDrawNumberResponse.getResponse() != null) {

                    // When no draw comes back the list stays empty, so updateViews installs an
                    // empty adapter and the empty layout appears.
                    drawPastDraws.add(drawByDrawNumberResponse.getResponse());

                }

                updateViews(drawPastDraws, drawByDrawNumberResponse.getDate());

            }

            @Override
            public void onFailure(VolleyError error) {

                DialogManager.hideDialogs(PastDrawsNumberGameActivity.this);

                updateViews(null, 0);

                if (!mConnectivityHelper.isOnline()) {

                    DialogManager.showInformationSettingsDialog(PastDrawsNumberGameActivity.this);

                } else {

                    DialogManager.showInformationMessageDialog(PastDrawsNumberGameActivity.this, error, InformationDialogAction.TYPE.OK_FAILURE);

                }

            }
        });

    }

    /**
     * Fetches the draws of the picked day. Like the number search, it changes only the displayed
     * list and leaves pastDraws as it was.
     */
    private void executeDrawLastByDateRequest(Calendar calendar) {

        DialogManager.showLoadingDialog(this);
        // Calendar.MONTH is zero-based, so one is added before sending; the third month goes out
        // as 3.
        RequestManager.getInstance(this).getDrawLastByDate(lobbyGame.getLobbyGameId(),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, /// 0-index based
                calendar.get(Calendar.DAY_OF_MONTH),
                new APICallback() {
                    @Override
                    public void onSuccess(JSONResponse response) {

                        DialogManager.hideDialogs(PastDrawsNumberGameActivity.this);

                        DrawConsecutiveResponse drawLastByDateGetResponse = (DrawConsecutiveResponse) response;

                        // A null list keeps the rows already shown, while a non-null list, even an
                        // empty one, replaces them and is trimmed using the reply's date.
                        if (drawLastByDateGetResponse.getResponse() == null) {

                            updateViews(null, 0);

                        } else {

                            updateViews(drawLastByDateGetResponse.getResponse(), drawLastByDateGetResponse.getDate());

                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {

                        DialogManager.hideDialogs(PastDrawsNumberGameActivity.this);

                        updateViews(null, 0);

                        if (!mConnectivityHelper.isOnline()) {

                            DialogManager.showInformationSettingsDialog(PastDrawsNumberGameActivity.this);

                        } else {

                            DialogManager.showInformationMessageDialog(PastDrawsNumberGameActivity.this, error, InformationDialogAction.TYPE.OK_FAILURE);

                        }

                    }
                });

    }

    @Override
    public void onPastDrawClick(int drawNumber) {
        // Opens the detail screen for the tapped row. The adapter supplies the draw number.
        PastDrawNumberGameActivity.show(this, lobbyGame, drawNumber);
    }
}
