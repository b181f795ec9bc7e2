/*
 * Shows per-number draw statistics for one lottery game and lets the user pick numbers from them
 * to add a play to that game's draft coupon. onCreate reads the game and its rules, builds a
 * working Column, lays out the screen and fetches statistics. Each response is sorted and rendered
 * by updateViews. Taps on rows go through updateView, which keeps selectedNumbers and
 * currentColumn in step and enforces per-board limits. onBtnNextClicked copies the selection into
 * a new Column, runs a JavaScript quick-pick check and stores the checked column in the draft
 * coupon held by MemoryCache.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.StatisticsGameResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MpBall;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.OptionTogglesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.BoardObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.CouponObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.GameStatistics;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.model.game.StatisticsItem;
import com.dalvodex.loterie.louisiana.core.model.game.XPickMultiplier;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.adapter.OptionsToggleAdapter;
import com.dalvodex.loterie.louisiana.util.creator.ColumnViewCreator;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ColumnHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Listens for information-dialog buttons so dialogs opened here can finish the screen, open the
 * play screen or open Wi-Fi settings.
 */
public class StatisticsNumberGameActivity extends BaseActivity implements InformationDialogFragmentListener {
  private static final String TAG = StatisticsNumberGameActivity.class.getSimpleName();

  /**
   * Game passed in the launching Intent under "lobby_game"; its id keys the statistics request,
   * the GUI and rules lookups and the draft coupon.
   */
  private LobbyGame lobbyGame;

  private LinearLayout  mStatisticsLin;
  private LinearLayout  mStatisticsExtraLin;
  private ImageView     mClearOptionView;
  private LinearLayout  mSelectedNumbers, mSpaceLin;
  private TextView      mFirstBoard, mExtraOption, mTimesNotDrawn, mTimesDrawn;
  private RelativeLayout mOptionSubmitView, mSortStatsRel;

  private ConnectivityHelper mConnectivityHelper;

  private SmoothProgressBar mProgressBarView;
  private View              mStatisticsOverviewContainer;

  private GUIFormat                  guiFormat;
  private ColumnViewCreator          columnViewCreator;
  private GameRulesConfiguration     gameRulesConfiguration;
  private GradientDrawable           rectBackgroundSelected;
  private GradientDrawable           rectBackgroundTransparent;
  private Column                     mColumn;
  /**
   * Numbers the user picked, each tagged with its board id. Changes to it are mirrored into
   * currentColumn by updateView, removeNumber and onBtnClearClicked, so the two stay in step.
   */
  private ArrayList<Number>          selectedNumbers;
  private ArrayList<Board>           boards;
  private WinningNumber              winningNumber;
  private Coupon                     tmpCoupon;
  private Column                     currentColumn;
  private OptionTogglesConfig        optionTogglesConfig;
  private CouponObjectValidation     responseCoupon;
  private OptionsToggleAdapter       optionTogglesAdapter;
  private ManualPickGameScreen       manualPickGameScreen;
  private MpBall                     mpBall;
  private Panel                      panel;
  /**
   * Picks counted per board on every tap, from selectedNumbers, just before the limit check.
   */
  private int  sumBoard1, sumBoard2;
  /**
   * Sum of the maximum selections of every board on the first panel, e.g. 5 plus 1 gives 6; passed
   * to ColumnViewCreator when the selection strip is drawn.
   */
  private int  maxUserSelections = 0;
  /**
   * Scratch flag for duplicate checks; it is reset before each use in the click listener and in
   * updateView.
   */
  private Boolean exists = false;


  /**
   * Overwritten with the current panel's items on each pass of updateViews, so after a render it
   * holds the last panel drawn.
   */
  private ArrayList<StatisticsItem> statisticsItems = new ArrayList<>();
  /**
   * Panels from the latest statistics response; the sort toggle re-sorts and re-renders this list
   * without a new request.
   */
  private ArrayList<GameStatistics> statistics = new ArrayList<>();

  /**
   * Starts as DELAYS to match the "times not drawn" tab, which setupViews styles as active. The
   * comparators read it each time they compare.
   */
  private StatisticsMode statisticsMode = StatisticsMode.DELAYS;
  /**
   * True when the lists are shown smallest first. onSuccess reads it so a refresh keeps the order
   * the user chose.
   */
  private boolean ascending = false;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogHelper.d(TAG, "onCreate");

    // Created before setupViews and the first request because row taps and renders iterate over
    // it.
    selectedNumbers = new ArrayList<>();

    mConnectivityHelper = ConnectivityHelper.createInstance(this);

    // Must run first: it fills lobbyGame, guiFormat, manualPickGameScreen, gameRulesConfiguration
    // and boards, which everything below reads.
    handleIntent(getIntent());

    if (null != gameRulesConfiguration && gameRulesConfiguration.getGameName() != null) {
      AnalyticsHelper.logScreenWithExtra(this, "PLAY.STATISTICS_PLAY_%s", gameRulesConfiguration.getGameName().toUpperCase());
      // Adds up the per-board limits of the first panel, e.g. boards allowing 5 and 1 give
      // maxUserSelections 6.
      for (Board board : gameRulesConfiguration.getPanels().get(0).getBoards()) {
         maxUserSelections += board.getMaximumUserSelections();
      }
    }

    tmpCoupon = new Coupon(gameRulesConfiguration);
    // Stores the saved multiplier on the rules before the Column is built from them.
    gameRulesConfiguration.setMultiplier(loadMultiplier());
    mColumn = new Column(gameRulesConfiguration, ColumnOriginType.STATISTICS);
    // Round-trips mColumn through JSON so currentColumn is a separate object that user picks
    // change, and tmpCoupon holds that object as its only column.
    currentColumn = Column.fromJSONObject(mColumn.toJSONObject());
    tmpCoupon.columns.add(currentColumn);

    ManualPickGameScreen manualPickScreen = SharedPreferencesHelper.getGUIFormatConfiguration(this).
                getManualPickGameScreenByGameId(lobbyGame.getLobbyGameId());
    // Uses the configured ball colours when present; otherwise builds a white ball tinted with the
    // statistics screen's active background colour.
    if (null != manualPickScreen && null != manualPickScreen.getMpBall()) {
      mpBall = manualPickScreen.getMpBall();
    } else {
      mpBall = new MpBall();
      mpBall.setMpSelectedColor("#ffffff");
      mpBall.setMpSelectedTextColor(manualPickScreen.getMpStatistics().getActiveBackgroundColor());
      mpBall.setMpSpecialTextColor("#ffffff");
      mpBall.setMpSpecialColor(manualPickScreen.getMpStatistics().getActiveBackgroundColor());
    }

    // Views are created only after mpBall and the rules exist, because setupViews and later
    // renders use them.
    setupViews();

    executeStatisticsRequest();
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
    FacebookSdk.sdkInitialize(this);
    AppEventsLogger.activateApp(this, Statics.FACEBOOK_ID);
  }

  @Override
  protected void onPause() {
    super.onPause();
    LogHelper.d(TAG, "onPause");
    DialogManager.hideDialogs(this);

    // Cancels requests tagged "STATISTICS" when the screen leaves the foreground. Nothing restarts
    // it on resume; a tab tap or the refresh button sends a new one.
    RequestManager.getInstance(this).cancelRequest("STATISTICS");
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
    // Releases drawables under the root view when the activity is destroyed.
    UiHelper.unbindDrawables(findViewById(R.id.root));
    UiHelper.gc();
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Uses a 16-bit RGB_565 window, with dithering enabled to smooth colour gradients in that
    // format.
    this.getWindow().setFormat(PixelFormat.RGB_565);
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
  }

  private void setupViews() {
    setContentView(R.layout.activity_statistics_number_game);
    handleEdge2Edge(findViewById(R.id.root));

    if (null != manualPickGameScreen && null != manualPickGameScreen.getMpBackgroundColor() &&
              !manualPickGameScreen.getMpBackgroundColor().isEmpty()) {
      View container = findViewById(R.id.container);
      // Background comes from the statistics main colour, though the guard checks a different
      // field of the same screen config.
      container.setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getMainBackgroundColor()));
    }

    TextView titleView = (TextView) findViewById(R.id.title);
    titleView.setTypeface(
        TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

    ImageView backView = (ImageView) findViewById(R.id.option_back);
    UiHelper
        .applyColorToImageViewViaResourceIdentifier(getResources(), backView, R.color.app_main,
            R.color.app_secondary);

    mOptionSubmitView = (RelativeLayout) findViewById(R.id.option_submit);
    mOptionSubmitView.setBackgroundColor(
            getResources().getColor(R.color.gray));

    mTimesNotDrawn = (TextView) findViewById(R.id.times_not_drawn_txt_view);
    mTimesNotDrawn.setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getActiveBackgroundColor()));
    mTimesNotDrawn.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getActiveTextColor()));
    // "Times not drawn" tab: styles itself active and the other tab inactive, switches to DELAYS
    // and fetches again so the rows show delay values.
    mTimesNotDrawn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mTimesNotDrawn.setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getActiveBackgroundColor()));
        mTimesNotDrawn.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getActiveTextColor()));
        mTimesDrawn.setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getInactiveBackgroundColor()));
        mTimesDrawn.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getInactiveTextColor()));

        statisticsMode = StatisticsMode.DELAYS;

        executeStatisticsRequest();
      }
    });

    mTimesDrawn = (TextView) findViewById(R.id.times_drawn_txt_view);
    mTimesDrawn.setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getInactiveBackgroundColor()));
    mTimesDrawn.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getInactiveTextColor()));
    // "Times drawn" tab: mirror of the tab above; it switches to APPEARANCES so the rows show
    // repeat counts.
    mTimesDrawn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mTimesNotDrawn.setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getInactiveBackgroundColor()));
        mTimesNotDrawn.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getInactiveTextColor()));
        mTimesDrawn.setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getActiveBackgroundColor()));
        mTimesDrawn.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getActiveTextColor()));

        statisticsMode = StatisticsMode.APPEARANCES;

        executeStatisticsRequest();
      }
    });

    final ImageView mStatsArrowImgView = (ImageView) findViewById(R.id.arrow_img_view);
    // Tints the arrow's background with the screen's main colour using SRC_IN, so only the arrow's
    // own pixels take the colour.
    mStatsArrowImgView.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(manualPickGameScreen.getMpStatistics().getMainBackgroundColor()), PorterDuff.Mode.SRC_IN));
    mSortStatsRel = (RelativeLayout) findViewById(R.id.sort_stats_rel);

    // Sort toggle. If the list is ascending it switches to descending with the arrow at 0 degrees;
    // otherwise to ascending with the arrow rotated -180 degrees. The flag is flipped after
    // re-rendering so it describes the order now shown.
    mSortStatsRel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Comparator<StatisticsItem> comparator;

        if(ascending){

          comparator = descendingSorting;
          mStatsArrowImgView.setRotation(0f);

        }else {

          comparator = ascedingSorting;
          mStatsArrowImgView.setRotation(-180f);
        }

        // Only the first two panels are sorted; a response with more panels is rendered unsorted.
        if(statistics.size() == 1){

          Collections.sort(statistics.get(0).statistics, comparator);
        }
        else if(statistics.size() == 2) {

          Collections.sort(statistics.get(0).statistics, comparator);
          Collections.sort(statistics.get(1).statistics, comparator);
        }

        updateViews(statistics);

        ascending = !ascending;
      }
    });

    mFirstBoard = (TextView) findViewById(R.id.first_board_txt_view);
    mFirstBoard.setTypeface(
        TypefacesHelper.get(this,
            "fonts/RobotoCondensed-Regular.ttf"));
    mExtraOption = (TextView) findViewById(R.id.extra_option_txt_view);
    mExtraOption.setTypeface(
        TypefacesHelper.get(this,
            "fonts/RobotoCondensed-Regular.ttf"));

    mClearOptionView = (ImageView) findViewById(R.id.option_clear);
    // Clear starts half-transparent and disabled because nothing is selected yet; updateView
    // re-enables it once a pick exists.
    mClearOptionView.setAlpha(0.5f);
    mClearOptionView.setEnabled(false);

    ImageView refreshView = (ImageView) findViewById(R.id.option_refresh);
    UiHelper.applyColorToImageViewViaHEXFormat(refreshView, "#242424", "#b4b3b3");

    mProgressBarView = (SmoothProgressBar) findViewById(R.id.progress_bar);
    // Colours the clear icon and the progress bar from the game's lobby colours when a game is
    // loaded.
    if (lobbyGame != null) {
      //try to apply all the related colors
      UiHelper
              .applyColorToImageViewViaHEXFormat(mClearOptionView, lobbyGame.getLobbyBackgroundSecondaryColor(),
                      lobbyGame.getLobbyBackgroundColor());

      if (lobbyGame.getLobbyBackgroundSecondaryColor() != null &&
              !lobbyGame.getLobbyBackgroundSecondaryColor().isEmpty()) {
        mProgressBarView.setSmoothProgressDrawableColor(
                Color.parseColor(lobbyGame.getLobbyBackgroundSecondaryColor()));
      }
    }

    mStatisticsOverviewContainer = findViewById(R.id.statistics_overview_container);
    // Hidden until the first updateViews call makes it visible, so an empty container is not shown
    // while loading.
    mStatisticsOverviewContainer.setVisibility(View.INVISIBLE);

    mSelectedNumbers = (LinearLayout) findViewById(R.id.selected_numbers_lin);
    mSpaceLin = (LinearLayout) findViewById(R.id.space_lin);

    mStatisticsLin = (LinearLayout) findViewById(R.id.statistics_lin);
    mStatisticsExtraLin = (LinearLayout) findViewById(R.id.statistics_extra_lin);

    if(manualPickGameScreen != null && manualPickGameScreen.getMpBall() != null) {
      if(lobbyGame != null) {
        if(!UtilitiesHelper.isEmpty(lobbyGame.getLobbyBackgroundColor())) {

          String boardBallNotSelectedColor = manualPickGameScreen.getMpBoards().get(0).getBoardBallNotSelectedColor();

          ShapeDrawable       shape = new ShapeDrawable(new OvalShape());
          shape.getPaint().setColor(Color.parseColor(boardBallNotSelectedColor));

          ShapeDrawable       shapeTransparent = new ShapeDrawable(new OvalShape());
          shapeTransparent.getPaint().setColor(Color.parseColor(
                  "#33" + boardBallNotSelectedColor.substring(1, boardBallNotSelectedColor.length())));

        }

        if(!UtilitiesHelper.isEmpty(lobbyGame.getLobbyBackgroundSecondaryColor())) {

          String activeBackgroundColor = manualPickGameScreen.getMpStatistics().getActiveBackgroundColor();

          ShapeDrawable       shape = new ShapeDrawable(new OvalShape());
          shape.getPaint().setColor(Color.parseColor(activeBackgroundColor));

          ShapeDrawable       shapeTransparent = new ShapeDrawable(new OvalShape());
          shapeTransparent.getPaint().setColor(Color.parseColor(
                  "#33" + activeBackgroundColor.substring(1, activeBackgroundColor.length())));

        }
      }
    }

    rectBackgroundSelected = new GradientDrawable();
    rectBackgroundSelected.setShape(GradientDrawable.RECTANGLE);
    rectBackgroundSelected.setColor(Color.parseColor("#cdeff5"));
    rectBackgroundSelected.setCornerRadius(30);
    rectBackgroundSelected.setStroke(4, Color.WHITE);

    rectBackgroundTransparent = new GradientDrawable();
    rectBackgroundTransparent.setShape(GradientDrawable.RECTANGLE);
    rectBackgroundTransparent.setColor(Color.parseColor("#00000000"));
    rectBackgroundTransparent.setCornerRadius(30);
    rectBackgroundTransparent.setStroke(4, Color.WHITE);

    columnViewCreator = new ColumnViewCreator(this);
    manualPickGameScreen = guiFormat.getManualPickGameScreenByGameId(lobbyGame.getLobbyGameId());

    // Keeps the first panel of the rules; the screen works on that panel's boards only.
    panel = gameRulesConfiguration.getPanels().get(0);
  }

  /**
   * Larger value first, by repeats in APPEARANCES mode and by delay otherwise; e.g. delays 5, 2
   * and 9 sort to 9, 5, 2. Ties return 0, and Collections.sort is stable, so equal values keep the
   * order the server sent.
   */
  Comparator<StatisticsItem> descendingSorting = new Comparator<StatisticsItem>() {
    public int compare(StatisticsItem one, StatisticsItem other) {

      int valueOne;
      int valueOther;

      if(statisticsMode == StatisticsMode.APPEARANCES){
        valueOne = one.repeats;
        valueOther = other.repeats;
      }
      else{
        valueOne = one.delay;
        valueOther = other.delay;
      }

      if (valueOne > valueOther) {
        return -1;
      } else if (valueOne < valueOther) {
        return 1;
      }
      return 0;
    }
  };

  /**
   * Smaller value first, reading the same field as descendingSorting for the current mode; e.g.
   * repeats 5, 2 and 9 sort to 2, 5, 9.
   */
  Comparator<StatisticsItem> ascedingSorting = new Comparator<StatisticsItem>() {
    public int compare(StatisticsItem one, StatisticsItem other) {

      int valueOne;
      int valueOther;

      if(statisticsMode == StatisticsMode.APPEARANCES){
        valueOne = one.repeats;
        valueOther = other.repeats;
      }
      else{
        valueOne = one.delay;
        valueOther = other.delay;
      }
      if (valueOne < valueOther) {
        return -1;
      } else if (valueOne > valueOther) {
        return 1;
      }
      return 0;
    }
  };

  /**
   * Rebuilds both lists from scratch. Each panel's items are inflated as rows, filled for the
   * current mode, tinted and marked if already picked. Panel 1 rows go to the main list and panel
   * 2 rows to the extra list; rows from any other panel are built but never added.
   */
  private void updateViews(ArrayList<GameStatistics> statistics){
      mStatisticsLin.removeAllViews();
      mStatisticsExtraLin.removeAllViews();

      if (statistics != null && statistics.size() > 0) {
        for (final GameStatistics statistic : statistics) {

          // Null panels and panels with no items are skipped, so an empty response still reaches
          // the line that shows the container.
          if(statistic == null)
            continue;

          statisticsItems = statistic.statistics;
          final int boardId = statistic.panelId;

          if (statisticsItems == null || statisticsItems.size() <= 0)
            continue;

          final LayoutInflater li = (LayoutInflater) getSystemService(
              Context.LAYOUT_INFLATER_SERVICE);

          for (final StatisticsItem numberStat : statisticsItems) {

            final int numberId = numberStat.number;
            View itemView = li.inflate(R.layout.activity_statistics_item, null);

            final RelativeLayout numberRel = (RelativeLayout) itemView
                .findViewById(R.id.number_rel);
            final TextView numberView = (TextView) itemView.findViewById(R.id.number_txt_view);
            final ProgressBar   progressBar = (ProgressBar) itemView.findViewById(R.id.stats_progress_bar);
            TextView percentageView = (TextView) itemView.findViewById(R.id.percentage_txt_view);

            // Before toggling, the row's selected state is set from whether the number is already
            // in selectedNumbers. updateView then flips it, so a picked number is always removed
            // and an unpicked one added, even after a re-render rebuilt the row.
            numberRel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                exists = false;
                for (Number number : selectedNumbers) {
                  if (number.id == numberId && number.boardId == boardId) {
                    exists = true;
                  }
                }
                view.setSelected(exists);

                updateView(view, numberRel, numberView, boardId, numberId);
              }
            });

            String number = Integer.toString(numberId);
            numberView.setText(number);

            if(statisticsMode == StatisticsMode.APPEARANCES){

              // A zero count hides the bar instead of drawing an empty one. The text still shows
              // the raw count, e.g. "0" or "12", not a percentage.
              if(numberStat.repeats == 0){
                progressBar.setVisibility(View.INVISIBLE);
              }
              else{
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(numberStat.repeats);
              }
              percentageView.setText(Integer.toString(numberStat.repeats));
            }
            else{

              if(numberStat.delay == 0){
                progressBar.setVisibility(View.INVISIBLE);
              }
              else{
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(numberStat.delay);
              }
              percentageView.setText(Integer.toString(numberStat.delay));
            }

            // The bar colour is set on the clip layer with id progress inside the bar's layer
            // drawable: white for board 2, the configured bar colour otherwise.
            LayerDrawable layer = (LayerDrawable) progressBar.getProgressDrawable();
            ClipDrawable   progress = (ClipDrawable) layer.findDrawableByLayerId(R.id.progress);

            if(boardId == 2){
              progress.setColorFilter(new PorterDuffColorFilter(Color.WHITE,  PorterDuff.Mode.SRC));
            }
            else {
              progress.setColorFilter(new PorterDuffColorFilter(Color.parseColor(manualPickGameScreen.getMpStatistics().getBarColor()), PorterDuff.Mode.SRC));
            }

            if (itemView.getParent() != null) {
              ((ViewGroup) itemView.getParent()).removeView(itemView);
            }

            // Picks made before a refresh or sort are restored on the new rows by matching both
            // number id and board id.
            for (Number selectedNumber : selectedNumbers) {
              if (selectedNumber.id == numberId && selectedNumber.boardId == boardId) {
                selectedNumber.isSelected = true;
                defineSelectedNumber(true, numberView, numberRel, boardId);
              }
            }

            // Rows from panel 1 hide the extra section and its title, so the extra section is
            // visible only when panel 2 comes after panel 1 in the response.
            if (statistic.panelId == 1) {
              mStatisticsLin.addView(itemView);

              mFirstBoard.setText(boards.get(0).getBoardName());
              mFirstBoard.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getTitleBackgroundColor()));
              mFirstBoard.setVisibility(View.VISIBLE);

              mStatisticsExtraLin.setVisibility(View.GONE);
              mExtraOption.setVisibility(View.GONE);

            }
            else if (statistic.panelId == 2) {

              mStatisticsExtraLin.addView(itemView);
              mStatisticsExtraLin.setVisibility(View.VISIBLE);

              mExtraOption.setText(boards.get(1).getBoardName());
              mExtraOption.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getTitleBackgroundColor()));
              mExtraOption.setVisibility(View.VISIBLE);

            }
          }
        }
      }

    mStatisticsOverviewContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Flips the row's state and applies it. Adding checks the per-board limit only when something is
   * already picked: with a board 1 limit of 5 and five board 1 picks, a sixth plays the error
   * sound and is unselected. The first pick is added directly. Removing drops the number from both
   * lists. The clear button, submit colour and selection strip are then updated from the new
   * count.
   */
  private void updateView(View statisticsItem, RelativeLayout numberRel, TextView numberView, int boardId, int numberId){

    statisticsItem.setSelected(!statisticsItem.isSelected());
    exists = false;

    // Counts are taken before this tap changes anything, so the limit check compares the existing
    // picks with the maximum.
    sumBoard1 = getSumForBoard(1);
    sumBoard2 = getSumForBoard(2);

    int current = selectedNumbers.size();
    if (statisticsItem.isSelected()) {
      if (current > 0) {

        // Board 1 is limited by the first board's maximum and board 2 by the second's; picks for
        // any other board id never pass this check.
        if ((boardId == 1 && sumBoard1 < gameRulesConfiguration.getPanels().get(
            0).getBoards().get(0).getMaximumUserSelections()) || (boardId == 2
            && sumBoard2 < gameRulesConfiguration.getPanels().get(0).getBoards().get(1)
            .getMaximumUserSelections())) {
          for (Number number : selectedNumbers) {
            if (number.id == numberId && number.boardId == boardId) {
              exists = true;
            }
          }

          if (!exists) {
            // The list entry is flagged special for board 2 and marked selected; the column
            // receives its own Number object, not the same one.
            selectedNumbers.add(new Number(numberId, boardId, boardId == 2, true));
            currentColumn.addNumber(new Number(numberId, boardId));
            current++;

            defineSelectedNumber(true, numberView, numberRel, boardId);
          }
        } else {
          MediaPlayer mp = MediaPlayer.create(StatisticsNumberGameActivity.this, R.raw.error);
          mp.start();
          statisticsItem.setSelected(false);
        }

      } else {
        selectedNumbers.add(new Number(numberId, boardId, boardId == 2, true));
        currentColumn.addNumber(new Number(numberId, boardId, boardId == 2, true));
        current++;
        defineSelectedNumber(true, numberView, numberRel, boardId);
      }

    } else {
      removeNumber(numberId, boardId);
      // current was read before removal, so decrementing it gives the count after this tap, e.g. 1
      // becomes 0 and the strip hides.
      current--;
      defineSelectedNumber(false, numberView, numberRel, boardId);
    }

    if (current > 0) {
      mClearOptionView.setAlpha(1f);
      mClearOptionView.setEnabled(true);

      // Submit takes the lobby secondary colour if set, else the lobby main colour; if neither is
      // set it keeps its previous colour.
      if(null != lobbyGame.getLobbyBackgroundSecondaryColor() &&
              !lobbyGame.getLobbyBackgroundSecondaryColor().isEmpty())
        mOptionSubmitView.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundSecondaryColor()));
      else if(null != lobbyGame.getLobbyBackgroundColor() &&
              !lobbyGame.getLobbyBackgroundColor().isEmpty())
        mOptionSubmitView.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));

      mSelectedNumbers.setVisibility(View.VISIBLE);
      mSpaceLin.setVisibility(View.VISIBLE);

      defineSelectedNumbers(selectedNumbers);
    } else {
      mSelectedNumbers.setVisibility(View.GONE);
      mSpaceLin.setVisibility(View.GONE);

      mOptionSubmitView.setBackgroundColor(
              getResources().getColor(R.color.gray));

      mClearOptionView.setAlpha(0.5f);
      mClearOptionView.setEnabled(false);
    }
    // Resets tmpCoupon to hold currentColumn alone after every change.
    showOverview();
  }

  /**
   * Replaces the strip's content with one column view built from the current picks, the ball style
   * and the total selection limit.
   */
  private void defineSelectedNumbers(ArrayList<Number> selectedNumbers) {
    mSelectedNumbers.removeAllViews();

    mSelectedNumbers
        .addView(columnViewCreator.createColumnView(mpBall, selectedNumbers, maxUserSelections));

  }

  /**
   * Number of picks on one board, e.g. picks on boards 1, 1 and 2 give 2 for board 1.
   */
  private int getSumForBoard(int boardId) {
    int sum = 0;

    for (Number number : selectedNumbers) {
      if (number.boardId == boardId) {
        sum++;
      }
    }
    return sum;
  }

  /**
   * Removes the first pick matching both ids from the list and the column, then redraws the strip.
   */
  private void removeNumber(int numberId, int boardId) {

    Number number = null;

    for (Number n : selectedNumbers) {
      if (n.id == numberId && n.boardId == boardId) {
        number = n;
        break;
      }
    }

    selectedNumbers.remove(number);

    currentColumn.removeNumber(number);

    defineSelectedNumbers(selectedNumbers);
  }

  /**
   * Only resets row visuals in both lists to the unselected circle and white text; the caller must
   * empty selectedNumbers and the column itself.
   */
  private void clearSelectedNumbers() {

    for (int i = 0 ; i < mStatisticsLin.getChildCount(); i++) {

      View rowView = mStatisticsLin.getChildAt(i);

      rowView.setSelected(false);

      RelativeLayout rel = (RelativeLayout) rowView.findViewById(R.id.number_rel);
      TextView numberTxtView = (TextView) rowView.findViewById(R.id.number_txt_view);

      rel.setBackground(getResources().getDrawable(
              R.drawable.indicator_circle));

      numberTxtView.setTextColor(getResources().getColor(R.color.white));

    }

    for (int i = 0 ; i < mStatisticsExtraLin.getChildCount(); i++) {

      View rowView = mStatisticsExtraLin.getChildAt(i);

      rowView.setSelected(false);

      RelativeLayout rel = (RelativeLayout) rowView.findViewById(R.id.number_rel);
      TextView numberTxtView = (TextView) rowView.findViewById(R.id.number_txt_view);

      rel.setBackground(getResources().getDrawable(
              R.drawable.indicator_circle));

      numberTxtView.setTextColor(getResources().getColor(R.color.white));

    }
  }

  /**
   * tmpCoupon is cleared before re-adding so it never holds currentColumn twice.
   */
  private void showOverview() {
    //update overview
    tmpCoupon.columns.clear();
    tmpCoupon.columns.add(currentColumn);
  }

  /**
   * Selected board 1 balls get the active circle, main-colour text and the board's selected
   * colour. Other boards only tint their current background, and only when the second board
   * defines a colour. Unselected balls go back to the plain white-text circle.
   */
  private void defineSelectedNumber(boolean selected, TextView numberView,
      RelativeLayout numberRel, int boardId) {
    if (selected) {
      if (boardId == 1) {
        numberRel.setBackground(
            getResources().getDrawable(R.drawable.indicator_circle_active));
        numberView.setTextColor(Color.parseColor(manualPickGameScreen.getMpStatistics().getMainBackgroundColor()));
    numberRel.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(manualPickGameScreen.getMpBoards().get(0).getBoardBallSelectedColor()), PorterDuff.Mode.SRC));
      } else {

        if(null != manualPickGameScreen.getMpBoards().get(1).getBoardBallSelectedColor() &&
                !manualPickGameScreen.getMpBoards().get(1).getBoardBallSelectedColor().equals(""))
          numberRel.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(manualPickGameScreen.getMpBoards().get(1).getBoardBallSelectedColor()), PorterDuff.Mode.SRC));
      }

    } else {
      numberRel.setBackground(getResources().getDrawable(R.drawable.indicator_circle));
      numberView.setTextColor(getResources().getColor(R.color.white));
    }
  }

  @Override public void onActionClicked(InformationDialogAction.TYPE action) {
    // OK_SUCCESS opens the play screen for this game and closes this one, OK_FINISH just closes,
    // SETTINGS opens Wi-Fi settings; any other type, such as OK_FAILURE, does nothing here.
    switch (action) {
      case OK_SUCCESS:
        PlayNumberGameActivity.show(this, lobbyGame, true);
        finish();
        break;
      case OK_FINISH:
        finish();
      break;
      case SETTINGS:
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
      break;
    }
  }

  public void onBtnBackClicked(View view) {
    finish();
  }

  /**
   * Empties the column, resets row visuals, empties the pick list and redraws an empty strip
   * before hiding it and greying the controls, the same end state as removing the last pick.
   */
  public void onBtnClearClicked(View view) {
    if (currentColumn != null) {
      currentColumn.numbers.clear();
      clearSelectedNumbers();

      selectedNumbers.clear();
      defineSelectedNumbers(selectedNumbers);

      mSelectedNumbers.setVisibility(View.GONE);
      mSpaceLin.setVisibility(View.GONE);

      mClearOptionView.setAlpha(0.5f);
      mClearOptionView.setEnabled(false);

      mOptionSubmitView.setBackgroundColor(
              getResources().getColor(R.color.gray));
    }

  }

  /**
   * Fetches again in the current mode; on success the current sort direction is applied.
   */
  public void onBtnRefreshClicked(View view) {
    executeStatisticsRequest();
  }

  /**
   * Adds the picks as a new play in the draft coupon. It needs a draft for this game and room for
   * another play: the first panel's number of panels must exceed the draft's column count, e.g. 5
   * allowed and 5 present shows the maximum-plays dialog, which finishes the screen.
   */
  public void onBtnNextClicked(View view) {
    if (selectedNumbers.size() > 0) {
      final Coupon tmpDraftCoupon =
          MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());
      if (tmpDraftCoupon != null && gameRulesConfiguration != null) {
        if (gameRulesConfiguration.getPanels().get(0).getNumberOfPanels()
            > tmpDraftCoupon.columns.size()) {

          if (gameRulesConfiguration.getGameName() != null) {
            AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME", String
                .format("STATISTICS_PLAY_%s",
                    gameRulesConfiguration.getGameName().toUpperCase()));
          }

          gameRulesConfiguration.setMultiplier(loadMultiplier());

          final Column column =
              new Column(gameRulesConfiguration, ColumnOriginType.STATISTICS);

          // A fresh column without options gets a copy of every option in the rules, with cost and
          // id converted to strings.
          ArrayList<Option> options = new ArrayList<Option>();
          if(column.getOptions().size() == 0) {
            for (int i = 0; i < gameRulesConfiguration.getOptions().size(); i++) {
              Option option = new Option();
              option.setCost("" + gameRulesConfiguration.getOptions().get(i).getCost());
              option.setEnabled(gameRulesConfiguration.getOptions().get(i).getEnabled());
              option.setOptionId("" + gameRulesConfiguration.getOptions().get(i).getOptionId());
              option.setOptionTitle(gameRulesConfiguration.getOptions().get(i).getOptionTitle());
              option.setSelected(gameRulesConfiguration.getOptions().get(i).getSelected());
              options.add(option);
            }

            column.setOptions(options);
          }

          column.numbers.addAll(selectedNumbers);
          // No game types leaves the type unset. A "Pick" first board always takes the first type.
          // Other games index by pick count minus one, e.g. 3 picks choose the type at index 2.
          if (gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes() == null
              || gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().size() == 0) {

          } else {
            if (boards.get(0).getBoardType().equalsIgnoreCase("Pick")) {
              column.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().get(0);
            } else {
              if (column.numbers.size() > 0) {
                column.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().get(column.numbers.size() - 1);
              }
            }
          }

          if (column.numbers.size() > 0) {
            int selectionsBoard2;
            int selectionsExtraSpot;

            if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS) {
              if (tmpDraftCoupon.availableGameType == 0) {
                if (boards.size() > 1) {
                  selectionsBoard2 =
                      boards.get(0).getMinimumUserSelections();
                  selectionsExtraSpot =
                      boards.get(1).getMinimumUserSelections();
                } else {
                  selectionsBoard2 =
                      boards.get(0).getMinimumUserSelections();
                }
              }
            }

            // The column is inserted at the front of the draft only while the quick-pick check
            // runs; the callback removes it again.
            tmpDraftCoupon.columns.add(0, column);

            ArrayList<Integer> numberIds = new ArrayList<Integer>();

            // When the check returns boards, a quick-pick column is rebuilt from the validated
            // boards and multipliers, tagged STATISTICS, appended, saved to MemoryCache and the
            // screen closes. Without boards the screen stays open and the inserted column has
            // already been removed.
            JsCallback js = new JsCallback() {
              @Override
              public void onResult(String result) {
                CouponObjectValidation responseCoupon = JSEvaluatorHelper.getInstance(StatisticsNumberGameActivity.this).handleJSResultQP(result);
                if(tmpDraftCoupon.columns.contains(column)){
                  tmpDraftCoupon.columns.remove(column);
                }
                if(responseCoupon.getPanels() != null && responseCoupon.getPanels().get(0).getBoards() != null) {

                  ArrayList<BoardObjectValidation> boards = responseCoupon.getPanels().get(0).getBoards();
                  ArrayList<XPickMultiplier> xpickMultiplier = responseCoupon.getPanels().get(0).getxPickMultipliers();

                  Column column = ColumnHelper.createQPColumn(boards, xpickMultiplier, StatisticsNumberGameActivity.this, gameRulesConfiguration);
                  column.origin = ColumnOriginType.STATISTICS;
                  tmpDraftCoupon.columns.add(column);

                  MemoryCache.getInstance()
                          .setDraftCoupon(lobbyGame.getLobbyGameId(), tmpDraftCoupon);

                  StatisticsNumberGameActivity.this.finish();
                }
              }
            };
            // Runs the game's quick-pick script on the draft with an empty id list; the result
            // arrives in the callback above.
            JSEvaluatorHelper.getInstance(this).quickPick(tmpDraftCoupon, gameRulesConfiguration, numberIds, js);
          } else {
            InformationDialogAction action = new InformationDialogAction();
            action.action = getString(R.string.ok);
            action.type = InformationDialogAction.TYPE.OK_FAILURE;

            DialogManager.showInformationDialog(StatisticsNumberGameActivity.this,
                StatisticsNumberGameActivity.this, getString(R.string.error_en),
                getString(R.string.information_no_options_en), null, action);
          }
        } else {

          DialogManager.showInformationMessageDialogType(this,
              getString(R.string.information_maximum_number_of_plays_reached_en),
              getString(R.string.error_en),
              InformationDialogAction.TYPE.OK_FINISH);
        }
      } else {
        DialogManager.showInformationMessageDialogType(this,
            getString(R.string.information_maximum_number_of_plays_reached_en),
            getString(R.string.error_en),
            InformationDialogAction.TYPE.OK_FINISH);
      }

    }
  }

  /**
   * Loads the game from the Intent, then its GUI screen config, rules, first-panel boards, default
   * option toggles and winning-number config, all keyed by the game id.
   */
  private void handleIntent(Intent intent) {

    GameRulesConfig gameRulesConfig =
        SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext());
    lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");

    guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);

    manualPickGameScreen = guiFormat.getManualPickGameScreenByGameId(lobbyGame.getLobbyGameId());

    gameRulesConfiguration =
        gameRulesConfig.getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());

    boards = gameRulesConfiguration.getPanels().get(0).getBoards();

    optionTogglesConfig = SharedPreferencesHelper.getDefaultOptionToggles(this);

    if (lobbyGame == null) {
      finish();
    } else {
      winningNumber = SharedPreferencesHelper.getGUIFormatConfiguration(this).
              getGuiConfiguration().
              getWinningNumberByGameId(lobbyGame.getLobbyGameId());
    }
  }

  /**
   * Shows the progress bar and requests statistics for this game. On success the panels replace
   * statistics, are sorted by the current direction and rendered. On failure an offline device
   * gets the settings dialog; otherwise an error dialog with OK_FINISH, which onActionClicked
   * handles by closing the screen.
   */
  private void executeStatisticsRequest() {
    startProgressBar();
    RequestManager.getInstance(this)
        .getStatistics(lobbyGame.getLobbyGameId(), new APICallback() {
          @Override
          public void onSuccess(JSONResponse response) {
            stopProgressBar();

            StatisticsGameResponse tmpResponse = (StatisticsGameResponse) response;

            // Replaces the previous panels, so the sort toggle works on the newest data.
            statistics = tmpResponse.getResponse().getPanels();

            Comparator<StatisticsItem> comparator;

            if (ascending) {
              comparator = ascedingSorting;
            } else {
              comparator = descendingSorting;
            }

            if(statistics.size() == 1){

              Collections.sort(statistics.get(0).statistics, comparator);
            }
            else if(statistics.size() == 2){

              Collections.sort(statistics.get(0).statistics, comparator);
              Collections.sort(statistics.get(1).statistics, comparator);
            }

            updateViews(statistics);

          }

          @Override
          public void onFailure(VolleyError error) {
            stopProgressBar();

            if (!mConnectivityHelper.isOnline()) {
              DialogManager.showInformationSettingsDialog(StatisticsNumberGameActivity.this);
            } else {
              DialogManager
                  .showInformationMessageDialog(StatisticsNumberGameActivity.this, error,
                      InformationDialogAction.TYPE.OK_FINISH);
            }
          }
        });
  }

  private void startProgressBar() {
    // Posted with runOnUiThread so the bar is changed on the UI thread whichever thread calls
    // this.
    StatisticsNumberGameActivity.this.runOnUiThread(new Runnable() {
      public void run() {
        mProgressBarView.setIndeterminate(true);
        mProgressBarView.progressiveStart();
      }
    });
  }

  private void stopProgressBar() {
    StatisticsNumberGameActivity.this.runOnUiThread(new Runnable() {
      public void run() {
        mProgressBarView.setIndeterminate(false);
        mProgressBarView.progressiveStop();
      }
    });
  }

  /**
   * Launches this screen with the game stored under "lobby_game", the key handleIntent reads.
   */
  public static void show(Context context, LobbyGame lobbyGame) {
    Intent i = new Intent(context, StatisticsNumberGameActivity.class);
    i.putExtra("lobby_game", lobbyGame);
    context.startActivity(i);
  }

  /**
   * Multiplier saved in shared preferences for this game; onCreate and onBtnNextClicked set it on
   * the rules before building a Column.
   */
  private Integer                loadMultiplier() {
    return SharedPreferencesHelper.getMultiplier(this, lobbyGame);
  }

  /**
   * APPEARANCES drives display and sorting by repeats, DELAYS by delay.
   */
  enum StatisticsMode {
     APPEARANCES,
     DELAYS
  }
}
