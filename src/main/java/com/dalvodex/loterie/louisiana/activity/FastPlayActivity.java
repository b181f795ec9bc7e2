/*
 * Shows the Fast Play games as pages in a flip view, where tapping a game opens a QR code for it.
 * The list stored in the GUI configuration is loaded in onCreate, and every onResume or refresh
 * tap asks the server for the active list again. A successful response replaces fastPlayGames,
 * which toFastPlayPageItems then splits into jackpot and other games, sorts by price and cuts into
 * pages. Those pages either go to a new FastPlayFlipAdapter or replace the pages of the existing
 * one. A WebView over the screen shows a promo page, and back closes it before leaving the
 * activity.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.aphidmobile.flip.FlipViewController;
import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.FastPlayGamesResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.FastPlayGame;
import com.dalvodex.loterie.louisiana.core.model.game.FPAdapterItem;
import com.dalvodex.loterie.louisiana.core.model.game.FastPlayPage;
import com.dalvodex.loterie.louisiana.core.util.CollectionsUtils;
import com.dalvodex.loterie.louisiana.core.util.GamePriceComparator;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.util.adapter.FastPlayFlipAdapter;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.QRSerializerHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FastPlayActivity extends BaseActivity implements FastPlayFlipAdapter.OnFastPlayFlipClickListener {
	private static final String TAG = FastPlayActivity.class.getSimpleName();
	private FastPlayFlipAdapter fastPlayFlipAdapter;
	/**
	 * Holds the configured list until the first successful response, then whatever the server last
	 * returned; toFastPlayPageItems always reads it from here.
	 */
	private ArrayList<FastPlayGame> fastPlayGames;
	private ConnectivityHelper mConnectivityHelper;
	private FlipViewController mViewFlipView;
	private RelativeLayout mViewFlipContainerView;
	private WebView webView;
	/**
	 * Set only by the flip listener, and set back to 0 in setupAdapter when it points past the new
	 * page count.
	 */
	private int mCurrentPage;

	public FastPlayActivity() {
		mConnectivityHelper = ConnectivityHelper.createInstance(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fastPlayGames = SharedPreferencesHelper.getGUIFormatConfiguration(FastPlayActivity.this).getFPGames();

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
		// Sets a 16-bit window format with dithering, which matches the RGB_565 bitmaps the flip
		// animation is set to use in setupViews.
		getWindow().setFormat(PixelFormat.RGB_565);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}

	private void setupViews() {
		setContentView(R.layout.activity_fast_play);
		handleEdge2Edge(findViewById(R.id.mainLayout));

		String fpBackgroundColor = null;

		// When the configuration has no extra colors, a fixed green is used so there is always a
		// colour to parse below.
		if(SharedPreferencesHelper.getGUIFormatConfiguration(FastPlayActivity.this).getGuiConfiguration().getExtraColors() != null) {
			fpBackgroundColor = SharedPreferencesHelper.getGUIFormatConfiguration(FastPlayActivity.this).getGuiConfiguration().getExtraColors().getFastPlayBackgroundColor();
		} else {
			fpBackgroundColor = "#78b750";
		}

		findViewById(R.id.container).setBackgroundColor(Color.parseColor(fpBackgroundColor));

		webView = (WebView)findViewById(R.id.webview);

		ImageView backView = (ImageView)findViewById(R.id.option_back);
		UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), backView, R.color.app_main,
				R.color.app_secondary);

		ImageView titleView = (ImageView)findViewById(R.id.title);

        Glide.with(this).load(R.drawable.ic_fpgame_tile).into(titleView);

		// Initialize flip view
		mViewFlipView = new FlipViewController(this);
		mViewFlipView.setAnimationBitmapFormat(Bitmap.Config.RGB_565);
		mViewFlipContainerView = (RelativeLayout) findViewById(R.id.container);
		// The container's children from the layout are dropped so the flip view is its only child.
		mViewFlipContainerView.removeAllViews();
		mViewFlipContainerView.addView(mViewFlipView);

		mViewFlipView.setOnViewFlipListener(new FlipViewController.ViewFlipListener() {
			@Override
			public void onViewFlipped(View view, int position) {
				// Keeps the shown page index so a rebuilt adapter can check it against its page
				// count.
				mCurrentPage = position;
			}
		});
	}

	private void setupAdapter(final ArrayList<FastPlayPage> fastPlayPageArrayList) {
		fastPlayFlipAdapter = new FastPlayFlipAdapter(FastPlayActivity.this, fastPlayPageArrayList);
		fastPlayFlipAdapter.setListener(this);
		// Example: if the user was on page 2 (index 2) and the new data gives two pages, the index
		// is reset to 0.
		if(mCurrentPage >= fastPlayFlipAdapter.getCount()) {
			mCurrentPage = 0;
		}
		mViewFlipView.setAdapter(fastPlayFlipAdapter);
		// The flip view is resumed after each new adapter so it draws the newly set pages.
		mViewFlipView.onResume();
	}

	/**
	 * Builds the flip pages: jackpot games go on the first page's jackpot list, and the other
	 * games fill 4 slots on page one, up to 8 on page two and the rest on page three. Example: 15
	 * other games give pages of 4, 8 and 3 items. The first page is added to the result only
	 * inside the other-games branch.
	 */
	private ArrayList<FastPlayPage> toFastPlayPageItems() {
		ArrayList<FastPlayPage> resultedFastPlayPages = new ArrayList<>();
		ArrayList<FPAdapterItem> fpAdapterItemList = new ArrayList<FPAdapterItem>();

		// Separate jackpot games to order them separately
		CollectionsUtils.Predicate<FastPlayGame> jackpotFilter = new CollectionsUtils.Predicate<FastPlayGame>() {
			@Override public boolean apply(FastPlayGame type) {

				// The match is case-insensitive and uses Locale.ROOT, so "Big JACKPOT" is caught
				// on any device locale.
				return type.getGameName().toLowerCase(Locale.ROOT).contains("jackpot");
			}
		};
		CollectionsUtils.Predicate<FastPlayGame> unJackpotFilter = new CollectionsUtils.Predicate<FastPlayGame>() {
			@Override public boolean apply(FastPlayGame type) {

				return !type.getGameName().toLowerCase(Locale.ROOT).contains("jackpot");
			}
		};

		List<FastPlayGame> jackpotGames = (List<FastPlayGame>) CollectionsUtils.filter(this.fastPlayGames, jackpotFilter);
		// The two predicates are exact opposites, so each game lands in exactly one of the two
		// lists.
		List<FastPlayGame> otherGames = (List<FastPlayGame>) CollectionsUtils.filter(this.fastPlayGames, unJackpotFilter);

		// Order by games price
		Collections.sort(jackpotGames, new GamePriceComparator());
		// Each group is sorted on its own with GamePriceComparator, so jackpot games never mix
		// into the price order of the other games.
		Collections.sort(otherGames, new GamePriceComparator());

		FastPlayPage fastPlayPage = new FastPlayPage();

		if(!jackpotGames.isEmpty()) {
			for (FastPlayGame fastPlayGame : jackpotGames) {
				fpAdapterItemList.add(new FPAdapterItem(fastPlayGame.getGameName(), fastPlayGame.getGameId(), fastPlayGame.getGameCost(), fastPlayGame.getGameLogo(), FPAdapterItem.GameType.Game.getValue(), 0));
			}

			fastPlayPage.setPageTemplate("1");
			// A copy is stored because fpAdapterItemList is cleared and reused for the other games
			// just below.
			fastPlayPage.setJackpotPageItems(new ArrayList<>(fpAdapterItemList));
		}

		if(!otherGames.isEmpty()) {
			// Removes the jackpot items so only other games are split into pages.
			fpAdapterItemList.clear();

			for (FastPlayGame fastPlayGame : otherGames) {
				fpAdapterItemList.add(new FPAdapterItem(fastPlayGame.getGameName(), fastPlayGame.getGameId(), fastPlayGame.getGameCost(), fastPlayGame.getGameLogo(), FPAdapterItem.GameType.Game.getValue(), 0));
			}

			// With 4 or fewer other games a single page holds them all; with 5 the pages hold 4
			// and 1.
			if(fpAdapterItemList.size() > 4 ) {
				// Page one
				fastPlayPage.setPageTemplate("1");
				fastPlayPage.setPageItems(new ArrayList<>(fpAdapterItemList.subList(0, 4)));

				resultedFastPlayPages.add(fastPlayPage);

				// Page two
				FastPlayPage fastPlayPage2 = new FastPlayPage();
				fastPlayPage2.setPageTemplate("2");
				// Math.min caps page two at index 12, giving at most 8 items and no out-of-range
				// subList when there are fewer.
				fastPlayPage2.setPageItems(new ArrayList<>(fpAdapterItemList.subList(4, Math.min(12, fpAdapterItemList.size()))));

				resultedFastPlayPages.add(fastPlayPage2);

				// Page three
				if (fpAdapterItemList.size() > 12) {
					FastPlayPage fastPlayPage3 = new FastPlayPage();
					fastPlayPage3.setPageTemplate("3");
					fastPlayPage3.setPageItems(new ArrayList<>(fpAdapterItemList.subList(12, fpAdapterItemList.size())));

					resultedFastPlayPages.add(fastPlayPage3);
				}
			}else {
				fastPlayPage.setPageTemplate("1");
				// Here the working list itself is stored, not a copy, as nothing clears it after
				// this point.
				fastPlayPage.setPageItems(fpAdapterItemList);

				resultedFastPlayPages.add(fastPlayPage);
			}
		}

		return resultedFastPlayPages;
	}

	public void onBtnBackClicked(View view) {
		// Back first hides an open promo WebView and only closes the activity when none is
		// showing.
		if (webView.getVisibility() == View.VISIBLE) {
			webView.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	public void onItemClick(String itemPrice, String gameId) {
		// The QR payload is built from the game id only, and the price is passed on for display.
		QRCodeActivity.show(this, QRSerializerHelper.createQRCodeForFastPlay(this, gameId), itemPrice, false, true);
	}

	public static void show(Context context) {
		Intent intent = new Intent(context, FastPlayActivity.class);
		context.startActivity(intent);
	}

	public void onBtnPromoSidebarClicked(View view) {
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl("https://lottery.example/fast-play");
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public void onBtnRefreshClicked(View view) {
		executeRequest();
	}

	private void executeRequest() {
		// On failure the current pages stay on screen, or the stored games are shown if none are yet.
		RequestManager.getInstance(FastPlayActivity.this).getActiveFastPlayGamesList(new APICallback() {
			@Override
            public void onSuccess(JSONResponse response) {
				FastPlayGamesResponse fastPlayGamesResponse = (FastPlayGamesResponse)response;
				// The stored list is overwritten even when the server returns no games, so a later
				// failure finds it empty.
				fastPlayGames = fastPlayGamesResponse.getResponse();

				// An empty list swaps the flip container for the empty-state layout instead of
				// showing no pages.
				if(fastPlayGames.size() > 0 ) {
					findViewById(R.id.empty_ll).setVisibility(View.GONE);
					mViewFlipContainerView.setVisibility(View.VISIBLE);
					// An existing adapter gets its pages replaced in place; only the first
					// successful load creates one.
					if (fastPlayFlipAdapter != null) {
						fastPlayFlipAdapter.setFastPlayPage(toFastPlayPageItems());
					} else {
						setupAdapter(toFastPlayPageItems());
					}
				} else {
					LinearLayout linearLayout = (LinearLayout)findViewById(R.id.empty_ll);
					linearLayout.setVisibility(View.VISIBLE);
					mViewFlipContainerView.setVisibility(View.GONE);
				}
            }

            @Override
            public void onFailure(VolleyError error) {
				if (fastPlayFlipAdapter == null && fastPlayGames != null && !fastPlayGames.isEmpty()) {
					setupAdapter(toFastPlayPageItems());
				}
            }
        });
	}
}
