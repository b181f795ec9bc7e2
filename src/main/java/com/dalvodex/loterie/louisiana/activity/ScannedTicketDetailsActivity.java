/*
 * Shows the checked result of one scanned lottery ticket, whose barcode arrives as an intent extra
 * from show(). onCreate reads the barcode, loads the GUI configuration and inflates the layout.
 * Each onResume then calls findCouponSuccess, which shows a loading dialog and asks RequestManager
 * about the barcode. On success, the barcode length picks either the instant or the draw-based
 * handler; each handler stores the ticket and fills the screen through updateViewsInsta or
 * updateViews. onPause hides dialogs and cancels the request tagged "CHECK_COUPON", and the
 * play-slip button routes on the gameId, isInstant and isFastPlay values those updates leave
 * behind.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.FindCouponSuccessResponse;
import com.dalvodex.loterie.louisiana.core.io.response.FindCouponSuccessResponseInstant;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccess;
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccessInstant;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;

/**
 * Implements InformationDialogFragmentListener so that buttons in dialogs opened through
 * DialogManager with this activity come back to onActionClicked.
 */
public class ScannedTicketDetailsActivity extends FragmentActivity implements InformationDialogFragmentListener {

    private static final String TAG = ScannedTicketDetailsActivity.class.getSimpleName();

    /**
     * View references are all assigned in setupViews from whichever of the two layouts was
     * inflated, so they are null until onCreate has run.
     */
    private RelativeLayout container;
    private LinearLayout mainLin;
    private LinearLayout bottomLin;
    private LinearLayout emptyLin;
    private ImageView mTitleView;
    private TextView ticketCostView;
    private TextView ticketValueView;
    private ImageView ticketImgStatus;
    private TextView ticketStatusView;
    private TextView ticketTitleView;
    private TextView ticketDateView;
    private TextView ticketFieldTitle1View;
    private TextView ticketFieldValue1View;
    private TextView ticketFieldTitle2View;
    private TextView ticketFieldValue2View;
    private TextView ticketFieldTitle3View;
    private TextView ticketFieldValue3View;
    private TextView ticketFieldTitle4View;
    private TextView ticketFieldValue4View;
    private RelativeLayout claimPrizeRel;
    private RelativeLayout webviewRel;
    private TextView closeBtn;
    private TextView signTicketTxtView;
    private TextView contactLotteryTxt, disclaimerTxt, disclaimerTextInsta, disclaimerTextInstaLink;
    private TextView contactLotteryTxtLink;
    private RelativeLayout relPlaySlip, disclaimerTxtRel;

    /**
     * Read from the "stripped_barcode" extra in handleIntent; its length decides how a response is
     * cast, and it is written back into each parsed coupon before display.
     */
    private String mStrippedBarcode;

    /**
     * Rebuilt at the start of each update with '.' as grouping separator, ',' as decimal separator
     * and at least two fraction digits.
     */
    private DecimalFormat mDecimalFormat;

    private TextView ticketBarcodeView;
    private TextView ticketBarcodeTitleView;
    private View ticketSeparatorView;
    private ImageView infoImage;

    private TextView playSlipText;

    /**
     * Filled in setupViews; maps the status word from the server, or the converted instant status,
     * to the label shown in ticketStatusView, and a word missing from it yields null.
     */
    private HashMap<String, String> statusMap = new HashMap<>();


    private GUIFormat guiFormat;
    /**
     * Stays 0 until a response names a game; onBtnPlaySlipClicked treats 0 as no draw-based game
     * to open.
     */
    private int gameId = 0;

    /**
     * Created while fields are initialised; findCouponSuccess's failure path uses it to choose
     * between the settings dialog and the message dialog.
     */
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
    /**
     * Set true by updateViewsInsta and by updateViews for FastPlay; onBtnPlaySlipClicked reads
     * both flags to pick where the play-slip button leads.
     */
    private boolean isInstant = false;
    private boolean isFastPlay = false;

    /**
     * handleIntent must run before the request so the barcode is known, and guiFormat must be
     * loaded before updateViews looks up lobby games; the request itself waits for onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        handleIntent(getIntent());
        guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.d(TAG, "onStart");
    }

    /**
     * The lookup runs on every resume, so coming back from the browser, Wi-Fi settings or another
     * screen fetches the ticket again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.d(TAG, "onResume");
        findCouponSuccess();
    }

    /**
     * Closing dialogs and cancelling the pending request here keeps the response callbacks from
     * working on a screen that has left the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");
        DialogManager.hideDialogs(this);
        RequestManager.getInstance(this).cancelRequest("CHECK_COUPON");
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
        UiHelper.gc();
    }

    /**
     * Uses the 16-bit RGB_565 window format and turns on dithering, which spreads the colour-depth
     * loss over neighbouring pixels.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        window.setFormat(PixelFormat.RGB_565);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    /**
     * Must run before findCouponSuccess, which hides webviewRel, and before either update method,
     * which use these views.
     */
    private void setupViews() {

        // Smaller layout for narrow screens
        if (UiHelper.getScreenWidth(ScannedTicketDetailsActivity.this) <= 320) {
            setContentView(R.layout.activity_scanned_ticket_details_small);
        } else setContentView(R.layout.activity_scanned_ticket_details);
        container = (RelativeLayout) findViewById(R.id.container);
        mainLin = (LinearLayout) findViewById(R.id.main_Lin);
        bottomLin = (LinearLayout) findViewById(R.id.bottom_Lin);
        emptyLin = (LinearLayout) findViewById(R.id.empty_Lin);
        mTitleView = (ImageView) findViewById(R.id.title);


        ImageView backNavigationImg = (ImageView) findViewById(R.id.option_back);
        // Tints the back arrow with the app's colour resources through UiHelper.
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), backNavigationImg, R.color.app_main, R.color.app_secondary);

        ticketCostView = (TextView) findViewById(R.id.ticket_cost);
        ticketCostView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        ticketValueView = (TextView) findViewById(R.id.ticket_value);
        ticketValueView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        ticketImgStatus = (ImageView) findViewById(R.id.ticket_img_status);
        ticketBarcodeView = (TextView) findViewById(R.id.ticket_barcode);
        ticketBarcodeView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        ticketBarcodeTitleView = (TextView) findViewById(R.id.ticket_barcode_title);
        ticketBarcodeTitleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        ticketStatusView = (TextView) findViewById(R.id.ticket_status);
        ticketStatusView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        ticketFieldTitle3View = (TextView) findViewById(R.id.ticket_field_title_3);
        ticketFieldTitle3View.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        ticketFieldValue3View = (TextView) findViewById(R.id.ticket_field_value_3);
        ticketFieldValue3View.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        signTicketTxtView = (TextView) findViewById(R.id.sign_ticket_txt_view);
        signTicketTxtView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        contactLotteryTxt = (TextView) findViewById(R.id.contact_lottery_txt);
        contactLotteryTxtLink = (TextView) findViewById(R.id.contact_lottery_txt_link);

        // Opens the lottery contact page in whatever app handles ACTION_VIEW for web links.
        contactLotteryTxtLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://games-operator.example/contact");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(browserIntent);

            }
        });

        claimPrizeRel = (RelativeLayout) findViewById(R.id.claim_a_prize_rel);
        webviewRel = (RelativeLayout) findViewById(R.id.webview_rel);


        // The how-to-claim page is a bundled asset loaded once here; its panel stays hidden until
        // the claim-prize row is tapped.
        final WebView myWebView = (WebView) findViewById(R.id.webview_prize);
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl("file:android_asset/HowToClaimPrize.html");
        myWebView.setBackgroundColor(Color.WHITE);

        closeBtn = (TextView) findViewById(R.id.close_btn);

        // Closing hides the panel, drops the cache and reloads the asset, so a later open starts
        // from the first page even if the user followed links inside it.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webviewRel.setVisibility(View.GONE);
                myWebView.clearCache(true);
                myWebView.loadUrl("file:android_asset/HowToClaimPrize.html");
            }
        });

        infoImage = (ImageView) findViewById(R.id.info_image);

        // findCouponSuccess hides this panel again at the start of each lookup.
        claimPrizeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webviewRel.setVisibility(View.VISIBLE);
            }
        });

        relPlaySlip = (RelativeLayout) findViewById(R.id.relPlaySlip);
        playSlipText = (TextView) findViewById(R.id.play_slip_text);
        playSlipText.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        disclaimerTxtRel = (RelativeLayout) findViewById(R.id.disclaimer_txt_rel);
        disclaimerTxt = (TextView) findViewById(R.id.disclaimer_txt);
        disclaimerTextInsta = (TextView) findViewById(R.id.insta_disclaimer_txt);
        disclaimerTextInstaLink = (TextView) findViewById(R.id.insta_link_disclaimer_txt);

        // Opens the external page about claim deadlines for instant tickets; the link is only made
        // visible by updateViewsInsta.
        disclaimerTextInstaLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://games-operator.example/scratch-offs/last-day-to-claim");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(browserIntent);

            }
        });


        ticketSeparatorView = findViewById(R.id.ticket_separator);
        // The separator colour is derived from a fixed hex colour made darker by a factor of 0.10.
        ticketSeparatorView.setBackgroundColor(UiHelper.convertHexToRGBDarkerByPercent("#1d3997", 0.10f));
        // Keys are server status words; "Pending draw" and "Pending" share a label, as do "Lost",
        // "Lose" and "NoWin".
        statusMap.put("Win", "Winner");
        statusMap.put("Free", "Free Ticket");
        statusMap.put("Lost", "Not a Winner");
        statusMap.put("Lose", "Not a Winner");
        statusMap.put("NoWin", "Not a Winner");
        statusMap.put("NotActive", "Not Active");
        statusMap.put("Paid", "Paid");
        statusMap.put("Pending draw", "Not Yet a Winner");
        statusMap.put("Pending", "Not Yet a Winner");
        statusMap.put("Expired", "Expired");
        // "Error" gets an empty label, so an error ticket shows no status text.
        statusMap.put("Error", "");
    }


    /**
     * Fills the screen for a draw-based or FastPlay ticket; a null coupon, as passed by the
     * failure path of findCouponSuccess, shows only the empty panel.
     */
    private void updateViews(FindCouponSuccess couponSuccess) {  //DRAWBASED

        // With these symbols and a locale pattern that groups by three, 1234.5 would format as
        // "1.234,50".
        mDecimalFormat = new DecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = mDecimalFormat.getDecimalFormatSymbols();

        decimalFormatSymbols.setGroupingSeparator('.');
        decimalFormatSymbols.setDecimalSeparator(',');
        mDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        mDecimalFormat.setMinimumFractionDigits(2);
        mDecimalFormat.setGroupingUsed(true);

        if (couponSuccess != null) {
            mainLin.setVisibility(View.VISIBLE);
            bottomLin.setVisibility(View.VISIBLE);
            emptyLin.setVisibility(View.GONE);

            gameId = couponSuccess.getGame();

            // FastPlay uses a fixed green background and its own logo and needs no lobby lookup;
            // every other game must be found in guiFormat by its id.
            if (gameId == Statics.FASTPLAY) {
                // FastPlay
                container.setBackgroundColor(getResources().getColor(R.color.scan_green));
                isFastPlay = true;
                Glide.with(this).load(UiHelper.getGameLogo(Statics.FASTPLAY)).into(mTitleView);
                // For FastPlay the claim-prize row shows for "Win" and "Paid" and is made
                // invisible for "Lose", "NoWin" and "Expired"; any other status leaves it as the
                // layout set it.
                if (couponSuccess.getWinnings().getStatus().equals("Win") ||
                        couponSuccess.getWinnings().getStatus().equals("Lose") ||
                        couponSuccess.getWinnings().getStatus().equals("NoWin") ||
                        couponSuccess.getWinnings().getStatus().equals("Paid") ||
                        couponSuccess.getWinnings().getStatus().equals("Expired")) {
                    if (couponSuccess.getWinnings().getStatus().equals("Win") || couponSuccess.getWinnings().getStatus().equals("Paid")) {
                        claimPrizeRel.setVisibility(View.VISIBLE);
                    } else claimPrizeRel.setVisibility(View.INVISIBLE);
                }

                // Each of the five final statuses chooses a status image and claim-row visibility;
                // "Paid" hides the image, and a status outside the five, such as "Pending", hides
                // it as well.
                if (couponSuccess.getWinnings().getStatus().equals("Win") ||
                        couponSuccess.getWinnings().getStatus().equals("Lose") ||
                        couponSuccess.getWinnings().getStatus().equals("NoWin") ||
                        couponSuccess.getWinnings().getStatus().equals("Paid") ||
                        couponSuccess.getWinnings().getStatus().equals("Expired")) {
                    ticketImgStatus.setVisibility(View.VISIBLE);
                    if (couponSuccess.getWinnings().getStatus().equals("Win")) {
                        UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_win));
                        claimPrizeRel.setVisibility(View.VISIBLE);
                    } else if (couponSuccess.getWinnings().getStatus().equals("Lose") ||
                            couponSuccess.getWinnings().getStatus().equals("NoWin")) {
                        UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_lose));
                        claimPrizeRel.setVisibility(View.INVISIBLE);
                    } else if (couponSuccess.getWinnings().getStatus().equals("Paid")) {
                        ticketImgStatus.setVisibility(View.GONE);
                        claimPrizeRel.setVisibility(View.VISIBLE);
                        UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_paid));
                    } else if (couponSuccess.getWinnings().getStatus().equals("Expired")) {
                        UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_expired));
                        claimPrizeRel.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ticketImgStatus.setVisibility(View.GONE);
                }
            } else {
                LobbyGame game = guiFormat.getLobbyGameByGameId(gameId);
                AnalyticsHelper.logScreenWithExtra(this, "TICKET_CHECKER.SCN_TCK_%s", game.getLobbyGameName());

                // The lobby colour goes through Color.parseColor, for example "#1d3997"; the logo
                // is loaded only when a non-empty colour is configured.
                String backgroundColor = game.getLobbyBackgroundColor();
                if (backgroundColor != null && !backgroundColor.equals("")) {
                    container.setBackgroundColor(Color.parseColor(backgroundColor));
                    Glide.with(this).load(UiHelper.getGameLogo(game.getLobbyGameId())).into(mTitleView);
                }

                // Same status-to-image rules as the FastPlay branch, with an extra analytics
                // screen for final statuses.
                if (couponSuccess.getWinnings().getStatus().equals("Win") ||
                        couponSuccess.getWinnings().getStatus().equals("Lose") ||
                        couponSuccess.getWinnings().getStatus().equals("NoWin") ||
                        couponSuccess.getWinnings().getStatus().equals("Paid") ||
                        couponSuccess.getWinnings().getStatus().equals("Expired")) {
                    ticketImgStatus.setVisibility(View.VISIBLE);
                    if (couponSuccess.getWinnings().getStatus().equals("Win")) {
                        UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_win));
                        claimPrizeRel.setVisibility(View.VISIBLE);
                    } else if (couponSuccess.getWinnings().getStatus().equals("Lose") ||
                            couponSuccess.getWinnings().getStatus().equals("NoWin")) {
                        UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_lose));
                        claimPrizeRel.setVisibility(View.INVISIBLE);
                    } else if (couponSuccess.getWinnings().getStatus().equals("Paid")) {
                        ticketImgStatus.setVisibility(View.GONE);
                        claimPrizeRel.setVisibility(View.VISIBLE);
                        UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_paid));
                    } else if (couponSuccess.getWinnings().getStatus().equals("Expired")) {
                        UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_expired));
                        claimPrizeRel.setVisibility(View.INVISIBLE);
                    }
                    // For a game named "Pick 3" with status "Win" this logs
                    // "TICKET_CHECKER.SCN_TCK_Pick 3_STATUS_WIN".
                    AnalyticsHelper.logScreen(this, String.format
                            ("TICKET_CHECKER.SCN_TCK_%1$s_STATUS_%2$s",
                                    game.getLobbyGameName(), couponSuccess.getWinnings().getStatus().toUpperCase()));
                } else {
                    ticketImgStatus.setVisibility(View.GONE);
                    AnalyticsHelper.logScreenWithExtra(this, "TICKET_CHECKER.SCN_TCK_%s", game.getLobbyGameName());
                }
            }
            ticketBarcodeTitleView.setText(R.string.barcode_en);
            ticketCostView.setText(R.string.coupon_cost_en);

            // The cost arrives as an integer and is scaled down by Statics.DIVIDENT; Pick 3, 4 and
            // 5 with a non-zero cost use formatAmountWithFollowingZeros, while a zero cost or any
            // other game uses formatAmount.
            double cost = ((double) couponSuccess.getWinnings().getCost()) / Statics.DIVIDENT;
            if ((gameId == Statics.PICK_3 || gameId == Statics.PICK_4 || gameId == Statics.PICK_5) && !(cost == 0.0)) {
                ticketValueView.setText(CurrencyHelper.formatAmountWithFollowingZeros(cost));
            } else {
                ticketValueView.setText(CurrencyHelper.formatAmount(cost));
            }

            String status = couponSuccess.getWinnings().getStatus();

            // The label comes from statusMap using the raw status word from the winnings.
            String statusLabel = statusMap.get(status);

            // Unless the ticket is "Pending draw", a positive remaining-draw count from getrDraw
            // adds a second line made from the check_coupon_status_title_2_en format filled with
            // that count.
            if (!couponSuccess.getWinnings().getStatus().equals("Pending draw")) {
                if (couponSuccess.getWinnings().getrDraw() > 0) {
                    if (couponSuccess.getWinnings().getrDraw() == 1)
                        statusLabel = statusLabel + "\n" + String.format(getString(R.string.check_coupon_status_title_2_en), couponSuccess.getWinnings().getrDraw());
                    else
                        statusLabel = statusLabel + "\n" + String.format(getString(R.string.check_coupon_status_title_2_en), couponSuccess.getWinnings().getrDraw());
                }
            }
            // Shown upper-cased, so "Not Yet a Winner" becomes "NOT YET A WINNER".
            ticketStatusView.setText(statusLabel.toUpperCase());
            // The barcode is passed to UtilitiesHelper.equallyDivideString with a chunk size of 5
            // and a space separator.
            ticketBarcodeView.setText(UtilitiesHelper.equallyDivideString(couponSuccess.getBarcode(), 5, " "));

            ticketFieldTitle3View.setText(R.string.net_en);

            // The gross amount is scaled with Statics.DIVIDENT_INT, a different constant from the
            // one used for the cost.
            double winning = ((double) couponSuccess.getWinnings().getAmounts().getGross()) / Statics.DIVIDENT_INT;

            ticketFieldValue3View.setText(CurrencyHelper.formatAmount(winning));

            // A zero amount hides the title and value with INVISIBLE, so they keep their space in
            // the layout.
            if (winning == 0.0) {
                ticketFieldTitle3View.setVisibility(View.INVISIBLE);
                ticketFieldValue3View.setVisibility(View.INVISIBLE);
            }

            ticketFieldValue3View.setText(CurrencyHelper.formatAmount(winning));

            // At 600 or more in display units the sign-your-ticket notice appears at 22sp; this
            // method never hides it again.
            if (winning >= 600) {
                signTicketTxtView.setVisibility(View.VISIBLE);
                signTicketTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
            }

        } else {
            // Empty state: only the empty panel shows, which also hides the reload-free detail and
            // bottom panels.
            mainLin.setVisibility(View.GONE);
            bottomLin.setVisibility(View.GONE);
            emptyLin.setVisibility(View.VISIBLE);
        }
        // These texts are set after both branches, so the empty state also gets the play-slip text
        // and the two-part disclaimer separated by a blank line.
        playSlipText.setText(getResources().getString(R.string.play_slip_text));

        disclaimerTxt.setText(getResources().getString(R.string.eticket_details_disclaimer)
                + "\n\n" + getResources().getString(R.string.eticket_details_online_disclaimer));
    }


    /**
     * Fills the screen for an instant ticket and marks the activity as instant before anything
     * else, so the play-slip button leads to the lobby even when the coupon is null.
     */
    private void updateViewsInsta(FindCouponSuccessInstant couponSuccess) {  // INSTANTS

        isInstant = true;
        mDecimalFormat = new DecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = mDecimalFormat.getDecimalFormatSymbols();

        decimalFormatSymbols.setGroupingSeparator('.');
        decimalFormatSymbols.setDecimalSeparator(',');
        mDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        mDecimalFormat.setMinimumFractionDigits(2);
        mDecimalFormat.setGroupingUsed(true);

        disclaimerTextInsta.setVisibility(View.VISIBLE);
        disclaimerTextInstaLink.setVisibility(View.VISIBLE);
        // SRC_IN keeps the icon's shape and alpha but paints every visible pixel white.
        infoImage.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);


        if (couponSuccess != null) {
            mainLin.setVisibility(View.VISIBLE);
            bottomLin.setVisibility(View.VISIBLE);
            emptyLin.setVisibility(View.GONE);
            gameId = couponSuccess.getGame();
            container.setBackgroundColor(getResources().getColor(R.color.gray));

            // The numeric or raw instant status is converted by FindCouponSuccessInstant into the
            // same words used as statusMap keys.
            String instantStatus = FindCouponSuccessInstant.getIntaTicketsStatus(couponSuccess.getStatus());

            // Recognised instant statuses log a status-specific analytics screen and show a status
            // image; anything else falls to the pending image below.
            if (instantStatus.equals("Win") ||
                    instantStatus.equals("Free") ||
                    instantStatus.equals("Lose") ||
                    instantStatus.equals("NoWin") ||
                    instantStatus.equals("Paid") ||
                    instantStatus.equals("NotActive") ||
                    instantStatus.equals("Paid") ||
                    instantStatus.equals("Expired") ||
                    instantStatus.equals("Error")) {

                // The format string and the upper-cased status, such as "WIN", are handed to
                // AnalyticsHelper together.
                AnalyticsHelper.logScreenWithExtra(this, "TICKET_CHECKER.SCN_TCK_INSTANT_STATUS_%s", instantStatus.toUpperCase());

                ticketImgStatus.setVisibility(View.VISIBLE);
                // "Win" and "Free" both show the winner image and the claim-prize row.
                if (instantStatus.equals("Win") || (instantStatus.equals("Free"))) {
                    UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_win));
                    claimPrizeRel.setVisibility(View.VISIBLE);
                } else if (instantStatus.equals("Lose") ||
                        instantStatus.equals("NoWin")) {
                    UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_lose));
                } else if (instantStatus.equals("Paid")) {
                    UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_paid));
                    claimPrizeRel.setVisibility(View.VISIBLE);
                    ticketFieldTitle3View.setText(R.string.amount_paid);
                } else if (instantStatus.equals("Expired")) {
                    UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_expired));
                    ticketFieldTitle3View.setVisibility(View.GONE);
                    ticketFieldValue3View.setVisibility(View.GONE);
                    bottomLin.setVisibility(View.GONE);
                    mainLin.setVisibility(View.GONE);
                    emptyLin.setVisibility(View.GONE);
                } else if (instantStatus.equals("NotActive")) {
                    contactLotteryTxt.setVisibility(View.VISIBLE);
                    contactLotteryTxtLink.setVisibility(View.VISIBLE);
                    ticketFieldTitle3View.setVisibility(View.GONE);
                    ticketFieldValue3View.setVisibility(View.GONE);
                } else if (instantStatus.equals("Error")) {
                    // Shows an error dialog with code "0"; handleInstantsFindSuccessResponse also
                    // skips saving a ticket in this state.
                    DialogManager.showErrorDialog(this, "0");
                }
            } else {
                // Any unrecognised status is treated as pending, with a generic analytics screen
                // and the pending image.
                AnalyticsHelper.logScreen(this, "TICKET_CHECKER.SCN_TCK_INSTANT");
                UiHelper.setBackgroundDrawable(ticketImgStatus, getResources().getDrawable(R.drawable.scanned_pending));
            }
            Glide.with(this).load(R.drawable.scratch_logo_new).into(mTitleView);
            ticketBarcodeTitleView.setText(R.string.barcode_en);
            ticketCostView.setText(R.string.coupon_cost_en);
            // Instants have no cost line; both views are made INVISIBLE so the layout keeps its
            // spacing.
            ticketCostView.setVisibility(View.INVISIBLE);
            ticketValueView.setText("-");
            ticketValueView.setVisibility(View.INVISIBLE);
            // A status missing from statusMap gives null, which TextView shows as empty text.
            String statusLabel = statusMap.get(instantStatus);
            ticketStatusView.setText(statusLabel);
            ticketBarcodeView.setText(UtilitiesHelper.equallyDivideString(couponSuccess.getBarcode(), 5, " "));

            // Tier level 1 shows the prize description as text in place of an amount; other tiers
            // show the scaled gross amount.
            if (couponSuccess.getTierLevel() != 1) {
                ticketFieldTitle3View.setText(R.string.net_en);

                double winning = ((double) couponSuccess.getAmounts().getGross()) / Statics.DIVIDENT_INT;


                ticketFieldValue3View.setText(CurrencyHelper.formatAmount(winning));


                // The check is strictly greater than 600, so an instant prize of exactly 600 does
                // not show the sign notice.
                if (winning > 600) {
                    signTicketTxtView.setVisibility(View.VISIBLE);
                    signTicketTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
                }
            } else
                ticketFieldValue3View.setText(couponSuccess.getPrizeDescription());
            // Instants get the home variant of the play-slip text, matching the lobby destination
            // in onBtnPlaySlipClicked.
            playSlipText.setText(getResources().getString(R.string.play_slip_text_home));

        } else {

            // Empty state for a null instant coupon; the instant disclaimer set above stays
            // visible.
            mainLin.setVisibility(View.GONE);
            bottomLin.setVisibility(View.GONE);
            emptyLin.setVisibility(View.VISIBLE);
        }

    }

    // listeners

    public void onBtnBackClicked(View view) {
        finish();
    }

    /**
     * OK_SUCCESS, sent by the message dialog from a failed lookup, returns to the lobby in a
     * cleared task; SETTINGS opens the Wi-Fi settings screen; other actions do nothing.
     */
    @Override
    public void onActionClicked(InformationDialogAction.TYPE action) {
        switch (action) {
            case OK_SUCCESS: {
                OperatorLobbyActivity.showAndNewClearTask(this);
                break;
            }
            case SETTINGS: {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            }
            default: {
                break;
            }
        }
    }

    // static entry point methods

    public static void show(Context context, String strippedBarcode) {
        Intent intent = new Intent(context, ScannedTicketDetailsActivity.class);
        intent.putExtra("stripped_barcode", strippedBarcode);
        context.startActivity(intent);
    }

    // various others

    private void handleIntent(Intent intent) {
        this.mStrippedBarcode = intent.getStringExtra("stripped_barcode");
    }

    /**
     * Hides the claim panel, shows the loading dialog and sends the barcode with the stored device
     * UUID; both callbacks hide the loading dialog before doing anything else.
     */
    private void findCouponSuccess() {
        webviewRel.setVisibility(View.GONE);
        String uuid = SharedPreferencesHelper.getUUID(this);
        DialogManager.showLoadingDialog(this);
        RequestManager.getInstance(this).findCouponSuccess(mStrippedBarcode, uuid, new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                DialogManager.hideDialogs(ScannedTicketDetailsActivity.this);
                // Instant ticket barcodes are 23 or 26 characters long
                if (mStrippedBarcode.length() == 26 || mStrippedBarcode.length() == 23) {
                    // The cast relies on the response object matching the same barcode-length
                    // rule; any other length is handled as a draw-based ticket.
                    FindCouponSuccessResponseInstant findCouponSuccessResponse = (FindCouponSuccessResponseInstant) response;
                    handleInstantsFindSuccessResponse(findCouponSuccessResponse);
                } else {
                    FindCouponSuccessResponse findCouponSuccessResponse = (FindCouponSuccessResponse) response;
                    handleDrawbasedGameFindSuccessResponse(findCouponSuccessResponse);
                }

            }

            @Override
            public void onFailure(VolleyError error) {
                DialogManager.hideDialogs(ScannedTicketDetailsActivity.this);
                // When offline, the screen is left as it was and the settings dialog is offered;
                // when online, the empty state is shown along with a message dialog whose OK
                // returns to the lobby.
                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(ScannedTicketDetailsActivity.this);
                } else {
                    updateViews(null);
                    DialogManager.showInformationMessageDialog(ScannedTicketDetailsActivity.this, error, InformationDialogAction.TYPE.OK_SUCCESS);
                }
            }
        });
    }

    /**
     * A non-null result is saved to the scanned-ticket history with the response date, given the
     * barcode and displayed; a null result closes the activity.
     */
    private void handleDrawbasedGameFindSuccessResponse(FindCouponSuccessResponse findCouponSuccessResponse) {    // DRAWBASED
        if (findCouponSuccessResponse.getResponse() != null) {
            DataSourceHelper.addScannedTicket(this, findCouponSuccessResponse.getResponse(), mStrippedBarcode, findCouponSuccessResponse.getDate());
            FindCouponSuccess couponSuccess = findCouponSuccessResponse.getResponse();
            couponSuccess.setBarcode(mStrippedBarcode);
            updateViews(couponSuccess);
        } else {
            finish();
        }
    }

    /**
     * Unlike the draw-based path, the view is filled first and the ticket is saved afterwards,
     * only when its converted status is not "Error".
     */
    private void handleInstantsFindSuccessResponse(FindCouponSuccessResponseInstant findCouponSuccessResponse) {    // INSTANTS
        if (findCouponSuccessResponse.getResponse() != null) {

            FindCouponSuccessInstant instantCouponSuccess = findCouponSuccessResponse.getResponse();
            instantCouponSuccess.setBarcode(mStrippedBarcode);
            updateViewsInsta(instantCouponSuccess);
            String status = FindCouponSuccessInstant.getIntaTicketsStatus(instantCouponSuccess.getStatus());
            if (!status.equals("Error"))
                DataSourceHelper.addScannedTicket(this, findCouponSuccessResponse.getResponse(), mStrippedBarcode, findCouponSuccessResponse.getDate());
        } else {
            finish();
        }
    }

    /**
     * Looks a drawable up by resource name in this package; an unknown name gives id 0, for which
     * Resources.getDrawable throws Resources.NotFoundException.
     */
    private Drawable getDrawable(String name) {
        Resources resources = getResources();
        return resources.getDrawable(resources.getIdentifier(name, "drawable", getPackageName()));
    }

    /**
     * Runs the same lookup as onResume, including the loading dialog and the hiding of the claim
     * panel.
     */
    public void onBtnReloadTicketClicked(View view) {
        findCouponSuccess();
    }

    /**
     * A known draw-based game opens its number-game screen with the back stack cleared, an instant
     * ticket opens the lobby and FastPlay opens the page tile for its game id; with gameId 0 and
     * neither flag set nothing happens.
     */
    public void onBtnPlaySlipClicked(View view) {
        if (gameId != 0 && !isInstant && !isFastPlay) {
            NumberGameActivity.showAndClearStack(ScannedTicketDetailsActivity.this, gameId);
        } else if (isInstant) {
            OperatorLobbyActivity.show(this);

        } else if (isFastPlay) {
            FastPlayMainPageActivity.show(this, guiFormat.getPageTileByGameId(gameId));
        }

    }
}
