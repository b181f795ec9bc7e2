/*
 * Shows the Fast Play landing screen with the current jackpot of one set game drawn as six digit
 * boxes, a "last update" time, and buttons to play, refresh or open an info page. setupViews binds
 * the views and sends the first request. onResume sends it again only when at least 15 minutes
 * have passed since the last one, and the refresh button sends it at once. A successful response
 * stores the server's date for the time label, finds the jackpot game in the response, and takes
 * that game's jackpot from the stored GUI configuration. The info WebView covers the screen and
 * hides the refresh button until back is pressed.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.FastPlayGamesResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.FastPlayGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FastPlayMainPageActivity extends BaseActivity {
	private static final String TAG = FastPlayMainPageActivity.class.getSimpleName();
	/**
	 * Fifteen minutes in milliseconds (15 × 60 × 1000).
	 */
	private static final int REFRESH_TIME = 900000;
	protected Context context;
	private GUIFormat guiFormat;
    private Long jackpotAmount;
	private FastPlayGame fastPlayGame;
	/**
	 * Time when the last request was sent, in epoch milliseconds, or null before the first one;
	 * isTimeToRefresh reads it.
	 */
	private Long lastAPIUpdatedTime;
	private SmoothProgressBar progressBarView;
	private WebView webView;
    private RelativeLayout resultsContainerView;
    private TextView jpNumber1;
	private TextView jpNumber2;
	private TextView jpNumber3;
	private TextView jpNumber4;
	private TextView jpNumber5;
	private TextView jpNumber6;
    private TextView lastUpdate;
    private ImageView jackpotReel;
    private ImageView refreshView;
	private long lastUpdateDate;

	protected LayoutInflater inflater;

	public FastPlayMainPageActivity() {
        super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogHelper.d(TAG, "onCreate");

		context = this;
		handleIntent(getIntent());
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

        // onResume right after onCreate sends nothing, since setupViews has just set the request
        // time.
        if (isTimeToRefresh())
            executeRequest();
    }

	@Override
	protected void onPause() {
		super.onPause();
		LogHelper.d(TAG, "onPause");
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
		getWindow().setFormat(PixelFormat.RGB_565);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}

	private void handleIntent(Intent intent) {
		// The GUI configuration is read here once and then used to look up the jackpot game in
		// initializeFPGames; the intent itself is not read.
		guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(getApplicationContext());
	}

	private void setupViews() {
		setContentView(R.layout.activity_fp_main_page);
		handleEdge2Edge(findViewById(R.id.mainLayout));

        TextView titleText = (TextView)findViewById(R.id.fp_mainpage_title_txt);
        titleText.setTypeface(TypefacesHelper.get(FastPlayMainPageActivity.this, "fonts/RobotoCondensed-Regular.ttf"));

		ImageView titleView = (ImageView)findViewById(R.id.fp_mainpage_title);
        Glide.with(this).load(R.drawable.ic_fpgame_tile).into(titleView);

		ImageView backView = (ImageView) findViewById(R.id.fp_mainpage_option_back);
		com.dalvodex.loterie.louisiana.util.helper.UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
				backView, R.color.app_main, R.color.app_secondary);

        refreshView = (ImageView) findViewById(R.id.fp_mainpage_option_refresh);
        com.dalvodex.loterie.louisiana.util.helper.UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                refreshView, R.color.app_main, R.color.app_secondary);

        progressBarView = (SmoothProgressBar) findViewById(R.id.fp_mainpage_progress_bar);

		resultsContainerView = (RelativeLayout) findViewById(R.id.fp_mainpage_results_container);

        TextView currentJpTitle = (TextView) findViewById(R.id.fp_mainpage_current_jackpot_title);
        currentJpTitle.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        currentJpTitle.setText(R.string.current_jackpot_en);

        jackpotReel = (ImageView) findViewById(R.id.fp_mainpage_jackpot_reel);

        lastUpdate = (TextView) findViewById(R.id.fp_mainpage_last_update_text);
        lastUpdate.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));

        ImageView infoButton = (ImageView) findViewById(R.id.fp_mainpage_info_button);
        ImageView promoSideBarBg = (ImageView) findViewById(R.id.fp_mainpage_option_more_promo_sidebar_bg);

		View playContainer = findViewById(R.id.fp_mainpage_play_container);
        playContainer.setBackgroundResource(R.drawable.drawable_white_oval);

		TextView playText = (TextView) findViewById(R.id.fp_mainpage_play);
		playText.setText(R.string.choose_en);
        playText.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));

        TextView playNowText = (TextView) findViewById(R.id.fp_mainpage_play_now);
        playNowText.setText(R.string.game_en);
        playNowText.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));

        ImageView playImage = (ImageView) findViewById(R.id.fp_mainpage_play_bg);
        playImage.setBackgroundResource(R.drawable.drawable_play);
        AnimationDrawable frameAnimation =
                (AnimationDrawable) playImage.getBackground();
        // The play background is an AnimationDrawable whose frames cross-fade over 500 ms each,
        // started at once.
        frameAnimation.setEnterFadeDuration(500);
        frameAnimation.setExitFadeDuration(500);
        frameAnimation.start();

        jpNumber1 = (TextView) findViewById(R.id.jackpot_amount_1);
        jpNumber2 = (TextView) findViewById(R.id.jackpot_amount_2);
        jpNumber3 = (TextView) findViewById(R.id.jackpot_amount_3);
        jpNumber4 = (TextView) findViewById(R.id.jackpot_amount_4);
        jpNumber5 = (TextView) findViewById(R.id.jackpot_amount_5);
        jpNumber6 = (TextView) findViewById(R.id.jackpot_amount_6);

        webView = (WebView)findViewById(R.id.fp_mainpage_webview);
        // The info WebView has JavaScript and DOM storage turned on before any page is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        executeRequest();
	}

	/**
	 * Example: a request sent 10 minutes ago gives 600000 < 900000, so false; after 15 minutes or
	 * more, or before any request, true.
	 */
	private boolean isTimeToRefresh(){
        return lastAPIUpdatedTime == null || (new Date().getTime() - lastAPIUpdatedTime >= REFRESH_TIME);

    }

	public static void show(final Context context, PageTile pageTile) {
		Intent intent = new Intent(context, FastPlayMainPageActivity.class);
		intent.putExtra("page_tile", pageTile);
		context.startActivity(intent);
	}

	public void onBtnPlayClicked(View view) {
        FastPlayActivity.show(this);
    }

	public void onBtnBackClicked(View view) {
		if (webView.getVisibility() == View.VISIBLE) {
			webView.setVisibility(View.GONE);
			// Closing the WebView brings back the refresh button hidden by onBtnInfoClicked.
			refreshView.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

    private void startProgressBar() {
        // Both progress bar helpers post their work to the UI thread, so they can be called from
        // any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarView.setIndeterminate(true);
                progressBarView.progressiveStart();
            }
        });
    }

    private void stopProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarView.setIndeterminate(false);
                progressBarView.progressiveStop();
            }
        });
    }

	public void onBtnRefreshClicked(View view) {
		executeRequest();
	}

    private void executeRequest() {
        startProgressBar();

        // The time is set when the request is sent, not when it succeeds, so a failed request also
        // delays the next automatic refresh for 15 minutes.
        lastAPIUpdatedTime = new Date().getTime();

        RequestManager.getInstance(FastPlayMainPageActivity.this).getActiveFastPlayGamesList(new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                FastPlayGamesResponse fastPlayGamesResponse = (FastPlayGamesResponse) response;
                // The time label shows the date from the server's response, not the device clock.
                lastUpdateDate = fastPlayGamesResponse.getDate();
                initializeFPGames(fastPlayGamesResponse.getResponse());
                lastUpdate.setText(String.format(getString(R.string.last_update_en), convertTime(lastUpdateDate)));
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });

		stopProgressBar();
    }

	private void initializeFPGames(ArrayList<FastPlayGame> fastPlayGamesApi) {
		if(fastPlayGamesApi != null && !fastPlayGamesApi.isEmpty()) {
			for (FastPlayGame gameApi : fastPlayGamesApi) {
				// Only the game whose id matches Statics.TWO_LA_JACKPOT is used; all other games
				// in the response are ignored.
				if (gameApi.getGameId().equals(String.valueOf(Statics.TWO_LA_JACKPOT))) {
					// The jackpot comes from the game in the stored configuration with that id,
					// not from the response; if no such game is configured, the loop goes on and
					// the digits are left unchanged.
					fastPlayGame = guiFormat.getFPGameByGameId(Integer.parseInt(gameApi.getGameId()));
					if (fastPlayGame != null) {
						jackpotAmount = fastPlayGame.getJackpot();
						setupCurrentJackpotAmount();
						return;
					}
				}
			}
		}
	}

	/**
	 * Pads the amount on the left with spaces to six characters and puts one character in each
	 * box. Example: 1234 becomes "  1234", so the first two boxes are blank and the rest show 1,
	 * 2, 3, 4.
	 */
	private void setupCurrentJackpotAmount() {
		if (jackpotAmount != null) {
			String jpAmount = String.valueOf(jackpotAmount);
			int length = jpAmount.length();
			switch (length) {
				case 1:
					jpAmount = "     " + jpAmount;
					break;
				case 2:
					jpAmount = "    " + jpAmount;
					break;
				case 3:
					jpAmount = "   " + jpAmount;
					break;
				case 4:
					jpAmount = "  " + jpAmount;
					break;
				case 5:
					jpAmount = " " + jpAmount;
					break;
				// Amounts of six or more digits get no padding, and a seven-digit amount shows
				// only its first six digits.
				default:
					break;
			}
			jpNumber1.setText(jpAmount.substring(0, 1));
			jpNumber2.setText(jpAmount.substring(1, 2));
			jpNumber3.setText(jpAmount.substring(2, 3));
			jpNumber4.setText(jpAmount.substring(3, 4));
			jpNumber5.setText(jpAmount.substring(4, 5));
			jpNumber6.setText(jpAmount.substring(5, 6));
		}
	}

	public String convertTime(long time){
		Date date = new Date(time);
		// Formats epoch milliseconds as month-day-year with a 12-hour clock and AM/PM marker,
		// using the device locale and time zone.
		Format format = new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.getDefault());
		return format.format(date);
	}

	public void onBtnInfoClicked(View view) {
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl("https://lottery.example/fast-play");
		webView.getSettings().setJavaScriptEnabled(true);
		// The refresh button is hidden while the info page is open, and onBtnBackClicked shows it
		// again.
		refreshView.setVisibility(View.GONE);
	}
}
