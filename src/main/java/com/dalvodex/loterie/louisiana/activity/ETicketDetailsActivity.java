package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.FavoritesType;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.CouponResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.MLBoard;
import com.dalvodex.loterie.louisiana.core.model.game.MLCoupon;
import com.dalvodex.loterie.louisiana.core.model.game.MLGame;
import com.dalvodex.loterie.louisiana.core.model.game.MLGroup;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.adapter.ParticipationsRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.text.DecimalFormat;
import java.util.Date;

public class ETicketDetailsActivity extends FragmentActivity
        implements InformationDialogFragmentListener {

    private static final String TAG = ETicketDetailsActivity.class
            .getSimpleName();

    private static final String PARAM_COUPON_ID = "coupon_id";
    private static final String PARAM_GAME_ID = "game_id";
    private static final String PARAM_WINNINGS = "winnings";

    private MLCoupon mlCoupon;
    private boolean requestSuccessful = false;

    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
    private GameRulesConfig gameRulesConfig;
    private GameRulesConfiguration gameRulesConfiguration;

    private TextView dateTextView;
    private TextView costTextView;
    private TextView statusTextView;
    private TextView infoTextView;
    private TextView numbersTextView;
    private TextView participationsTextView;

    private RecyclerView mParticipationRecycler;

    private StringBuilder mCouponDetailsBuilder;
    private String couponId;

    private LobbyGame lobbyGame;
    private PageTile pageTile;
    private WinningNumber mWinningNumber;
    private int winnings;
    private long mRefundsAmount;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");


        // The intent must be read before setupViews, because the views use lobbyGame, pageTile and
        // mWinningNumber.
        handleIntent(getIntent());
        if (lobbyGame == null || gameRulesConfiguration == null) {
            return;
        }
        if(lobbyGame != null) {
            AnalyticsHelper.logScreenWithExtra(this, "HISTORY.E_TICKET_DETAILS.%s", couponId);
        }
        setupViews();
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

        // The coupon is requested again each time the activity resumes, so the details refresh
        // after returning from another screen.
        callGetCoupon(couponId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");

        DialogManager.hideDialogs(this);
        // The pending request is cancelled on pause so that its callback does not update views or
        // show dialogs while the activity is not in the foreground.
        RequestManager.getInstance(this).cancelRequest("GET_COUPON");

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

        // Unbind all drawables
        UiHelper.unbindDrawables(findViewById(R.id.root));
        // Drawables are unbound on destroy so the view tree does not hold bitmaps after the
        // activity is gone.
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The window uses a 16-bit pixel format with dithering to soften color banding.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one used in onBtnFavoritesAddClicked; a cancelled name screen
        // saves nothing.
        if (requestCode == 1
                && resultCode == RESULT_OK) {

            // When the loaded coupon cannot be converted, an empty coupon for this game's rules is
            // saved instead, so a favorite always gets created.
            Coupon coupon = Coupon.fromMLCoupon(gameRulesConfig, mlCoupon);
            if (coupon == null) {
                coupon = new Coupon(gameRulesConfiguration);
            }
            coupon.name = data.getStringExtra("name");

            //  for favorites displays amount in dollars, Coupon returns total cost in cents
            coupon.calculatedCost = coupon.calculatedCost / Statics.DIVIDENT_INT;

            callSaveCouponFavorite(coupon);
        }
    }


    /*
        Set up all views
     */
    private void setupViews() {
        // Bind layout
        setContentView(R.layout.activity_eticket_details);

        // Apply the lobby background color to the container
        try {
            // An unparsable lobby color is caught so that the layout keeps its default background.
            View container = findViewById(R.id.container);
            container.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Load images
        ImageView imageView = (ImageView) findViewById(R.id.title);
        Glide.with(this)
                .load(pageTile.getTileBackgroundImageURL())
                .into(imageView);

        ImageView imageViewBack = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                imageViewBack, R.color.app_main, R.color.app_secondary);

        ImageView imageViewFavoritesAdd = (ImageView) findViewById(R.id.option_favorites_add);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                imageViewFavoritesAdd, R.color.app_main, R.color.app_secondary);

        // Apply fonts
        dateTextView = (TextView) findViewById(R.id.txtv_date);
        dateTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        costTextView = (TextView) findViewById(R.id.txtv_cost);
        costTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        statusTextView = (TextView) findViewById(R.id.txtv_status);
        statusTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));

        try {
            statusTextView.setBackgroundColor(Color.parseColor("#FDAB10"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        // The status is hidden until a coupon has been loaded.
        statusTextView.setVisibility(View.INVISIBLE);   //  hide the status by default

        View ticketContainer = findViewById(R.id.ticket_barcode_container);
        try {
            // The barcode area uses the lobby color darkened by 10 percent.
            ticketContainer.setBackgroundColor(UiHelper.convertHexToRGBDarkerByPercent(lobbyGame.getLobbyBackgroundColor(), 0.1f));
        } catch (Exception e) {
            e.printStackTrace();
        }

        infoTextView = (TextView) findViewById(R.id.txt_info);
        infoTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView submitTextView =(TextView) findViewById(R.id.txtv_submit);
        submitTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        UiHelper.applyColorToTextViewViaHEXFormat(submitTextView, lobbyGame.getLobbyBackgroundSecondaryColor());

        numbersTextView = (TextView) findViewById(R.id.txt_numbers);
        numbersTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        participationsTextView = (TextView) findViewById(R.id.txt_participations);
        participationsTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        mParticipationRecycler = findViewById(R.id.participation_recycler);
        mParticipationRecycler.setLayoutManager(new LinearLayoutManager(this));

        //  change default texts color according to winning number
        if (mWinningNumber != null) {
            // One unparsable color stops the remaining text colors from being set, because all of
            // them share one try block.
            try {
                costTextView.setTextColor(
                        Color.parseColor(mWinningNumber.getDetailsTextColor()));
                dateTextView.setTextColor(
                        Color.parseColor(mWinningNumber.getDetailsTextColor()));
                infoTextView.setTextColor(
                        Color.parseColor(mWinningNumber.getDetailsTextColor()));
                numbersTextView.setTextColor(
                        Color.parseColor(mWinningNumber.getDetailsTextColor()));
                participationsTextView.setTextColor(
                        Color.parseColor(mWinningNumber.getDetailsTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fill the views with the coupon details
     *
     */
    private void updateViews(MLCoupon mlCoupon) {

        // The last response is kept so that the favorite and submit actions work on the coupon
        // currently on screen.
        this.mlCoupon = mlCoupon;

        // Fill data to Views based on Response
        if (mlCoupon != null) {
            // Date
            dateTextView.setText(DateHelper.
                    parseTimestamp(new Date(mlCoupon.getCouponDate()), "dd/MM/yyyy    HH:mm:ss"));

            // Cost
            costTextView.setText(CurrencyHelper.formatAmount(mlCoupon.getCouponCost() / Statics.DIVIDENT_INT));

            // The status text stays invisible until a coupon has been received.
            statusTextView.setText(getStatusForCode(mlCoupon.getCouponStatus().getStatus()));
            statusTextView.setVisibility(View.VISIBLE);

            // Only coupons that have a non-null first game fill the numbers text and hide the info
            // text; otherwise the info text keeps its layout state.
            if((mlCoupon.getGames() != null) && (mlCoupon.getGames().size() > 0) && mlCoupon.getGames().get(0) != null) {

                infoTextView.setVisibility(View.GONE);

                MLGame game =  mlCoupon.getGames().get(0);
                if(game != null) {
                    MLGroup group = game.getGroups().get(0);
                    if(group != null) {
                        mCouponDetailsBuilder = new StringBuilder();
                        // Winnings come from the launch intent in cents and are shown in dollars,
                        // so 1250 is formatted as the amount for 12.50; zero or no extra leaves
                        // out the whole block.
                        if(winnings > 0) {
                            mCouponDetailsBuilder.append(getString(R.string.winning_amount_en));
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));

                            mCouponDetailsBuilder.append(CurrencyHelper.formatAmount((double) winnings / Statics.DIVIDENT_INT));
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                        }

                        //Show game name
                        if(lobbyGame.getLobbyGameId() != 0) {
                            String gameName = GamesHelper.getGameNameByGameCode(this, lobbyGame.getLobbyGameId());
                            mCouponDetailsBuilder.append("-- " + gameName.toUpperCase() + " --");
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                        }

                        //Show count of numbers played for game 5171
                        if(lobbyGame.getLobbyGameId() != 0) {
                            // For game 5171 the count is shown only when the first board holds
                            // more than 6 numbers, e.g. a board of 8 numbers adds the game type
                            // line followed by 8.
                            if (lobbyGame.getLobbyGameId() == Statics.LOTO && group.getBoards().get(0).getNumbers().size() > 6) {
                                mCouponDetailsBuilder.append(getString(R.string.ticket_coupon_game_type) + "  " + Integer.toString(group.getBoards().get(0).getNumbers().size()));
                                mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                                mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                            }
                        }

                        //Show Bet data
                        if(game.getMultiplier() > 1 && lobbyGame.getLobbyGameId() != Statics.LOTO) {
                            // The bet shown is the multiplier times the cost per column, formatted
                            // with at most one decimal, so a multiplier of 3 and a column cost of
                            // 0.5 print as "1.5".
                            Double bet = game.getMultiplier() * gameRulesConfiguration.getCostPerColumn();
                            DecimalFormat df = new DecimalFormat("0.#");
                            mCouponDetailsBuilder.append(getString(R.string.ticket_coupon_bet) + "  " + df.format(bet));
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                        }
                    }

                    //Show numbers
                    for(MLGroup groupInGame : game.getGroups()) {
                        if(groupInGame != null) {
                            if(groupInGame.getBoards() != null) {
                                for (int i = 0; i < groupInGame.getBoards().size(); i++) {

                                    // Null boards and boards of type id 5 both fall to the HiLow
                                    // branch below; every other board is printed as its numbers
                                    // joined with ", ".
                                    if(groupInGame.getBoards().get(i) != null && groupInGame.getBoards().get(i).getBoardTypeId() != 5) {

                                        // The first board is written bare and each later board is
                                        // prefixed with " - ", so boards [1, 2] and [3] print as
                                        // "1, 2 - 3".
                                        if (i == 0) {
                                            mCouponDetailsBuilder.append(TextUtils.join(", ", groupInGame.getBoards().get(i).getNumbers()));
                                        }
                                        else {
                                            mCouponDetailsBuilder.append(" - ");
                                            mCouponDetailsBuilder.append(TextUtils.join(", ", groupInGame.getBoards().get(i).getNumbers()));
                                        }

                                    } else {

                                        //If it's HiLow - show its value
                                        mCouponDetailsBuilder.append(gameRulesConfiguration.getPanels().get(0).getBoardByBoardType("HiLow").getMarkDescriptions().get(groupInGame.getBoards().get(i).getNumbers().get(0) - 1));
                                    }
                                }

                                mCouponDetailsBuilder.append(System.getProperty("line.separator"));
                            }

                            //Show participations
                            participationsTextView.setText(getString(R.string.ticket_coupon_participations) + "\n" + "-------------------");

                            // The participations list is set only when there is at least one
                            // entry; with more than one, a divider is added and over-scroll is
                            // allowed, with one entry over-scroll is turned off.
                            if (game.getParticipations() != null && game.getParticipations().size() > 0) {
                                if (game.getParticipations().size() > 1) {
                                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                                            DividerItemDecoration.VERTICAL);
                                    // updateViews runs after each successful request, and each run
                                    // with several participations adds another divider decoration
                                    // to the same list.
                                    mParticipationRecycler.addItemDecoration(dividerItemDecoration);
                                    mParticipationRecycler.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                                } else {
                                    mParticipationRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                }

                                ParticipationsRecyclerAdapter adapter = new ParticipationsRecyclerAdapter(this, game.getParticipations(), mWinningNumber);
                                mParticipationRecycler.setAdapter(adapter);
                            }
                        }
                    }

                    //Show joker
                    if(mlCoupon.getGames().size() > 1) {
                        // A second game on the coupon is treated as the joker; only its first
                        // group and first board are printed.
                        MLGroup groupJoker = mlCoupon.getGames().get(1).getGroups().get(0);
                        if(groupJoker.getBoards() != null) {
                            mCouponDetailsBuilder.append(System.getProperty("line.separator"));

                            // Same rule as for the main game: type id 5 prints the HiLow label and
                            // any other type prints its numbers after the joker title.
                            if(groupJoker.getBoards().get(0) != null && groupJoker.getBoards().get(0).getBoardTypeId() != 5) {
                                mCouponDetailsBuilder.append(getString(R.string.ticket_coupon_joker) + "  ");
                                mCouponDetailsBuilder.append(TextUtils.join(", ", groupJoker.getBoards().get(0).getNumbers()));
                            }
                            else {
                                //If it's HiLow - show its value
                                mCouponDetailsBuilder.append(gameRulesConfiguration.getPanels().get(0).getBoardByBoardType("HiLow").getMarkDescriptions().get(groupJoker.getBoards().get(0).getNumbers().get(0) - 1));
                            }
                        }
                    }

                    // The text is set only after all groups and the joker are appended, so the
                    // view never shows a partial build.
                    numbersTextView.setText(mCouponDetailsBuilder.toString());
                }
            }
       }

    }


    public void onBtnFavoritesAddClicked(View view) {
        Intent intent = new Intent(this, FavoritesNameActivity.class);
        // The name screen is told the favorite is a coupon, and its result returns in
        // onActionResult under request code 1.
        intent.putExtra("FavoritesType", FavoritesType.COUPON.toString());
        startActivityForResult(intent, 1);
    }

    /*
        Handle clicks
     */

    public void onBtnBackClicked(View view) {
        finish();
    }

    public void onBtnSubmitClicked(View view) {
        Gson gson = new Gson();
        String couponJson = gson.toJson(mlCoupon);

        // Submit hands the coupon on as JSON only after a successful load, so a null coupon is
        // never forwarded.
        if (requestSuccessful) {
            VerifyTicketNumberGameActivity.show(this, lobbyGame.getLobbyGameId(), couponJson);
        }
    }

    /**
     * Info dialog action listener
     *
     * @param action
     */
    @Override
    public void onActionClicked(InformationDialogAction.TYPE action) {
        switch (action) {
            case SETTINGS:
                // Only the settings action is handled; other dialog actions do nothing here.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    /**
     *  Communication with servers
     */
    private void callGetCoupon(String couponId) {
        RequestManager.getInstance(this).
                getCoupon(couponId, new APICallback() {
                    @Override
                    public void onSuccess(JSONResponse json) {
                        // Successful response
                        CouponResponse response = (CouponResponse) json;
                        if (response != null && response.getResponse() != null) {
                                updateViews(response.getResponse());
                                // The flag is raised only after the views are filled; until then
                                // the submit button does nothing.
                                requestSuccessful = true;
                            }
                        }


                    @Override
                    public void onFailure(VolleyError error) {
                        // With no connection the dialog offers the settings shortcut, handled in
                        // onActionClicked; otherwise the server error is shown.
                        if (!mConnectivityHelper.isOnline()) {
                            DialogManager.showInformationSettingsDialog(ETicketDetailsActivity.this);

                        } else {
                            DialogManager.showInformationMessageDialog(ETicketDetailsActivity.this, error, InformationDialogAction.TYPE.OK_FAILURE);
                        }
                    }
                });
    }

    /**
     * save coupon as favorite
     */
    private void callSaveCouponFavorite(Coupon coupon) {

        // The favorite is stored under the game type derived from the lobby game id, and a success
        // dialog follows.
        DataSourceHelper.addFavoriteCoupon(this, GamesHelper.getGameTypeByGameCode(lobbyGame.getLobbyGameId()), coupon.toJSONObjectForFavorite(), coupon.id);

        InformationDialogAction action = new InformationDialogAction();
        action.action = getString(R.string.ok);
        action.type = InformationDialogAction.TYPE.OK_SUCCESS;

        DialogManager.showInformationDialog(this, this,
                getString(R.string.success_en),
                getString(R.string.successful_save_favorite_en),
                null, action);
    }

    /**
     * get status for code
     */
    private String getStatusForCode(int statusCode) {
        try {
            // The status title is looked up by a name built from the code, e.g. status 3 reads
            // "coupon_status_title_3_en"; codes with no matching string fall back to a visible
            // placeholder text.
            int resourceId = UiHelper.getResourceIdentifier(this, UiHelper.ResourceType.STRING, "coupon_status_title_" + statusCode + "_en");
            return getString(resourceId);
        } catch (Exception e) {
            return "MISSING MAPPING FOR STATUS: " + statusCode;
        }
    }


    /* STATIC LAUNCHER */

    /**
     * Show given activity
     *
     * @param context calling activity context
     */
    public static void show(final Context context, String couponId, String gameId, Integer winningsAmount) {
        Intent intent = new Intent(context, ETicketDetailsActivity.class);
        intent.putExtra(PARAM_COUPON_ID, couponId);
        intent.putExtra(PARAM_GAME_ID, gameId);
        intent.putExtra(PARAM_WINNINGS, winningsAmount);

        context.startActivity(intent);
    }

    /**
     * Proper intent handler
     *
     * @param intent intent used to start activity
     */
    private void handleIntent(Intent intent) {
        // Coupon id
        couponId = intent.getStringExtra(PARAM_COUPON_ID);

        // Lobby game
        String gameIdString = intent.getStringExtra(PARAM_GAME_ID);
        // Winnings default to 0 when the extra is missing, which hides the winnings block.
        winnings = intent.getIntExtra(PARAM_WINNINGS, 0);

        GUIFormat guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);


        // The game id travels as a string extra and is parsed here; it has to be a valid integer.
        lobbyGame = guiFormat.getLobbyGameByGameId(Integer.parseInt(gameIdString));
        if (lobbyGame == null) {
            finish();
            return;
        }

        pageTile = guiFormat.getPageTileByGameId(lobbyGame.getLobbyGameId());

        //Game rules configuration
        gameRulesConfig = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext());
        gameRulesConfiguration = gameRulesConfig.getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());
        if (gameRulesConfiguration == null) {
            finish();
            return;
        }

        // The winning number style may be null; then the default text colors are kept and the
        // adapter receives null.
        mWinningNumber = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getWinningNumberByGameId(lobbyGame.getLobbyGameId()) ;
    }
}
