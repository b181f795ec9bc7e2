/*
 * Shows a ticket's cost and draw dates before it is played, then submits it. handleIntent loads
 * the coupon and configuration, and setupViews themes the screen from them. The wallet balance is
 * fetched first, and only on success is the coupon verified; updateViews then fills the labels and
 * stores the cost, the low-funds flag and any second game. On submit the coupon is sent to play
 * with those stored values. Choices in dialogs come back through onActionClicked, which branches
 * on notFunds.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.CouponVerifyResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.WalletBalanceResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.CouponVerifyInformation;
import com.dalvodex.loterie.louisiana.core.model.game.MLBoard;
import com.dalvodex.loterie.louisiana.core.model.game.MLCoupon;
import com.dalvodex.loterie.louisiana.core.model.game.MLGame;
import com.dalvodex.loterie.louisiana.core.model.game.MLGroup;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.core.model.game.WalletBalance;
import com.dalvodex.loterie.louisiana.core.model.game.response.PlayCouponResponse;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyTicketNumberGameActivity extends BaseActivity
        implements InformationDialogFragmentListener {
    private static final String TAG = VerifyTicketNumberGameActivity.class.getSimpleName();

    /**
     * Shown in place of a draw date whose timestamp is 0.
     */
    private static final String NOT_AVAILABLE = "N/A";

    /**
     * Taken from the verify response and copied into the coupon at play time; it stays 0.0 if
     * verification has not succeeded before submit.
     */
    private double cost;
    /**
     * Second game of the verify response, kept only for the Statics.LOTO game id and appended to
     * the play request.
     */
    private MLGame joker;

    /**
     * Set true in updateViews when the balance is below the cost, and reset only in onCreate;
     * while true, submit does nothing and OK_SUCCESS switches to the deposit layout.
     */
    private boolean notFunds;
    /**
     * Becomes true only after a successful play; onResume and both after-play launches read it.
     */
    private boolean userLoggedIn;

    private TextView submitTextView;
    private TextView depositTextView;
    private TextView introTextView;
    private TextView costTitleTextView;
    private TextView costTextView;
    private TextView firstDateTitleTextView;
    private TextView firstDateTextView;
    private TextView firstDrawDateTextView;
    private TextView lastDateTitleTextView;
    private TextView lastDateTextView;
    private TextView lastDrawDateTextView;
    private TextView noMoneyTextView;

    /**
     * Null until the wallet call succeeds; updateViews skips the balance check while it is null.
     */
    private WalletBalance walletBalance = null;
    /**
     * Every onFailure asks it whether the device is online, to pick the settings dialog over the
     * error message.
     */
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
    /**
     * Received configuration data in init step.
     */
    private GameRulesConfig gameRulesConfig;
    /**
     * Game that is already selected from Lobby. Selected game is determined by
     * {@code game_id} as extra from Intent.
     */
    private LobbyGame lobbyGame;
    /**
     * For theming purpose.
     */
    private PageTile pageTile;
    private WinningNumber mWinningNumber;

    private GameRulesConfiguration gameRulesConfiguration;
    private Coupon coupon;
    private Coupon couponFromHistory;

    /**
     * Verify body for a history coupon, built once in handleIntent; null on the draft path.
     */
    private JSONObject jsonCoupon;

    /**
     * False for a history coupon and true for a draft, passed on to the after-play screen on
     * OK_SUCCESS.
     */
    private boolean shouldReturnToLobby;
    /**
     * Stays empty unless a successful play response carries a barcode.
     */
    private String mCouponBarcode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        // Must come before setupViews, which reads lobbyGame, pageTile and mWinningNumber filled
        // here.
        handleIntent(getIntent());
        // A null lobby game means handleIntent already called finish(); returning skips
        // setupViews, which would dereference it.
        if (lobbyGame == null) {
            return;
        }

        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
            AnalyticsHelper.logScreenWithExtra(this, "PLAY.VERIFY_TICKET_%s",
                    gameRulesConfiguration.getGameName().toUpperCase());
        }

        setupViews();

        userLoggedIn = false;
        notFunds = false;
        // Starts the chain: wallet balance, then coupon verification, then updateViews.
        callGetWalletBalance();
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
        // A played ticket's confirmation, dismissed at pause or answered while away, shows again.
        if (userLoggedIn) {
            DialogManager.showInformationMessageDialogType(this, getString(R.string.successful_submit_eticket_en), getString(R.string.success_verify_en), InformationDialogAction.TYPE.OK_SUCCESS);
        }
    }

    /**
     * The verify request is cancelled here, so its callback does not reach an activity that is no
     * longer in the foreground. A play request is left to finish, as the ticket may be placed; its
     * confirmation is shown again on resume. Any open dialogs are dismissed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");
        RequestManager.getInstance(this).cancelRequest("VERIFY_COUPON");

        DialogManager.hideDialogs(this);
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
        // A 16-bit window format; the dither flag softens the colour banding it can cause.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    private void setupViews() {
        setContentView(R.layout.activity_verify_ticket_number_game);

        // Container background
        try {
            // Color.parseColor throws on a null or malformed string; the catch leaves the layout's
            // own background.
            findViewById(R.id.container).setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Title
        ImageView titleImageView = (ImageView) findViewById(R.id.title);
        // Glide loads the tile image asynchronously into the title view.
        Glide.with(this)
                .load(pageTile.getTileBackgroundImageURL())
                .into(titleImageView);

        // Header back button
        ImageView optionBackImageView = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(
                getResources(),
                optionBackImageView,
                R.color.app_main,
                R.color.app_secondary);


        // Submit and deposit share the lobby game's secondary colour.
        submitTextView = (TextView) findViewById(R.id.submit);
        submitTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        UiHelper.applyColorToTextViewViaHEXFormat(submitTextView, lobbyGame.getLobbyBackgroundSecondaryColor());

        depositTextView = (TextView) findViewById(R.id.deposit);
        depositTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        UiHelper.applyColorToTextViewViaHEXFormat(depositTextView, lobbyGame.getLobbyBackgroundSecondaryColor());

        introTextView = (TextView) findViewById(R.id.txtv_intro);
        introTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        costTitleTextView = (TextView) findViewById(R.id.txtv_cost_title);
        costTitleTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        costTextView = (TextView) findViewById(R.id.txtv_cost);
        costTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));

        firstDateTitleTextView = (TextView) findViewById(R.id.txtv_first_draw_title);
        firstDateTitleTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        firstDateTextView = (TextView) findViewById(R.id.txtv_first_draw);
        firstDateTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));

        firstDrawDateTextView = (TextView) findViewById(R.id.txtv_first_draw_date);
        firstDrawDateTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));

        lastDateTitleTextView = (TextView) findViewById(R.id.txtv_last_draw_title);
        lastDateTitleTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        lastDateTextView = (TextView) findViewById(R.id.txtv_last_draw);
        lastDateTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));

        lastDrawDateTextView = (TextView) findViewById(R.id.txtv_last_draw_date);
        lastDrawDateTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));

        noMoneyTextView = (TextView) findViewById(R.id.txtv_not_enough_money);
        noMoneyTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));

        // Without a winning-number config the layout's text colours stay. All ten views parse the
        // same string, so a bad colour throws on the first call and none are recoloured.
        if (mWinningNumber != null) {
            try {
                introTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                costTitleTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                costTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                firstDateTitleTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                firstDateTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                firstDrawDateTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                lastDateTitleTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                lastDateTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                lastDrawDateTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
                noMoneyTextView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateViews(CouponVerifyInformation couponVerifyInformation) {
        // With no games in the response nothing is updated, and cost keeps its earlier value.
        if (couponVerifyInformation.getGames() != null) {
            // Only the first game's dates are shown.
            MLGame game = couponVerifyInformation.getGames().get(0);

            introTextView.setText(R.string.verify_coupon_en);
            costTitleTextView.setText(R.string.eticket_cost_en);
            firstDateTitleTextView.setText(R.string.first_draw_en);
            lastDateTitleTextView.setText(R.string.last_draw_en);

            // The stored cost comes from getCouponCost, while the label is formatted from
            // getDoubleCouponCost.
            cost = couponVerifyInformation.getCouponCost();
            costTextView.setText(CurrencyHelper.formatAmount(couponVerifyInformation.getDoubleCouponCost()));
            Date date;

            String firstDrawDate, lastDrawDate;
            // Draw dates are epoch milliseconds for new Date(long), shown as day/month/year, a
            // dash, then 24-hour time; 0 shows N/A.
            if ((game.getFirstDrawDate() != 0)) {
                date = new Date(game.getFirstDrawDate());
                firstDrawDate = DateHelper.parseTimestamp(date, "dd/MM/yyyy - HH:mm");
            } else {
                firstDrawDate = NOT_AVAILABLE;
            }
            if (game.getLastDrawDate() != 0) {
                date = new Date(game.getLastDrawDate());
                lastDrawDate = DateHelper.parseTimestamp(date, "dd/MM/yyyy - HH:mm");
            } else {
                lastDrawDate = NOT_AVAILABLE;
            }
            firstDrawDateTextView.setText(firstDrawDate);
            lastDrawDateTextView.setText(lastDrawDate);

            // The comparison is strict: a balance of 5 with a cost of 5 passes, while 4.99 sets
            // notFunds. If the wallet call returned no balance object, the check is skipped.
            if (walletBalance != null && walletBalance.getCurrentBalance() < couponVerifyInformation.getCouponCost()) {
                noMoneyTextView.setText(getApplicationContext().getResources().getString(R.string.no_money));
                notFunds = true;

                // Cancel reports OK_FAILURE and OK reports OK_SUCCESS; this activity is the
                // listener, so the choice reaches onActionClicked.
                InformationDialogAction actionCancel = new InformationDialogAction();
                actionCancel.action = getString(R.string.cancel_en);
                actionCancel.type = InformationDialogAction.TYPE.OK_FAILURE;
                InformationDialogAction actionDeposit = new InformationDialogAction();
                actionDeposit.action = getString(R.string.ok);
                actionDeposit.type = InformationDialogAction.TYPE.OK_SUCCESS;

                DialogManager.showInformationDialog(this, this, getString(R.string.low_balance), getString(R.string.subscription_title), actionCancel, actionDeposit);

            }

            // With one game or another game id, joker keeps its earlier value, null on first load.
            if (couponVerifyInformation.getGames().size() > 1 && lobbyGame.getLobbyGameId() == Statics.LOTO) {
                joker = couponVerifyInformation.getGames().get(1);
            }
        }
    }

    private void callVerifyCoupon() {
        // The pre-serialized history coupon wins; otherwise the draft coupon is serialized here.
        JSONObject couponToVerify = jsonCoupon != null ? jsonCoupon : coupon.toJSONObjectForVerify();
        LogHelper.e(TAG, "couponToVerify: " + couponToVerify);

        RequestManager.getInstance(this).verifyCoupon(couponToVerify, new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                CouponVerifyResponse couponVerifyResponse = (CouponVerifyResponse) response;
                // The response is stored even when its inner payload is null.
                SharedPreferencesHelper.setVerifyCouponResponse(VerifyTicketNumberGameActivity.this, couponVerifyResponse.getResponse());

                if (couponVerifyResponse.getResponse() != null) {
                    updateViews(couponVerifyResponse.getResponse());
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {

                // Offline gets the settings dialog, whose SETTINGS action opens Wi-Fi settings;
                // online gets the request's error.
                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(VerifyTicketNumberGameActivity.this);
                } else {
                    DialogManager.showInformationMessageDialog(VerifyTicketNumberGameActivity.this, volleyError, InformationDialogAction.TYPE.OK_FAILURE);
                }
            }
        });
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    public void onBtnDepositClicked(View view) {
        // Opens the after-play screen with return-to-lobby set, no barcode and the current
        // userLoggedIn, then closes this screen.
        AfterPlayNumberGameActivity.show(this, lobbyGame, true, "", userLoggedIn);
        finish();
    }

    /**
     * Submit does nothing once notFunds has been set, and is disabled while the play request runs;
     * a failed play enables it again. A history coupon takes precedence over the draft coupon. With
     * no active user, the customer id is sent as an empty string.
     */
    public void onBtnSubmitClicked(View view) {
        if (!notFunds) {
            submitTextView.setEnabled(false);
            if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
                AnalyticsHelper.logEventWithCategoryAndAction(this,"PLAY_GAME",
                        String.format("PLAY_COUPON_%s", gameRulesConfiguration.getGameName()).toUpperCase());
            }

            UserInformation userInformation = UserHelper.getActiveUserInformation(this);

            String userId = "";
            if (userInformation != null) {
                userId = String.valueOf(userInformation.getId());
            }

            JSONObject couponToPlay = couponFromHistory != null ? getCouponForPlay(couponFromHistory, userId) : getCouponForPlay(coupon, userId);
            RequestManager.getInstance(this).playCoupon(couponToPlay, new APICallback() {
                @Override
                public void onSuccess(JSONResponse response) {
                    // Each level is null-checked, so a response without a payload leaves
                    // mCouponBarcode empty.
                    if (response != null) {
                        PlayCouponResponse mPlayCouponResponse = (PlayCouponResponse) response;
                        if (mPlayCouponResponse != null) {
                            if (mPlayCouponResponse.getResponse() != null) {
                                mCouponBarcode = mPlayCouponResponse.getResponse().getBarcode();
                            }
                        }
                    }

                    DialogManager.showInformationMessageDialogType(VerifyTicketNumberGameActivity.this, getString(R.string.successful_submit_eticket_en), getString(R.string.success_verify_en), InformationDialogAction.TYPE.OK_SUCCESS);
                    // Set in the same callback that shows the dialog, so a later OK_SUCCESS click
                    // and onResume both see true.
                    userLoggedIn = true;
                }

                @Override
                public void onFailure(VolleyError volleyError) {
                    submitTextView.setEnabled(true);
                    if (!mConnectivityHelper.isOnline()) {
                        DialogManager.showInformationSettingsDialog(VerifyTicketNumberGameActivity.this);
                    } else {
                        DialogManager.showInformationMessageDialog(VerifyTicketNumberGameActivity.this, volleyError, InformationDialogAction.TYPE.OK_FAILURE);
                    }
                }
            });
        }
    }

    private JSONObject getCouponForPlay(Coupon couponToPlay, String customerId) {
        // Written into the passed coupon before serialization, so the play body carries the
        // verified cost.
        couponToPlay.calculatedCost = cost;
        JSONObject playCoupon = couponToPlay.toJSONObjectForPlay(customerId, this);

        // If the play body has no games array, getJSONArray throws, and the coupon is returned
        // without the extra game.
        if (lobbyGame.getLobbyGameId() == Statics.LOTO && joker != null) {
            try {
                JSONArray games = playCoupon.getJSONArray("games");
                games.put(getJokerJsonObject());
                playCoupon.put("games", games);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return playCoupon;
    }

    /**
     * Serializes the extra game kept from the verify response into the play format. Each group
     * carries its own boards and is numbered from 1 in order, as the coupon's own groups are; every
     * group is sent with multiplier 1 and boardTypeId 1.
     */
    private JSONObject getJokerJsonObject() {
        JSONObject jokerJson = new JSONObject();
        try {
            JSONArray groups = new JSONArray();
            for (int i = 0; i < joker.getGroups().size(); i++) {
                JSONArray boards = new JSONArray();
                for (MLBoard b : joker.getGroups().get(i).getBoards()) {
                    JSONObject board = new JSONObject();
                    board.put("boardId", b.getBoardId());
                    board.put("boardTypeId", 1);
                    board.put("numbers", getJokerNumbers(b.getNumbers()));
                    boards.put(board);
                }
                JSONObject group = new JSONObject();
                group.put("groupNumber", i + 1);
                group.put("multiplier", 1);
                group.put("boards", boards);

                groups.put(group);
            }
            // The extra game's id goes under gameStateId; a JSONException stops filling, and the
            // partly built object is still returned.
            jokerJson.put("gameStateId", joker.getGameId());
            jokerJson.put("multiDraws", joker.getMultiDraws());
            jokerJson.put("multiplier", joker.getMultiplier());
            jokerJson.put("groups", groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jokerJson;
    }

    /**
     * Unboxes each number into a JSON array, keeping the list order.
     */
    private JSONArray getJokerNumbers(ArrayList<Integer> numbers) {
        final JSONArray jsonNumbers = new JSONArray();
        for (Integer number : numbers) {
            jsonNumbers.put(number.intValue());
        }
        return jsonNumbers;
    }

    private void callGetWalletBalance() {
        // Hidden on success after verification has been started.
        DialogManager.showLoadingDialog(this);
        RequestManager.getInstance(this).getWalletBalance(new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                WalletBalanceResponse walletBalanceResponse = (WalletBalanceResponse) response;
                // Verification starts only after the balance is stored, so updateViews can compare
                // the two; a null response never starts it.
                if (walletBalanceResponse != null) {
                    walletBalance = walletBalanceResponse.getResponse();
                    callVerifyCoupon();
                }
                DialogManager.hideDialogs(VerifyTicketNumberGameActivity.this);
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(VerifyTicketNumberGameActivity.this);
                } else {
                    DialogManager.showInformationMessageDialog(VerifyTicketNumberGameActivity.this, volleyError, InformationDialogAction.TYPE.OK_FAILURE);
                }
            }
        });
    }

    @Override
    public void onActionClicked(InformationDialogAction.TYPE actionType) {
        // One listener serves the low-balance dialog, the play confirmation and the settings
        // dialog.
        switch (actionType) {
            case OK_FAILURE:
                // The low-balance cancel leads here: submit is hidden and the deposit view shows
                // the QR label.
                depositTextView.setVisibility(View.VISIBLE);
                depositTextView.setText("GENERATE QR CODE");
                submitTextView.setVisibility(View.GONE);
                break;
            case OK_SUCCESS:
                // After a low-balance OK, submit becomes a deposit button. Otherwise this is the
                // play confirmation, and the after-play screen gets the barcode and flags.
                if (notFunds) {
                    depositTextView.setVisibility(View.GONE);
                    submitTextView.setText("DEPOSIT MONEY");
                    submitTextView.setVisibility(View.VISIBLE);
                } else {
                    AfterPlayNumberGameActivity.show(this, lobbyGame, shouldReturnToLobby, mCouponBarcode, userLoggedIn);
                    finish();
                }
                break;
            case SETTINGS:
                // Reached from the settings dialog shown when a request fails offline.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    /**
     * Draft path: handleIntent reads the coupon cached in memory for this game id.
     */
    public static void show(Context context, int gameId) {
        Intent intent = new Intent(context, VerifyTicketNumberGameActivity.class);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    /**
     * History path: the string is parsed by Gson as an MLCoupon and then replayed.
     */
    public static void show(Context context, int gameId, String coupon) {
        Intent intent = new Intent(context, VerifyTicketNumberGameActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("coupon", coupon);
        context.startActivity(intent);
    }

    /**
     * Reads the Intent and the stored configuration into fields, and must run before setupViews.
     * When the Intent holds a "coupon" extra, the ticket comes from history and is replayed.
     * Otherwise the ticket is the draft coupon cached in memory for the game id. finish() only
     * marks the activity to close and does not return, so the lines after the rules finish() call
     * still run with the missing value; a missing draft or lobby game returns at once, with the
     * lobby game left null.
     */
    private void handleIntent(Intent intent) {
        gameRulesConfig = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext());

        // A missing extra gives -1, which is then used for the draft lookup and the lobby lookups.
        int lobbySelectedGameId = intent.getIntExtra("game_id", -1);
        String jsonCoupon = intent.getStringExtra("coupon");

        shouldReturnToLobby = true;

        if (jsonCoupon != null) {
            MLCoupon mlCouponFromHistory = new Gson().fromJson(jsonCoupon, MLCoupon.class);
            couponFromHistory = Coupon.fromMLCoupon(gameRulesConfig, mlCouponFromHistory);
            // A coupon from history is serialized once here, and callVerifyCoupon prefers it over
            // coupon. In this path coupon stays null; the history coupon becomes the game's draft,
            // which the after-play screen reads.
            this.jsonCoupon = couponFromHistory.toJSONObjectForVerify();
            MemoryCache.getInstance().setDraftCoupon(lobbySelectedGameId, couponFromHistory);
            shouldReturnToLobby = false;
        } else {
            coupon = MemoryCache.getInstance().getDraftCoupon(lobbySelectedGameId);
            if (coupon == null) {
                finish();
                return;
            }
            shouldReturnToLobby = true;
        }

        // The page tile lookup is not null-checked, unlike the lobby game lookup.
        GUIFormat guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);

        this.pageTile = guiFormat.getPageTileByGameId(lobbySelectedGameId);

        this.lobbyGame = guiFormat.getLobbyGameByGameId(lobbySelectedGameId);
        if (lobbyGame == null) {
            finish();
            return;
        }

        // Rules are looked up by the lobby game's own id rather than the raw Intent value.
        this.gameRulesConfiguration = gameRulesConfig.getGameRulesConfigurationByGameId(
                this.lobbyGame.getLobbyGameId()
        );

        if (gameRulesConfiguration == null) {
            finish();
        }
        // The GUI format is read from preferences a second time here.
        this.mWinningNumber = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration()
                .getWinningNumberByGameId(lobbyGame.getLobbyGameId());
    }
}
