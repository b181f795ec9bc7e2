/*
 * Shows the confirmation screen after a number-game ticket is played, and offers either its
 * e-ticket barcode or a QR code of the coupon. onCreate first runs handleIntent. It reads the
 * launch extras, looks up the game's rules and GUI settings, takes the draft coupon from
 * MemoryCache by lobby game id and stores it as a saved ticket. setupViews reads those fields, so
 * it must run afterwards. The barcode button and the favourites flow (FavoritesNameActivity, then
 * onActivityResult) share the same coupon, and onDestroy clears that draft coupon from the cache.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.creator.AfterPlayGameViewCreator;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.QRSerializerHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

public class AfterPlayNumberGameActivity extends BaseActivity implements InformationDialogFragmentListener {
    private static final String TAG = AfterPlayNumberGameActivity.class.getSimpleName();

    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
    private ImageView optionBarcodeView;
    /**
     * Full e-ticket barcode. handleIntent overwrites the empty default with the intent extra,
     * which is null when the caller sent none, so readers check for both null and empty.
     */
    private String mCouponBarcode = "";
    private WinningNumber mWinningNumber;
    private LobbyGame lobbyGame;
    private PageTile pageTile;
    private GameRulesConfiguration gameRulesConfiguration;
    private Coupon coupon;
    /**
     * Read from the intent with a default of true. It decides whether back reopens the lobby with
     * a cleared stack, and it is passed to the game lobby tile.
     */
    private boolean shouldReturnToLobby;
    /**
     * Read from the intent with a default of false. onCreate combines it with mCouponBarcode to
     * decide whether the barcode is offered.
     */
    private boolean isUserLoogedIn;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        isUserLoogedIn = false;

        // Must run before anything reads lobbyGame, coupon, mWinningNumber or the configuration
        // fields.
        handleIntent(getIntent());

        if ((gameRulesConfiguration != null) && (gameRulesConfiguration.getGameName() != null)) {
            // Logged only when both the rules configuration and its game name exist, since the
            // name is upper-cased here.
            AnalyticsHelper.logScreenWithExtra(this, "PLAY.TICKET_PLAYED_FOR.%s", gameRulesConfiguration.getGameName().toUpperCase());
        }

        setupViews();

        // Guests, and players whose e-ticket came back with a barcode, get the barcode option and
        // the barcode (or QR code) is shown at once; other logged-in users get neither.
        if (!isUserLoogedIn || !TextUtils.isEmpty(mCouponBarcode)) {
            optionBarcodeView.setVisibility(View.VISIBLE);
            showCouponBarcode();
        } else {
            optionBarcodeView.setVisibility(View.GONE);
        }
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
    }

    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");
        // Closes open dialogs and cancels any pending RequestManager requests tagged
        // SAVE_COUPON_FAVORITES or GET_COUPON.
        DialogManager.hideDialogs(this);
        RequestManager.getInstance(this).cancelRequest("SAVE_COUPON_FAVORITES");
        RequestManager.getInstance(this).cancelRequest("GET_COUPON");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.d(TAG, "onStop");
    }

    protected void onDestroy() {
        super.onDestroy();
        LogHelper.d(TAG, "onDestroy");
        // Removes the draft coupon that handleIntent read, then unbinds the view tree's drawables
        // and calls UiHelper.gc.
        MemoryCache.getInstance().clearDraftCoupon(lobbyGame.getLobbyGameId());
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Uses a 16-bit RGB_565 surface with dithering on to smooth the reduced colour depth.
        window.setFormat(PixelFormat.RGB_565);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only replaces the stored intent; handleIntent is not rerun, so the fields keep the
        // values from the intent that created the activity.
        setIntent(intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code with RESULT_OK is taken as a name from FavoritesNameActivity (started
        // with code 1). The returned name is set on the coupon before it is saved as a favourite.
        if (resultCode == RESULT_OK) {
            coupon.name = data.getStringExtra("name");
            callSaveCouponFavorite();
        }
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity as usual; when shouldReturnToLobby is set, the lobby is then
        // opened with its back stack cleared.
        super.onBackPressed();
        if (shouldReturnToLobby) {
            OperatorLobbyActivity.showAndClearStack(this, lobbyGame);
            finish();
        }
    }

    private void setupViews() {
        setContentView(R.layout.activity_after_play_number_game);

        handleEdge2Edge(findViewById(R.id.root));


        ImageView titleView = findViewById(R.id.title);
        // The title image is the game logo resolved from the lobby game id and loaded by Glide.
        Glide.with(this).load(UiHelper.getGameLogo(lobbyGame.getLobbyGameId())).into(titleView);

        optionBarcodeView = (ImageView) findViewById(R.id.option_barcode);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionBarcodeView, R.color.app_main, R.color.app_secondary);

        ImageView favoritesAddView = (ImageView) findViewById(R.id.option_favorites_add);

        if (!shouldReturnToLobby) {
            favoritesAddView.setVisibility(View.GONE);
        }

        favoritesAddView.setVisibility(View.GONE);

        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), favoritesAddView, R.color.app_main, R.color.app_secondary);

        // Loads and applies configurable views.
        AfterPlayGameViewCreator afterPlayGameViewCreator = new AfterPlayGameViewCreator(this);

        FrameLayout tilePosition1View = (FrameLayout) findViewById(R.id.tile_position_1);
        // Position 1 holds this game's promo tile; position 2 holds the game lobby tile, built
        // from the winning-number settings and shouldReturnToLobby.
        tilePosition1View.addView(afterPlayGameViewCreator.createPromoView(lobbyGame));

        FrameLayout tilePosition2View = (FrameLayout) findViewById(R.id.tile_position_2);
        tilePosition2View.addView(afterPlayGameViewCreator.createGameLobbyView(lobbyGame, mWinningNumber, shouldReturnToLobby));

        // Tapping the title inside the game lobby tile opens the lobby with a cleared stack and
        // finishes this screen, whatever shouldReturnToLobby is.
        TextView gameNameView = (TextView) tilePosition2View.findViewById(R.id.title);
        gameNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorLobbyActivity.showAndClearStack(AfterPlayNumberGameActivity.this, lobbyGame);
                finish();
            }
        });

    }

    public void onBtnBarcodeClicked(View view) {
        showCouponBarcode();
    }

    /**
     * Does nothing without a draft coupon. Otherwise it opens FavoritesNameActivity prefilled with
     * the coupon's current name and handles the answer in onActivityResult.
     */
    public void onBtnFavoritesAddClicked(View view) {
        if (coupon != null) {
            Intent intent = new Intent(this, FavoritesNameActivity.class);
            intent.putExtra("name", coupon.name);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * A non-empty mCouponBarcode wins: it is split by UtilitiesHelper.equallyDivideString with
     * size 5 and a space separator, then shown in an information dialog. Otherwise, if a draft
     * coupon exists, QRCodeActivity shows its QR code with the total cost and the quick-pick combo
     * flag. With neither, nothing happens.
     */
    private void showCouponBarcode() {
        if (mCouponBarcode != null && !mCouponBarcode.isEmpty()) {
            DialogManager.showInformationMessageDialogType(this, UtilitiesHelper.equallyDivideString(mCouponBarcode, 5, " "), getString(R.string.eticket), null, getString(R.string.close_en), null, InformationDialogAction.TYPE.OK_FAILURE, true);
        } else if (coupon != null) {
            String totalCost = CurrencyHelper.formatAmount(0.0);

            // Pick 3, 4 and 5 costs with a fraction use formatAmountWithFollowingZeros. For 1.5,
            // 1.5 % 1 = 0.5, so that branch is taken. For 2.0 the remainder is 0, and 0.0 fails
            // the > 0 test, so both of those use formatAmount.
            if ((lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) && coupon.calculatedCost > 0 && coupon.calculatedCost % 1 != 0) {
                totalCost = CurrencyHelper.formatAmountWithFollowingZeros(coupon.calculatedCost);
            } else {
                totalCost = CurrencyHelper.formatAmount(coupon.calculatedCost);
            }

            QRCodeActivity.show(AfterPlayNumberGameActivity.this, QRSerializerHelper.createQRCodeForCoupon(coupon, this), totalCost, thereIsQPCombo(), false);
        }
    }

    /**
     * True only for a Pick 3, 4 or 5 coupon with at least one column whose numbers are all quick
     * picks and whose game type name is "combo" in any letter case. It reads coupon.columns, so it
     * needs a non-null coupon, which showCouponBarcode ensures.
     */
    public boolean thereIsQPCombo() {
        boolean existQPCombos = false;
        if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {

            for (int i = 0; i < coupon.columns.size(); ++i) {
                if (allNumbersAreQP(coupon.columns.get(i).id)) {
                    if (coupon.columns.get(i).availableGameType.getGameTypeName().toLowerCase().equals("combo")) {
                        existQPCombos = true;
                    }
                }
            }
        }

        return existQPCombos;
    }

    /**
     * Finds the column by id, ignoring case. The loop never stops early, so with duplicate ids the
     * last match is used. Returns true when no column matches or the column has no numbers, and
     * false at the first number not flagged isQP.
     */
    public boolean allNumbersAreQP(String column_id) {
        Column column = null;

        for (Column searchColumn : coupon.columns) {
            if (searchColumn.id.equalsIgnoreCase(column_id)) {
                column = searchColumn;
            }
        }

        if (column != null) {
            for (com.dalvodex.loterie.louisiana.core.model.game.Number number : column.numbers) {
                if (!number.isQP) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        // Only SETTINGS acts, opening the Wi-Fi settings; other types, including OK_SUCCESS from
        // the favourite-saved dialog, leave the screen as it is.
        switch (type) {
            case SETTINGS: {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
            default:
                break;
        }
    }

    private void callSaveCouponFavorite() {
        // Stores the coupon's favourite JSON under this game's type, keyed by coupon id, then
        // shows a success dialog whose button reports back through onActionClicked.
        DataSourceHelper.addFavoriteCoupon(this, GamesHelper.getGameTypeByGameCode(lobbyGame.getLobbyGameId()), coupon.toJSONObjectForFavorite(), coupon.id);
        InformationDialogAction informationDialogAction = new InformationDialogAction();
        informationDialogAction.action = getString(R.string.ok);
        informationDialogAction.type = InformationDialogAction.TYPE.OK_SUCCESS;
        DialogManager.showInformationDialog(this, this, getString(R.string.success_en), getString(R.string.successful_save_favorite_en), null, informationDialogAction);
    }

    /**
     * Starts AfterPlayNumberGameActivity.
     * <p/>
     *
     * @param context             - application Context.
     * @param lobbyGame           - an instance of {@link LobbyGame}.
     * @param shouldReturnToLobby - if true, return to lobby on close.
     * @param couponBarcode       - full barcode value for the given coupon.
     */
    public static void show(Context context, LobbyGame lobbyGame, boolean shouldReturnToLobby, String couponBarcode, boolean isUserLoogedIn) {
        // handleIntent reads these extras back under the same keys; isUserLoogedIn travels as
        // user_logged_in.
        Intent intent = new Intent(context, AfterPlayNumberGameActivity.class);
        intent.putExtra("lobby_game", lobbyGame);
        intent.putExtra("should_return_to_lobby", shouldReturnToLobby);
        intent.putExtra("coupon_barcode", couponBarcode);
        intent.putExtra("user_logged_in", isUserLoogedIn);
        context.startActivity(intent);
    }

    private void handleIntent(Intent intent) {

        lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");

        if (lobbyGame == null) {
            finish();
        }

        // Playing a Pick 3, 4 or 5 ticket resets that game's stored multiplier to 1.
        if (lobbyGame.getLobbyGameId() == Statics.PICK_3) {
            SharedPreferencesHelper.setPick3Multiplier(this, 1);
        } else if (lobbyGame.getLobbyGameId() == Statics.PICK_4) {
            SharedPreferencesHelper.setPick4Multiplier(this, 1);
        } else if (lobbyGame.getLobbyGameId() == Statics.PICK_5) {
            SharedPreferencesHelper.setPick5Multiplier(this, 1);
        }

        shouldReturnToLobby = intent.getBooleanExtra("should_return_to_lobby", true);
        isUserLoogedIn = intent.getBooleanExtra("user_logged_in", false);
        mCouponBarcode = intent.getStringExtra("coupon_barcode");

        pageTile = SharedPreferencesHelper.getGUIFormatConfiguration(this).getPageTileByGameId(lobbyGame.getLobbyGameId());

        gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext()).getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());
        if (gameRulesConfiguration == null) {
            finish();
        }

        MemoryCache memoryCache = MemoryCache.getInstance();
        // The draft coupon is keyed by lobby game id and is null when none is cached, which the
        // barcode and favourites paths both check.
        coupon = memoryCache.getDraftCoupon(lobbyGame.getLobbyGameId());

        mWinningNumber = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getWinningNumberByGameId(lobbyGame.getLobbyGameId());

        if (coupon != null) {
            // Each time handleIntent runs with a coupon, the coupon's saved-ticket JSON is stored
            // under the game type, keyed by coupon id.
            DataSourceHelper.addSavedTicket(getApplicationContext(), GamesHelper.getGameTypeByGameCode(lobbyGame.getLobbyGameId()), coupon.toJSONObjectForSavedTicket(), coupon.id);
        }
    }
}
