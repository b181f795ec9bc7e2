/*
 * Lets the player build a lottery column from weather readings. The user types a place, a JSON
 * weather query is sent through Volley, and each numeric reading that falls inside the first
 * board's number range is listed through WeatherAdapter. handleIntent must run first in onCreate,
 * because it sets lobbyGame, the rules and the boards that setupViews and every later step read;
 * when it fails, the activity finishes before any view is built. A search runs
 * executeWeatherRequest, then checkWeatherResults, then updateViews, which installs a new
 * mAdapter. Pressing done takes the adapter's selected numbers, sends them through the JavaScript
 * quick pick in JSEvaluatorHelper and writes the resulting column into the in-memory draft coupon
 * for the lobby game.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.enumeration.TutorialType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;
import com.dalvodex.loterie.louisiana.core.model.game.BoardObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.CouponObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.XPickMultiplier;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.listener.OnTutorialClosedListener;
import com.dalvodex.loterie.louisiana.util.adapter.TutorialPagerAdapter;
import com.dalvodex.loterie.louisiana.util.adapter.WeatherAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ColumnHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.weather.WeatherValue;
import com.viewpagerindicator.CirclePageIndicator;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherActivity extends FragmentActivity implements InformationDialogFragmentListener, OnTutorialClosedListener {

	/**
	 * Used both as the log tag and as the Volley request tag, so onPause can cancel exactly the
	 * requests this screen queued.
	 */
	private static final String TAG = "WeatherActivity";

	/**
	 * Entry point for other screens. The lobby game travels as the "lobby_game" extra, and
	 * handleIntent reads it back with getSerializableExtra.
	 */
	public static void show(Context context, LobbyGame lobbyGame) {
		Intent i = new Intent(context, WeatherActivity.class);
		i.putExtra("lobby_game", lobbyGame);
		context.startActivity(i);
	}

	/**
	 * board1 is always the first board of the first panel. board2 stays null when that panel has
	 * only one board.
	 */
	private Board board1;
    private Board board2;
	private GameRulesConfiguration gameRulesConfiguration;
	private RequestQueue mRequestQueue;
	private EditText mLocationView;
	private ListView mLocationList;
	private WeatherAdapter mAdapter;
	private LobbyGame lobbyGame;
	/**
	 * Built when the activity object is constructed. executeWeatherRequest checks isOnline on it
	 * before queuing each request.
	 */
	private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
	private SmoothProgressBar mProgressBarView;
	private int selectedCounter = 0;
    private int maximumSelections;
    private View mTutorialView;
    private ViewPager mTutorialViewPagerView;
    private CirclePageIndicator mTutorialPageIndicatorView;
    private ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> selectedNumbers = new ArrayList<>();
    /**
     * Package-private, and only made visible or hidden through showHideConfirmBtn.
     */
    ImageView mDoneView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogHelper.d(TAG, "onCreate");
		handleIntent(getIntent());
		// handleIntent leaves the rules null both when the extra is missing and when no rules
		// match the game id, and it has already called finish. Returning here keeps setupViews
		// from reading lobbyGame or board1 while they are null.
		if (gameRulesConfiguration == null) {
			return;
		}

        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
            AnalyticsHelper.logScreenWithExtra(this, "PLAY.WEATHER_PLAY_%s",
                    this.gameRulesConfiguration.getGameName().toUpperCase());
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
		overridePendingTransition(R.anim.slide_up_in, R.anim.no_animation);

        // Until the tutorial has been closed once, the overlay is shown on every resume. After
        // that, focus goes straight to the location field so the user can type a place.
        if (!SharedPreferencesHelper.getPresentedWeatherTutorial(this)) {
            showTutorialView();
        } else {
            if (mLocationView != null) {
				mLocationView.requestFocus();
			}
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogHelper.d(TAG, "onPause");

		if (mRequestQueue != null) {
			// Cancels every pending weather request tagged with TAG, so no response handler
			// touches the views after the screen leaves the foreground.
			mRequestQueue.cancelAll(TAG);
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
		// Walks the root view to release drawables before asking for a collection, so the layout's
		// bitmaps are not held after the activity ends.
		UiHelper.unbindDrawables(findViewById(R.id.root));
		UiHelper.gc();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		getWindow().setFormat(PixelFormat.RGB_565);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}

	private void setupViews() {
		setContentView(R.layout.activity_weather);

        // The lobby colour is applied only when it is present and non-empty. Color.parseColor
        // throws IllegalArgumentException on text it cannot parse.
        if (lobbyGame.getLobbyBackgroundColor() != null && !lobbyGame.getLobbyBackgroundColor().isEmpty()) {
            findViewById(R.id.container).setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
        }

        TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        ImageView mBtnClose = (ImageView) findViewById(R.id.option_close);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), mBtnClose, R.color.app_main, R.color.app_secondary);

        mDoneView = (ImageView) findViewById(R.id.option_done);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), mDoneView, R.color.app_main, R.color.app_secondary);

        mProgressBarView = (SmoothProgressBar) findViewById(R.id.progress_bar);

        if (lobbyGame.getLobbyBackgroundSecondaryColor() != null && !lobbyGame.getLobbyBackgroundSecondaryColor().isEmpty()) {
            mProgressBarView.setSmoothProgressDrawableColor(Color.parseColor(lobbyGame.getLobbyBackgroundSecondaryColor()));
        }

        // The search icon starts the lookup. It hides the keyboard first, then passes the raw
        // field text to executeWeatherRequest, which also handles an empty field.
        ImageView mSearchLocation = (ImageView) findViewById(R.id.search_locaiton);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), mSearchLocation, R.color.app_main, R.color.app_secondary);

		mSearchLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mLocationView.getWindowToken(), 0);

				// The place name goes into the query as typed; the whole query is URL-encoded once.
				executeWeatherRequest(mLocationView.getText().toString());
			}
		});

		mLocationView = (EditText) findViewById(R.id.location);
		mLocationView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

		mLocationList = (ListView) findViewById(R.id.overview);

        // The cap passed to the adapter is the sum of both boards' limits when a second board
        // exists. For example, 5 on the first board plus 1 on the second allows 6 selections.
        if (board2 != null) {
            maximumSelections = board1.getMaximumUserSelections() + board2.getMaximumUserSelections();
        } else {
            maximumSelections = board1.getMaximumUserSelections();
        }

        // Only looks up the overlay views here. The pager adapter is attached later, in
        // showTutorialView, when onResume decides the tutorial must appear.
        setupTutorialView();
    }

    private void setupTutorialView() {

        mTutorialView = findViewById(R.id.tutorial);

        TextView tvCloseTutorial = (TextView) findViewById(R.id.tutorial_close);
        tvCloseTutorial.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        tvCloseTutorial.setText(R.string.got_it_en);
        // Closing goes through onTutorialClosed, the same path any other tutorial-close listener
        // would use.
        tvCloseTutorial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onTutorialClosed(TutorialType.WEATHER);
            }
        });

        mTutorialViewPagerView = (ViewPager) mTutorialView.findViewById(R.id.tutorial_view_pager);
        mTutorialPageIndicatorView = (CirclePageIndicator) mTutorialView.findViewById(R.id.tutorial_view_pager_indicator);
    }

    private void showTutorialView() {
        // A fresh pager adapter is built each time the overlay is shown, and the circle indicator
        // is bound to the pager after the adapter is set.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getSupportFragmentManager(), TutorialType.WEATHER);
        mTutorialViewPagerView.setAdapter(adapter);
        mTutorialPageIndicatorView.setViewPager(mTutorialViewPagerView);

        mTutorialView.setVisibility(View.VISIBLE);
    }

    private void updateViews(ArrayList<WeatherValue> weatherValues) {
		// Each successful search replaces the adapter and list contents rather than merging with
		// earlier results. onBtnDoneClicked later reads the selected numbers from this adapter.
		mAdapter = new WeatherAdapter(this, weatherValues, maximumSelections);

		mLocationList.setAdapter(mAdapter);
		stopProgressBar();
    }

    @Override
    public void onTutorialClosed(TutorialType tutorialType) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Hiding the overlay, saving the presented flag and raising the keyboard wait 500
                // ms. Saving the flag is what stops onResume from showing the tutorial again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mTutorialView.setVisibility(View.GONE);
                        mTutorialView.clearFocus();

                        SharedPreferencesHelper.setPresentedWeatherTutorial(WeatherActivity.this, true);

                        // The field is focused and clicked before showSoftInput, with
                        // SHOW_IMPLICIT, asks for the keyboard on it.
                        if (mLocationView != null) {
                            mLocationView.requestFocus();
                            mLocationView.performClick();

                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            mLocationView.requestFocus();
                            imm.showSoftInput(mLocationView, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }, 500);
            }
        });
    }

	public void onBtnCloseClicked(View view) {
		finish();
	}

    public void onBtnDoneClicked(View view) {

        // The draft coupon is looked up per lobby game id and is changed in place, then stored
        // back only on a successful quick pick.
        Coupon tmpDraftCoupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());

        // The numberOfPanels of the first panel acts as the column limit for the coupon. With a
        // limit of 5 and 5 columns already in the draft, the maximum-plays dialog appears, and its
        // OK_FINISH action closes the screen. A missing draft or missing rules take the same path.
        if (tmpDraftCoupon == null || gameRulesConfiguration == null || gameRulesConfiguration.getPanels().get(0).getNumberOfPanels() <= tmpDraftCoupon.columns.size()) {
            DialogManager.showInformationMessageDialogType(this, getString(R.string.information_maximum_number_of_plays_reached_en), getString(R.string.error_en),
                    InformationDialogAction.TYPE.OK_FINISH);
        } else {
            if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
                AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME",
                        String.format("WEATHER_PLAY_%s", this.gameRulesConfiguration.getGameName().toUpperCase()));
            }

            // mAdapter is null until a search has returned results, so pressing done before any
            // search only shows the no-options dialog.
            if (mAdapter == null) {

                InformationDialogAction action = new InformationDialogAction();
                action.action = getString(R.string.ok);
                action.type = InformationDialogAction.TYPE.OK_FAILURE;
                DialogManager.showInformationDialog(WeatherActivity.this, this, getString(R.string.information_no_options_title_en), getString(R.string.information_no_options_en), null, action);

            } else {

                // Stores the multiplier saved for this lobby game on the rules before the Column
                // is built from them.
                gameRulesConfiguration.setMultiplier(loadMultiplier());

                final Column currentColumn = new Column(gameRulesConfiguration, ColumnOriginType.WEATHER);
                ArrayList<Option> options = new ArrayList<>();

                // When the new column carries no options, it gets copies of the rule options. Cost
                // and id are turned into strings by appending an empty string.
                if (currentColumn.getOptions().size() == 0) {
                    for (int i = 0; i < gameRulesConfiguration.getOptions().size(); i++) {
                        Option option = new Option();
                        option.setCost(gameRulesConfiguration.getOptions().get(i).getCost() + "");
                        option.setEnabled(gameRulesConfiguration.getOptions().get(i).getEnabled());
                        option.setOptionId(gameRulesConfiguration.getOptions().get(i).getOptionId() + "");
                        option.setOptionTitle(gameRulesConfiguration.getOptions().get(i).getOptionTitle());
                        option.setSelected(gameRulesConfiguration.getOptions().get(i).getSelected());

                        options.add(option);
                    }

                    currentColumn.setOptions(options);
                }

                currentColumn.numbers.addAll(mAdapter.getSelectedNumbers());

                // For boards of type "Pick" (case ignored), the first game type is always used.
                // For other board types, the game type is chosen by how many numbers were picked:
                // 3 numbers select index 2. Nothing is set when no numbers were picked or the
                // panel lists no game types.
                if (gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes() != null && gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().size() != 0) {
                    if (board1.getBoardType().equalsIgnoreCase("Pick")) {
                        currentColumn.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().get(0);
                    } else if (currentColumn.numbers.size() > 0) {

                        currentColumn.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().get(currentColumn.numbers.size() - 1);
                    }
                }

                final int multiplier;

                // An empty selection skips the quick pick and shows the error dialog further down.
                if (currentColumn.numbers.size() > 0) {

                    if (gameRulesConfiguration.getPanels().get(0).getMultipliers() != null) {
                        // The first available multiplier selection of the first panel is used. A
                        // panel without multipliers gets 1.
                        multiplier = gameRulesConfiguration.getPanels().get(0).getMultipliers().getAvailableSelections().get(0);
                    } else {
                        multiplier = 1;
                    }

                    final Column currentColumnQP = new Column(gameRulesConfiguration, ColumnOriginType.QUICK_PICK);
                    currentColumnQP.multiplier = multiplier;

                    // The placeholder goes in at the front of the draft's columns, so the quick
                    // pick sees it as part of the coupon while the real column is being built.
                    tmpDraftCoupon.columns.add(0, currentColumnQP);

                    // The weather-chosen number ids are handed to the quick-pick, which builds the
                    // final column. The draft is only saved, and the screen only closed, when the
                    // result carries panels with boards. Otherwise the placeholder is taken out of
                    // the in-memory coupon and the screen stays open.
                    JSEvaluatorHelper.getInstance(WeatherActivity.this).quickPick(tmpDraftCoupon, gameRulesConfiguration, currentColumn.getNumbersId(), new JsCallback() {

                        @Override
                        public void onResult(String result) {

                            CouponObjectValidation couponObjectValidationQP =
                                    JSEvaluatorHelper.getInstance(WeatherActivity.this).handleJSResultQP(result);

                            if (couponObjectValidationQP.getPanels() != null && couponObjectValidationQP.getPanels().get(0).getBoards() != null) {

                                // The placeholder is removed before the built column is added at
                                // the end, so a successful run adds one column in total.
                                if (tmpDraftCoupon.columns.contains(currentColumnQP)) {
                                    tmpDraftCoupon.columns.remove(currentColumnQP);
                                }

                                ArrayList<BoardObjectValidation> boards = couponObjectValidationQP.getPanels().get(0).getBoards();
                                ArrayList<XPickMultiplier> xPickMultipliers = couponObjectValidationQP.getPanels().get(0).getxPickMultipliers();

                                // The boards and xPick multipliers from the JavaScript result
                                // become a column. Its origin is then set back to WEATHER so the
                                // coupon records where the numbers came from.
                                Column lastColumn = ColumnHelper.createQPColumn(boards, xPickMultipliers, WeatherActivity.this, gameRulesConfiguration);
                                lastColumn.origin = ColumnOriginType.WEATHER;
                                tmpDraftCoupon.columns.add(lastColumn);
                                MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), tmpDraftCoupon);

                                finish();
                            } else {
                                tmpDraftCoupon.columns.remove(currentColumnQP);
                            }
                        }
                    });
                } else {

                    InformationDialogAction action = new InformationDialogAction();
                    action.action = getString(R.string.ok);
                    action.type = InformationDialogAction.TYPE.OK_FAILURE;
                    DialogManager.showInformationDialog(WeatherActivity.this, this, getString(R.string.error_en), getString(R.string.information_no_options_en), null, action);
                }
            }
        }
    }

	@Override
	public void onActionClicked(InformationDialogAction.TYPE actionType) {

		// OK_SUCCESS and OK_FINISH both close the screen, and SETTINGS opens the system Wi-Fi
		// settings. OK_FAILURE and any other type leave the screen as it is, so the user can
		// search again.
		switch (actionType) {
            case OK_SUCCESS:
                finish();
				break;
			case OK_FINISH:
				finish();
				break;
			case SETTINGS:
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the lobby game and looks up its rules, then caches the first one or two boards of the
	 * first panel. A missing extra or missing rules finishes the screen and returns with the rules
	 * left null.
	 */
	private void handleIntent(Intent intent) {
		lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");

		// The checks run in order: the extra first, then the rules for its game id. Either check
		// failing returns before any board is read.
		if (lobbyGame == null) {
			finish();
			return;
		}

		gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext()).getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());

		if (gameRulesConfiguration == null) {
			finish();
			return;
		}

        // Assumes the first panel has at least one board. The board range is later used to filter
        // weather readings, and its selection limits cap the adapter.
        board1 = gameRulesConfiguration.getPanels().get(0).getBoards().get(0);

        if (gameRulesConfiguration.getPanels().get(0).getBoards().size() > 1) {
            board2 = gameRulesConfiguration.getPanels().get(0).getBoards().get(1);
        }

	}

    /**
     * Toggles the done icon between VISIBLE and GONE, so a hidden button also takes no layout
     * space.
     */
    public void showHideConfirmBtn(boolean showConfirm) {
        if (showConfirm) {
            mDoneView.setVisibility(View.VISIBLE);
        } else {
            mDoneView.setVisibility(View.GONE);
        }
    }

	private void executeWeatherRequest(String location) {

		// An empty location stops the progress bar and shows the invalid-location dialog without
		// sending anything.
		if (TextUtils.isEmpty(location)) {
			stopProgressBar();

			InformationDialogAction action = new InformationDialogAction();
			action.action = getString(R.string.ok);
			action.type = InformationDialogAction.TYPE.OK_FAILURE;
			DialogManager.showInformationDialog(WeatherActivity.this,
					this,
					getString(UiHelper.getLocalizedStringResourceIdentifier(this, "information_missing_required_fields_title")),
					getString(UiHelper.getLocalizedStringResourceIdentifier(this, "information_invalid_location")),
					null,
					action);

			return;
		}

		// Building the query from the place name in one format call means the place text sits
		// inside the single-quoted text match of the nested lookup, and u='f' asks for Fahrenheit
		// temperatures.
		String query;

		try {
			// The location is URL-encoded as part of the whole query string.
			query = URLEncoder.encode(String.format("select * from weather.forecast where woeid in (select woeid from geo.places(1) where text='%s') and u='f'", location), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The encoding failure is only printed, and the method returns without queuing a
			// request or touching the progress bar.
			e.printStackTrace(); return;
		}

		// The endpoint can be overridden through the "weather.api.url" system property; otherwise
		// the built-in default is used. The query is already encoded, so it is added after
		// format=json as is.
		String requestUrl = String.format("%s?format=json&q=%s", System.getProperty("weather.api.url", "https://query.yahooapis.com/v1/public/yql"), query);

		// The queue is created lazily on the first search and then reused, so onPause's cancelAll
		// has nothing to cancel before then.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
				@Override
			public void onResponse(JSONObject response) {
				LogHelper.d(TAG, response.toString());

				// Responses arrive on the main thread through Volley, so checkWeatherResults can
				// update the list directly.
				checkWeatherResults(response);
			}
		}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				LogHelper.d(TAG, error.getMessage());

					stopProgressBar();

					// Before any successful search there is no list to clear, so an error then
					// only stops the progress bar and shows no dialog.
					if (mAdapter == null) return;

					// special for no internet
					mAdapter.setData(new ArrayList<WeatherValue>());
					mAdapter.notifyDataSetChanged();

					InformationDialogAction action = new InformationDialogAction();
					action.action = getString(R.string.ok);
					action.type = InformationDialogAction.TYPE.OK_FAILURE;
					DialogManager.showInformationDialog(WeatherActivity.this, WeatherActivity.this, getString(R.string.msg_error),
							getString(R.string.information_no_internet_connectivity_en), null, action);
				}
		});

		// When offline, the settings dialog is shown, the request built above is never queued and
		// the progress bar is not started.
		if (!mConnectivityHelper.isOnline()) {
			DialogManager.showInformationSettingsDialog(this);

		} else {
			startProgressBar();

			jsonObjectRequest.setTag(TAG);
			mRequestQueue.add(jsonObjectRequest);
		}
	}

	private void checkWeatherResults(JSONObject response) {

		// Holds the readings that pass the range and duplicate checks, in a fixed order: current,
		// low, high, wind chill, wind speed, humidity, visibility, sunset minute and sunrise
		// minute.
		ArrayList<WeatherValue> weatherValues = new ArrayList<>();

		try {

			// Every reading below comes from this channel object. A missing key or a number that
			// cannot be parsed throws, and the catch at the end shows the no-results dialog
			// instead of a partial list.
			JSONObject channel = response.getJSONObject("query").getJSONObject("results").getJSONObject("channel");

			Board firstBoard = gameRulesConfiguration.getPanels().get(0).getBoards().get(0);
			// Tracks the values already accepted, so a later reading with the same number is
			// dropped and the earlier one keeps its place in the list.
			ArrayList<Integer> containValues = new ArrayList<>();

			// current temperature
			WeatherValue wvCurrentTemperature = new WeatherValue();
			wvCurrentTemperature.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "current_temperature"));
			wvCurrentTemperature.description = "°F";

			JSONObject condition = channel.getJSONObject("item").getJSONObject("condition");
			double temperature = Double.parseDouble(condition.getString("temp"));
			// The cast truncates toward zero: 72.9 becomes 72 and -3.5 becomes -3.
			wvCurrentTemperature.value = (int) temperature;

			// A reading is listed only if it is a playable number on the first board. With a range
			// of 1 to 40, a current temperature of 72 is skipped.
			if (wvCurrentTemperature.value >= firstBoard.getMinimumNumber() && wvCurrentTemperature.value <= firstBoard.getMaximumNumber()) {
				weatherValues.add(wvCurrentTemperature);

				containValues.add(wvCurrentTemperature.value);
			}

			// low temperature
			WeatherValue wvLowTemperature = new WeatherValue();
			wvLowTemperature.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "temperature_low"));
			wvLowTemperature.description = "°F";

			JSONArray forecasts = channel.getJSONObject("item").getJSONArray("forecast");
			// Only the first forecast entry is used for the low. An empty forecast array skips the
			// low without an error.
			if (forecasts.length() > 0) {

				JSONObject forecast = (JSONObject) forecasts.get(0);
				temperature = Double.parseDouble(forecast.get("low").toString());
				wvLowTemperature.value = (int) temperature;

				// A low that equals an accepted value is dropped: with the current temperature at
				// 30 and a low of 30, only the current temperature is listed.
				if (wvLowTemperature.value >= firstBoard.getMinimumNumber() && wvLowTemperature.value <= firstBoard.getMaximumNumber()
						&& !containValues.contains(wvLowTemperature.value)) {
					weatherValues.add(wvLowTemperature);

					containValues.add(wvLowTemperature.value);
				}
			}

			// high temperature
			WeatherValue wvHighTemperature = new WeatherValue();
			wvHighTemperature.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "temperature_high"));
			wvHighTemperature.description = "°F";

			// The forecast array is read again for the high, and the same first entry is used.
			forecasts = channel.getJSONObject("item").getJSONArray("forecast");
			if (forecasts.length() > 0) {

				JSONObject forecast = (JSONObject) forecasts.get(0);
				temperature = Double.parseDouble(forecast.get("high").toString());
				wvHighTemperature.value = (int) temperature;

				if (wvHighTemperature.value >= firstBoard.getMinimumNumber() && wvHighTemperature.value <= firstBoard.getMaximumNumber()
						&& !containValues.contains(wvHighTemperature.value)) {
					weatherValues.add(wvHighTemperature);

					containValues.add(wvHighTemperature.value);
				}
			}

			// wind chill
			WeatherValue wvWindChill = new WeatherValue();
			wvWindChill.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "wind_chill"));
			wvWindChill.description = "°F";

			JSONObject wind = channel.getJSONObject("wind");
			temperature = Double.parseDouble(wind.getString("chill"));
			wvWindChill.value = (int) temperature;

			// Unlike the earlier checks, this block and the later ones record the value in
			// containValues before adding the reading, but the result is the same.
			if (wvWindChill.value >= firstBoard.getMinimumNumber() && wvWindChill.value <= firstBoard.getMaximumNumber()
					&& !containValues.contains(wvWindChill.value)) {
				containValues.add(wvWindChill.value);

				weatherValues.add(wvWindChill);
			}

			// wind speed
			WeatherValue wvWindSpeed = new WeatherValue();
			wvWindSpeed.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "wind_speed"));
			wvWindSpeed.description = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "km_hour"));

			// Wind speed is truncated to an int and filtered exactly like the temperatures.
			wind = channel.getJSONObject("wind");
			double speed = Double.parseDouble(wind.getString("speed"));
			wvWindSpeed.value = (int) speed;

			if (wvWindSpeed.value >= firstBoard.getMinimumNumber() && wvWindSpeed.value <= firstBoard.getMaximumNumber()
					&& !containValues.contains(wvWindSpeed.value)) {
				containValues.add(wvWindSpeed.value);

				weatherValues.add(wvWindSpeed);
			}

			// atmosphere humidity
			WeatherValue wvHumidity = new WeatherValue();
			wvHumidity.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "atmosphere_humidity"));
			wvHumidity.description = "%";

			JSONObject atmosphere = channel.getJSONObject("atmosphere");
			double humidity = Double.parseDouble(atmosphere.getString("humidity"));
			wvHumidity.value = (int) humidity;

			if (wvHumidity.value >= firstBoard.getMinimumNumber() && wvHumidity.value <= firstBoard.getMaximumNumber()
					&& !containValues.contains(wvHumidity.value)) {
				containValues.add(wvHumidity.value);

				weatherValues.add(wvHumidity);
			}

			// atmosphere visibility
			WeatherValue wvVisibility = new WeatherValue();
			wvVisibility.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "atmosphere_visibility"));
			wvVisibility.description = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "km"));

			atmosphere = channel.getJSONObject("atmosphere");
			// Visibility is parsed as a double and truncated, so 9.9 lists as 9.
			double visibility = Double.parseDouble(atmosphere.getString("visibility"));
			wvVisibility.value = (int) visibility;

			if (wvVisibility.value >= firstBoard.getMinimumNumber() && wvVisibility.value <= firstBoard.getMaximumNumber()
					&& !containValues.contains(wvVisibility.value)) {
				containValues.add(wvVisibility.value);

				weatherValues.add(wvVisibility);
			}

			// sunset minute
			WeatherValue wvSunsetMinute = new WeatherValue();
			wvSunsetMinute.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "sunset_minute"));
			wvSunsetMinute.description = "'";

			JSONObject astronomy = channel.getJSONObject("astronomy");
			String sunset = astronomy.getString("sunset");

			// Takes the text between the first colon and the first space as the minute: "7:45 pm"
			// gives substring(2, 4), which is "45", so the value is 45. A string without a space
			// makes indexOf return -1, and substring throws into the catch below.
			wvSunsetMinute.value = Integer.parseInt(sunset.substring(sunset.indexOf(":") + 1, sunset.indexOf(" ")));

			if (wvSunsetMinute.value >= firstBoard.getMinimumNumber() && wvSunsetMinute.value <= firstBoard.getMaximumNumber()
					&& !containValues.contains(wvSunsetMinute.value)) {
				containValues.add(wvSunsetMinute.value);

				weatherValues.add(wvSunsetMinute);
			}

			// sunrise minute
			WeatherValue wvSunriseMinute = new WeatherValue();
			wvSunriseMinute.title = getString(UiHelper.getLocalizedStringResourceIdentifier(this, "sunrise_minute"));
			wvSunriseMinute.description = "'";

			astronomy = channel.getJSONObject("astronomy");
			String sunrise = astronomy.getString("sunrise");

			// The sunrise minute uses the same colon and space parse as the sunset minute.
			wvSunriseMinute.value = Integer.parseInt(sunrise.substring(sunrise.indexOf(":") + 1, sunrise.indexOf(" ")));

			if (wvSunriseMinute.value >= firstBoard.getMinimumNumber() && wvSunriseMinute.value <= firstBoard.getMaximumNumber()
					&& !containValues.contains(wvSunriseMinute.value)) {
				containValues.add(wvSunriseMinute.value);

				weatherValues.add(wvSunriseMinute);
			}

            // update list
			updateViews(weatherValues);

		} catch (Exception exception) {
			exception.printStackTrace();
			stopProgressBar();

			InformationDialogAction action = new InformationDialogAction();
			action.action = getString(R.string.ok);
			action.type = InformationDialogAction.TYPE.OK_FAILURE;
			DialogManager.showInformationDialog(WeatherActivity.this,
					this,
					getString(R.string.error_en),
					getString(UiHelper.getLocalizedStringResourceIdentifier(this, "information_no_results")),
					null,
					action);
		}
	}

	/**
	 * Posted with runOnUiThread, so it can be called from any thread, and the bar animates
	 * indeterminately until stopProgressBar.
	 */
	private void startProgressBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressBarView.setIndeterminate(true);
				mProgressBarView.progressiveStart();
			}
		});
	}

	/**
	 * Stops the bar and turns off indeterminate mode. It is called on every outcome: results, a
	 * request error, parse failure and an empty location.
	 */
	private void stopProgressBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressBarView.setIndeterminate(false);
				mProgressBarView.progressiveStop();
			}
		});
	}

	/**
	 * The multiplier is read per lobby game from shared preferences and copied onto the rules in
	 * onBtnDoneClicked.
	 */
	private Integer loadMultiplier() {
	return SharedPreferencesHelper.getMultiplier(this, lobbyGame);
	}
}
