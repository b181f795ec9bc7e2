/*
 * Builds and prices the draft ticket for one lottery game. The draft ticket is a list of picked
 * columns, plus an optional extra game, a multiple-draw count and, for Pick games, a single
 * advance-play weekday. handleIntent must run first: it loads the lobby game, the rule and layout
 * settings from SharedPreferencesHelper, and the draft coupon from MemoryCache, keyed by the lobby
 * game id, and setupViews reads all of these. onResume and every edit write the coupon back to or
 * reload it from MemoryCache, so child screens share the same draft. updateViews then rebuilds the
 * column list and asks JSEvaluatorHelper for the cost. Quick-pick buttons and shakes add columns
 * through a JS callback. Save and submit run the same evaluator and then open the name, verify or
 * after-play screen.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration.CellConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration.ColumnsCellConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.MultipleDraws;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.BoardObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.CouponObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.RafflesAdvModel;
import com.dalvodex.loterie.louisiana.core.model.game.request.PassiveRafflesRequest;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.listener.OnGeneralRecyclerClickListener;
import com.dalvodex.loterie.louisiana.util.adapter.MultipleDrawsRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.adapter.PlayNumberGameRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ColumnHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.QRSerializerHelper;
import com.dalvodex.loterie.louisiana.util.helper.ShakeHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.SimpleItemTouchHelperCallback;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;
import com.dalvodex.loterie.louisiana.widget.SpaceItemDecoration;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own dialog listener, shake listener, weekday-checkbox click handler and receiver
 * of draw-count picks from the multiple-draws adapter.
 */
public class PlayNumberGameActivity
    extends BaseActivity
    implements
    InformationDialogFragmentListener,
    ShakeHelper.Listener,
    View.OnClickListener,
    MultipleDrawsRecyclerAdapter.NumberOfDrawsInterface {
  // region Static Fields
  private static final String TAG = "PlayNumberGameActivity";
  // endregion Static Fields

  // region Fields
  // Controls
  private RecyclerView columnContainer;

  private View columnsOverviewContainer;
  private RelativeLayout advancePlay;
  private TextView advancePlayTitle;
  /**
   * The seven weekday boxes are looked up only for Pick 3, 4 and 5 games; for other games these
   * fields and advancePlay stay null.
   */
  private CheckBox sunday;
  private CheckBox monday;

  private CheckBox tuesday;
  private CheckBox wednesday;
  private CheckBox thursday;
  private CheckBox friday;

  private CheckBox saturday;
  /**
   * Its weight sum is set to the number of multiple-draw choices, so each choice takes an equal
   * share of the row.
   */
  private LinearLayout checkboxesLin;
  private ImageView qpOptionView;
  private ImageView favoritesOptionView;
  private ImageView randomPickOptionView;
  private ImageView couponOptionView;
  private ImageView weatherOptionView;
  private ImageView statisticsOptionView;
  private ImageView clearOptionView;
  private ImageView showQrOption;
  private SensorManager sensorManager;

  private Vibrator vibrator;
  private RelativeLayout play_number_game_footer;
  private RelativeLayout extraContainer;
  /**
   * Set when the panel-count dialogs open and cleared by onActionClicked; while true, hearShake
   * ignores shakes.
   */
  private boolean isDialogShown = false;
  private CheckBox yesBox;
  private CheckBox noBox;
  private TextView extraTitle;
  private RecyclerView multipleDrawsRecycler;
  private DiscreteSeekBar multipleDrawsChoiceView;
  private View mEmptyContainer;
  private TextView mCostView;
  private TextView subtitleView;
  /**
   * Replaced by a new instance on each updateViews call and after each quick pick, so fields read
   * from it reflect the latest rebuild.
   */
  private PlayNumberGameRecyclerAdapter mPlayNumberRecyclerAdapter;
  /**
   * Supplies text colors for the empty view and is passed to every column adapter; it may be null
   * when no winning-number settings exist for the game.
   */
  private WinningNumber mWinningNumber;
  private CellConfiguration cellConfiguration;
  private ColumnsCellConfiguration columnsCellConfiguration;
  private ManualPickGameScreen manualPickGameScreen;
  private GameRulesConfiguration gameRulesConfiguration;
  private LobbyGame lobbyGame;
  /**
   * The working draft, the same object stored in MemoryCache under the lobby game id; onResume
   * replaces it with whatever is cached, so edits made by child screens appear here.
   */
  private Coupon coupon;
  private MultipleDraws multipleDraws;
  /**
   * String forms of the allowed draw counts, kept so indexOf can find the coupon's current count
   * when preselecting an entry.
   */
  private ArrayList<String> multipleDrawValues = new ArrayList<>();
  /**
   * Filled Sunday to Saturday, so an index here (0 to 6) is the value stored in
   * coupon.advancePlay.
   */
  private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
  private MultipleDrawsRecyclerAdapter multipleDrawsRecyclerAdapter;
  private Gson gson = new Gson();

  private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(PlayNumberGameActivity.this);

  // predefined listener
  OnGeneralRecyclerClickListener mOnGeneralRecyclerClickListener = new OnGeneralRecyclerClickListener() {

    // Stores the draft first so the editing screen opened below reads the current columns.
    @SuppressWarnings("unchecked") @Override
    public void onItemClicked(int position, Object data, Object extra) {
      MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
      if (mPlayNumberRecyclerAdapter != null) {

        // Reduces to: open the editor for any column not made entirely of quick-pick numbers, and
        // for all-quick-pick columns only in Pick 3, 4 or 5. A fully quick-picked Powerball column
        // therefore ignores the tap.
        if (!allNumbersAreQP(mPlayNumberRecyclerAdapter.getItem(position).id)
            || (allNumbersAreQP(mPlayNumberRecyclerAdapter.getItem(position).id)
            && (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4
            || lobbyGame.getLobbyGameId() == Statics.PICK_5))) {

          // Falls back to 0 when the column carries no available game type.
          int gameType = 0;
          // Indexes coupon.columns with the adapter position, which lines up because every adapter
          // here is built from coupon.columns.
          if (coupon.columns.size() > 0
              && coupon.columns.get(position).availableGameType != null) {
            gameType = coupon.columns.get(position).availableGameType.getGameType();
          }
          CouponPlayNumberGameActivity.show(
              PlayNumberGameActivity.this,
              lobbyGame,
              mPlayNumberRecyclerAdapter.getItem(position).id, false, gameType);
        }
      }
    }
  };

  /**
   * Listens for shakes, started in onResume and stopped in onPause.
   */
  private ShakeHelper shakeHelper;
  /**
   * Guard in setGameplayControlsEnabled so a toggle queued on the UI thread is not queued twice.
   */
  private boolean inbetweenChanges = false;
  /**
   * Mirrors the enabled state of the play controls; hearShake acts only while it is true.
   */
  private boolean handleShake = true;
  /**
   * Marks the current random pick as shake-triggered for analytics; onBtnRandomPickClicked clears
   * it at its end.
   */
  private boolean isShaking = false;

  // endregion Fields

  // region Methods
  public static void show(Context context, LobbyGame lobbyGame, boolean showCashedCoupon) {
    // show_cashed_coupon decides in handleIntent whether the cached draft is reused or replaced by
    // an empty coupon.
    Intent intent = new Intent(context, PlayNumberGameActivity.class);
    intent.putExtra("lobby_game", lobbyGame);
    intent.putExtra("show_cashed_coupon", showCashedCoupon);
    context.startActivity(intent);
  }

  public static void show(Context context, LobbyGame lobbyGame, boolean showCashedCoupon, boolean showSavedCoupon) {
    // The presence of is_saved_coupon, and not only its value, changes updateViews: it then never
    // shows the clear option, and shows the QR option when the value is true.
    Intent intent = new Intent(context, PlayNumberGameActivity.class);
    intent.putExtra("lobby_game", lobbyGame);
    intent.putExtra("show_cashed_coupon", showCashedCoupon);
    intent.putExtra("is_saved_coupon", showSavedCoupon);
    context.startActivity(intent);
  }

  public static void show(Context context, long lobbyGameId) {
    // handleIntent reads no content_id extra, so this launch lacks the lobby_game extra that the
    // screen needs.
    Intent intent = new Intent(context, PlayNumberGameActivity.class);
    intent.putExtra("content_id", lobbyGameId);
    context.startActivity(intent);
  }

  public static void showAndClearStack(Context context, LobbyGame lobbyGame) {
    // With no show_cashed_coupon extra, the launched screen starts from a fresh empty coupon
    // rather than the cached draft.
    Intent intent = new Intent(context, PlayNumberGameActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("lobby_game", lobbyGame);
    context.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogHelper.d(TAG, "onCreate");

    shakeHelper = new ShakeHelper(this);
    vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
    // Must come before setupViews, because the views read lobbyGame, gameRulesConfiguration and
    // coupon set here.
    handleIntent(getIntent());
    if (gameRulesConfiguration == null) {
      // handleIntent has already called finish() in this case; returning skips view setup that
      // would read the missing rules.
      return;
    }

    if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
      AnalyticsHelper.logScreenWithExtra(this, "PLAY.CREATE_TICKET_%s", gameRulesConfiguration.getGameName().toUpperCase());
    }

    setupViews();
    // Obtained after the views are built; onResume starts shake detection only when this is
    // non-null.
    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
  }

  @Override protected void onStart() {
    super.onStart();
    LogHelper.d(TAG, "onStart");
  }

  @Override protected void onResume() {
    super.onResume();
    LogHelper.d(TAG, "onResume");

    // Reloads the draft because screens opened from here, such as the column editor or favorites,
    // change it through MemoryCache.
    coupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());
    // Passing false scrolls the list to the last column on each return to this screen.
    updateViews(false);

    if (shakeHelper != null) {
      if (sensorManager != null) {
        shakeHelper.start(sensorManager);
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    LogHelper.d(TAG, "onPause");

    if (shakeHelper != null) {
      // Stops sensor listening while the screen is not in the foreground.
      shakeHelper.stop();
    }

    DialogManager.hideDialogs(this);

    // Cancels in-flight requests tagged with these names so their responses do not arrive after
    // the screen is paused.
    RequestManager.getInstance(this).cancelRequest("SAVE_COUPON_FAVORITES");
    RequestManager.getInstance(this).cancelRequest("RAFFLES");
  }

  @Override protected void onStop() {
    super.onStop();
    LogHelper.d(TAG, "onStop");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    LogHelper.d(TAG, "onDestroy");

    // Releases drawables held by the view tree under the root layout before asking for garbage
    // collection.
    UiHelper.unbindDrawables(findViewById(R.id.root));
    UiHelper.gc();
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Uses 16-bit RGB_565 window format with dithering enabled to smooth color banding.
    this.getWindow().setFormat(PixelFormat.RGB_565);
    this.getWindow()
        .addFlags(WindowManager.LayoutParams.FLAG_DITHER);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 1 is the name screen opened by showNameDialog; its result carries the chosen
    // name and cost (0.0 if missing) before the favorite is saved.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      coupon.name = data.getStringExtra("name");
      coupon.calculatedCost = data.getDoubleExtra("cost", 0.0);
      callSaveCouponFavorite();
    }

  }

  private void setupViews() {
    // The layout must be set before any findViewById call below.
    setContentView(R.layout.activity_play_number_game);
    handleEdge2Edge(findViewById(R.id.root));

    ImageView optionBack = (ImageView) findViewById(R.id.option_back);
    UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionBack, R.color.app_main, R.color.app_secondary);

    qpOptionView = (ImageView) findViewById(R.id.option_qp);
    favoritesOptionView = (ImageView) findViewById(R.id.option_favorites);
    randomPickOptionView = (ImageView) findViewById(R.id.option_randompick);
    couponOptionView = (ImageView) findViewById(R.id.option_coupon);
    weatherOptionView = (ImageView) findViewById(R.id.option_weather);
    statisticsOptionView = (ImageView) findViewById(R.id.option_statistics);

    // Each play-option icon is made visible and tinted only when the matching lobby play option
    // equals 1; other values leave the layout's default visibility.
    if (lobbyGame.getLobbyPlayOptions().getQuickPick() == 1) {
      qpOptionView.setVisibility(View.VISIBLE);
      UiHelper.applyColorToImageViewViaHEXFormat(qpOptionView, lobbyGame.getLobbyBackgroundSecondaryColor(), lobbyGame.getLobbyBackgroundColor());
    }
    if (lobbyGame.getLobbyPlayOptions().getFavorites() == 1) {
      favoritesOptionView.setVisibility(View.VISIBLE);
      UiHelper.applyColorToImageViewViaHEXFormat(favoritesOptionView, lobbyGame.getLobbyBackgroundSecondaryColor(), lobbyGame.getLobbyBackgroundColor());
    }
    if (lobbyGame.getLobbyPlayOptions().getDice() == 1) {
      randomPickOptionView.setVisibility(View.VISIBLE);
      UiHelper.applyColorToImageViewViaHEXFormat(randomPickOptionView, lobbyGame.getLobbyBackgroundSecondaryColor(), lobbyGame.getLobbyBackgroundColor());
    }
    if (lobbyGame.getLobbyPlayOptions().getManualPick() == 1) {
      couponOptionView.setVisibility(View.VISIBLE);
      UiHelper.applyColorToImageViewViaHEXFormat(couponOptionView, lobbyGame.getLobbyBackgroundSecondaryColor(), lobbyGame.getLobbyBackgroundColor());
    }
    if (lobbyGame.getLobbyPlayOptions().getWeather() == 1) {
      weatherOptionView.setVisibility(View.VISIBLE);
      UiHelper.applyColorToImageViewViaHEXFormat(weatherOptionView, lobbyGame.getLobbyBackgroundSecondaryColor(), lobbyGame.getLobbyBackgroundColor());
    }
    if (lobbyGame.getLobbyPlayOptions().getStatistics() == 1) {
      statisticsOptionView.setVisibility(View.VISIBLE);
      UiHelper.applyColorToImageViewViaHEXFormat(statisticsOptionView, lobbyGame.getLobbyBackgroundSecondaryColor(), lobbyGame.getLobbyBackgroundColor());
    }

    // Color.parseColor throws on a malformed color string; catching it lets the rest of the screen
    // build with the default background.
    try {
      View container = findViewById(R.id.container);
      container.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    columnContainer = (RecyclerView) findViewById(R.id.columns_overview);
    // Needs columnContainer assigned on the line before.
    setupRecyclerColumnView();

    mEmptyContainer = findViewById(R.id.empty_container);

    ImageView imageView = (ImageView) mEmptyContainer.findViewById(R.id.image);

    String drawableName = "";
    // Picks the explanation image by game family: the draw games share one drawable and Pick 3, 4
    // and 5 share another; any other game keeps the empty name.
    if (lobbyGame.getLobbyGameId() == Statics.POWERBALL
        || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS
        || lobbyGame.getLobbyGameId() == Statics.LOTO
        || lobbyGame.getLobbyGameId() == Statics.EASY_5) {
      drawableName = "play_options_expl";
    } else if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
      drawableName = "p_play_options_expl";
    }
    int imageResource = UiHelper.getLocalizedResourceIdentifier(this, UiHelper.ResourceType.DRAWABLE, drawableName);
    imageView.setImageResource(imageResource);

    final ImageView imageUp = (ImageView) mEmptyContainer.findViewById(R.id.image_up);
    imageUp.getLayoutParams().width = UiHelper.dpToPx(getResources(), 64);
    imageUp.getLayoutParams().height = UiHelper.dpToPx(getResources(), 64);
    imageUp.setImageResource(R.drawable.ic_hand);
    // Moves the hand icon from 8 dp above to 8 dp below its place, one second per pass, reversing
    // forever, to point the user at the options.
    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -UiHelper.dpToPx(getResources(), 8), UiHelper.dpToPx(getResources(), 8));
    translateAnimation.setInterpolator(new AccelerateInterpolator());
    translateAnimation.setDuration(1000);
    translateAnimation.setRepeatCount(Animation.INFINITE);
    translateAnimation.setRepeatMode(Animation.REVERSE);
    imageUp.startAnimation(translateAnimation);

    TextView txtTitle = (TextView) mEmptyContainer.findViewById(R.id.title);
    txtTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

    subtitleView = (TextView) mEmptyContainer.findViewById(R.id.subtitle);
    subtitleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

    TextView txtInformation = (TextView) mEmptyContainer.findViewById(R.id.information);
    txtInformation.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

    columnsOverviewContainer = findViewById(R.id.columns_overview_container);
    // Text and background colors come from the winning-number settings only when they exist; a bad
    // color string stops the remaining color calls but not view setup.
    if (mWinningNumber != null) {
      try {
        imageUp.setColorFilter(Color.parseColor(mWinningNumber.getDetailsTextColor()));
        txtTitle.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
        subtitleView.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
        txtInformation.setTextColor(Color.parseColor(mWinningNumber.getDetailsTextColor()));
        columnsOverviewContainer.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    mCostView = (TextView) findViewById(R.id.cost);
    mCostView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

    TextView txtSubmit = (TextView) findViewById(R.id.submit);
    txtSubmit.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
    UiHelper.applyColorToTextViewViaHEXFormat(txtSubmit, lobbyGame.getLobbyBackgroundSecondaryColor());

    clearOptionView = (ImageView) findViewById(R.id.option_clear);
    UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), clearOptionView, R.color.app_main, R.color.app_secondary);
    // Hidden until updateViews finds at least one column.
    clearOptionView.setVisibility(View.GONE);

    showQrOption = (ImageView) findViewById(R.id.option_barcode);

    ImageView saveOption = (ImageView) findViewById(R.id.option_save);
    UiHelper.applyColorToImageViewViaHEXFormat(saveOption, lobbyGame.getLobbyBackgroundSecondaryColor(), lobbyGame.getLobbyBackgroundColor());
    // The save icon is tinted but kept hidden.
    saveOption.setVisibility(View.GONE);

    ImageView moreOption = (ImageView) findViewById(R.id.option_more);
    UiHelper.applyColorToImageViewViaHEXFormat(moreOption, lobbyGame.getLobbyBackgroundSecondaryColor(), lobbyGame.getLobbyBackgroundColor());

    play_number_game_footer = (RelativeLayout) findViewById(R.id.play_number_game_footer);
    // The footer appears only once updateViews sees columns.
    play_number_game_footer.setVisibility(View.GONE);

    // The advance-play views exist only for Pick games; updateViews and showEmptyView touch
    // advancePlay under the same game check.
    if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
      advancePlay = (RelativeLayout) findViewById(R.id.advancePlayContainer);
      advancePlayTitle = (TextView) findViewById(R.id.advancePlayTitle);
      sunday = (CheckBox) findViewById(R.id.sundayCheckBox);
      monday = (CheckBox) findViewById(R.id.mondayCheckBox);
      tuesday = (CheckBox) findViewById(R.id.tuesdayCheckBox);
      wednesday = (CheckBox) findViewById(R.id.wednesdayCheckBox);
      thursday = (CheckBox) findViewById(R.id.thursdayCheckBox);
      friday = (CheckBox) findViewById(R.id.fridayCheckBox);
      saturday = (CheckBox) findViewById(R.id.saturdayCheckBox);
      checkBoxes.add(sunday);
      checkBoxes.add(monday);
      checkBoxes.add(tuesday);
      checkBoxes.add(wednesday);
      checkBoxes.add(thursday);
      checkBoxes.add(friday);
      checkBoxes.add(saturday);


      for (CheckBox cb : checkBoxes
          ) {
        // Routes every weekday tap to onClick, which keeps at most one box checked.
        cb.setOnClickListener(this);
      }
      if (manualPickGameScreen != null) {
        advancePlayTitle.setText(manualPickGameScreen.getMpFutureDrawsSelectionOptions().getMessage());
      }
    }

    // INVISIBLE rather than GONE keeps the icon's space in the layout.
    moreOption.setVisibility(View.INVISIBLE);

    // checkboxesLin
    checkboxesLin = (LinearLayout) findViewById(R.id.checkboxes_lin);

    multipleDrawsRecycler = (RecyclerView) findViewById(R.id.multiple_draws_recycler);

    // The multiple-draws picker is built only when the rules define it; otherwise multipleDraws
    // stays null.
    if ((gameRulesConfiguration.getMultipleDraws() != null)) {
      multipleDraws = gameRulesConfiguration.getMultipleDraws();
      TextView multipleDrawsTextView = (TextView) findViewById(R.id.multiple_draws_title);
      if (manualPickGameScreen != null) {
        try {
          multipleDrawsTextView.setText(manualPickGameScreen.getMpMultiDrawsSelectionOptions().getMessage());
          multipleDrawsTextView.setTextColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      checkboxesLin.setWeightSum(multipleDraws.getAvailableSelections().size());
      for (int multipleDraw : multipleDraws.getAvailableSelections()) {
        multipleDrawValues.add(Integer.toString(multipleDraw));
      }
      // Preselects the coupon's stored count. For example, with choices [1, 2, 5, 10] and
      // coupon.multipleDraws 5, "5" is found at index 2; a count not in the list gives -1.
      if (coupon.multipleDraws > 0) {
        int selectedPosition = multipleDrawValues.indexOf(Integer.toString(coupon.multipleDraws));
        multipleDrawsRecyclerAdapter = new MultipleDrawsRecyclerAdapter(
            PlayNumberGameActivity.this,
            multipleDrawValues,
            selectedPosition,
            PlayNumberGameActivity.this);
      } else {
        multipleDrawsRecyclerAdapter = new MultipleDrawsRecyclerAdapter(
            PlayNumberGameActivity.this,
            multipleDrawValues,
            PlayNumberGameActivity.this);
      }

      multipleDrawsRecycler.setLayoutManager(new LinearLayoutManager(
          this, LinearLayoutManager.HORIZONTAL, false));
      // Adds a 40-unit spacing decoration between draw-count items.
      multipleDrawsRecycler.addItemDecoration(new SpaceItemDecoration(40));
      multipleDrawsRecycler.setAdapter(multipleDrawsRecyclerAdapter);
    }


    extraContainer = (RelativeLayout) findViewById(R.id.extraContainer);

    // The extra-game row shows for Powerball, for Easy 5, and for Mega Millions only while
    // DateHelper.isBeforeMegaMillionsChange() is true.
    if (lobbyGame.getLobbyGameId() == Statics.POWERBALL
        || (lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS && DateHelper.isBeforeMegaMillionsChange())
        || lobbyGame.getLobbyGameId() == Statics.EASY_5) {
      extraContainer.setVisibility(View.VISIBLE);
      yesBox = (CheckBox) findViewById(R.id.yes_Check_Extra);
      // Set before the listener is attached, so this initial state triggers no repricing; a
      // secondary game id above 0 means the extra is on.
      yesBox.setChecked((coupon.secondaryGame > 0));
      yesBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            // Copies the extra game's id and cost from the rules; the cost is narrowed from double
            // to float.
            coupon.secondaryGame = gameRulesConfiguration.getSecondaryGameId();
            coupon.secondaryGameCost = Double.valueOf(gameRulesConfiguration.getSecondaryGameCost()).floatValue();
          } else {
            coupon.secondaryGame = 0;
            coupon.secondaryGameCost = 0;
          }
          // Keeps the two boxes opposite; noBox is assigned below, but by the time a user tap
          // fires this listener it is set.
          noBox.setChecked(!isChecked);
          updateViews(false);
        }
      });
      noBox = (CheckBox) findViewById(R.id.no_Check_Extra);
      noBox.setChecked(coupon.secondaryGame == 0 ? true : false);
      // Checking no clears the extra and unchecks yes. Unchecking no while yes is off re-checks
      // no, so one of the pair always stays checked.
      noBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            coupon.secondaryGame = 0;
            coupon.secondaryGameCost = 0;
            yesBox.setChecked(false);
          } else {
            if (!yesBox.isChecked()) {
              noBox.setChecked(true);
            }
          }
          updateViews(false);
        }
      });
      extraTitle = (TextView) findViewById(R.id.extraTitle);
      // Turns literal backslash-n sequences in the configured label into real line breaks.
      extraTitle.setText(gameRulesConfiguration.getSecondaryGameLabel().replace("\\n", System.getProperty("line.separator")));
    }
  }

  private void setupRecyclerColumnView() {
    if (lobbyGame != null) {
      try {
        // A bad lobby color only logs the error and keeps the default background.
        columnContainer.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    columnContainer.setLayoutManager(new LinearLayoutManager(this));
    // add dividing lines
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(PlayNumberGameActivity.this, DividerItemDecoration.VERTICAL);
    columnContainer.addItemDecoration(dividerItemDecoration);

    // Builds an adapter only when a coupon with a column list exists. updateViews later replaces
    // it on every refresh.
    if (coupon != null && coupon.columns != null) {
      // instantiate and add the adapter
      mPlayNumberRecyclerAdapter = new PlayNumberGameRecyclerAdapter(
          this,
          gameRulesConfiguration.getCostPerColumn(),
          columnsCellConfiguration,
          coupon.columns,
          mOnGeneralRecyclerClickListener,
          coupon.multipleDraws,
          coupon.system,
          mWinningNumber,
          coupon,
          this);
      columnContainer.setAdapter(mPlayNumberRecyclerAdapter);
    }

    // make items swipeable
    ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mPlayNumberRecyclerAdapter);
    ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
    touchHelper.attachToRecyclerView(columnContainer);
  }

  /**
   * Finds the column by case-insensitive id (the last match wins) and reports whether every number
   * in it was quick-picked. It returns true when no column matches or the column has no numbers.
   * For example, numbers flagged QP, QP, manual give false.
   */
  public boolean allNumbersAreQP(String columnId) {
    Column col = null;
    for (Column column : coupon.columns
        ) {
      if (column.id.equalsIgnoreCase(columnId)) {
        col = column;
      }
    }
    if (col != null) {
      for (com.dalvodex.loterie.louisiana.core.model.game.Number number : col.numbers
          ) {
        if (true != number.isQP) {
          return false;
        }
      }
    }
    return true;

  }

  /**
   * True only for Pick 3, 4 or 5 when some listed column is fully quick-picked and its game type
   * name is "combo", ignoring case; the QR screen receives this flag.
   */
  public boolean thereIsQPCombo() {
    boolean thereIsQPCombo = false;
    if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
      for (int i = 0; i < mPlayNumberRecyclerAdapter.getItemCount(); i++) {
        if (allNumbersAreQP(mPlayNumberRecyclerAdapter.getItem(i).id) && mPlayNumberRecyclerAdapter.getItem(i).availableGameType.getGameTypeName().toLowerCase().equals("combo")) {
          thereIsQPCombo = true;
        }
      }
    }
    return thereIsQPCombo;
  }


  /**
   * Update coupon details
   */
  public void updateViews(boolean disableAutoScroll) {
    UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), clearOptionView, R.color.app_main, R.color.app_secondary);

    if (coupon == null || coupon.columns == null || coupon.columns.size() <= 0) {
      showEmptyView();
    } else {
      mEmptyContainer.setVisibility(View.GONE);
      // Starts an evaluator run whose callback later writes the cost text; the steps below do not
      // wait for it.
      calculateCost();
      columnContainer.setVisibility(View.VISIBLE);

      // Uses the same game and date condition as setupViews, so the extra row only reappears where
      // it was built.
      if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || (lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS && DateHelper.isBeforeMegaMillionsChange()) || lobbyGame.getLobbyGameId() == Statics.EASY_5) {
        extraContainer.setVisibility(View.VISIBLE);
      }
      if (gameRulesConfiguration.getMultipleDraws() != null) {
        findViewById(R.id.multiple_draws_content).setVisibility(View.VISIBLE);
      } else {
        findViewById(R.id.multiple_draws_content).setVisibility(View.GONE);
      }

      if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
        advancePlay.setVisibility(View.VISIBLE);
      }

      if (!disableAutoScroll) {
        columnContainer.scrollToPosition(coupon.columns.size() - 1);
      }
      // Rebuilt on every refresh so per-column cost, draw count, system and the column list match
      // the current coupon.
      mPlayNumberRecyclerAdapter = new PlayNumberGameRecyclerAdapter(
          PlayNumberGameActivity.this,
          gameRulesConfiguration.getCostPerColumn(),
          columnsCellConfiguration,
          coupon.columns,
          mOnGeneralRecyclerClickListener,
          coupon.multipleDraws,
          coupon.system,
          mWinningNumber,
          coupon,
          PlayNumberGameActivity.this);
      columnContainer.setAdapter(mPlayNumberRecyclerAdapter);

      play_number_game_footer.setVisibility(View.VISIBLE);
      // getExtras is non-null here because handleIntent required the lobby_game extra. A true
      // is_saved_coupon swaps the clear option for the QR option; false leaves both as they were.
      if (getIntent().getExtras().containsKey("is_saved_coupon")) {
        boolean isSavedCoupon = (boolean) getIntent().getSerializableExtra("is_saved_coupon");
        showQrOption = (ImageView) findViewById(R.id.option_barcode);
        if (isSavedCoupon) {
          showQrOption.setVisibility(View.VISIBLE);
          clearOptionView.setVisibility(View.GONE);
        }
      } else {
        clearOptionView.setVisibility(View.VISIBLE);
      }
      // Restores the selected weekday from the stored index, Sunday 0 through Saturday 6; -1 means
      // no advance play.
      if (coupon != null && coupon.advancePlay > -1) {
        checkBoxes.get(coupon.advancePlay).setChecked(true);
      }
    }

    // Clean value if the columns are empty
    clearMultiplierIfEmpty();

  }

  private void showEmptyView() {
    if (coupon != null) {
      // Resets the coupon's additional-games map to an empty string whenever the list is empty.
      coupon.setAdditionalGamesMap("");
    }
    columnContainer.setVisibility(View.GONE);

    // Hides the extra row for Mega Millions without the date check used when showing it.
    if (lobbyGame.getLobbyGameId() == Statics.POWERBALL || lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS || lobbyGame.getLobbyGameId() == Statics.EASY_5) {
      extraContainer.setVisibility(View.GONE);
    }
    if (gameRulesConfiguration.getMultipleDraws() != null) {
      findViewById(R.id.multiple_draws_content).setVisibility(View.GONE);
    }

    if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
      advancePlay.setVisibility(View.GONE);
    }
    play_number_game_footer.setVisibility(View.GONE);
    clearOptionView.setVisibility(View.GONE);
    // An empty coupon always displays a zero cost, without calling the evaluator.
    mCostView.setText(CurrencyHelper.formatAmount(0.0));
    // Greets the active user by first name, or falls back to the generic welcome text.
    if (UserHelper.getActiveUserInformation(this) != null) {
      subtitleView.setText(String.format(
          getString(R.string.welcome_user_en),
          UserHelper.getActiveUserInformation(this).getFirstName()));
    } else {
      subtitleView.setText(R.string.welcome_en);
    }
    mEmptyContainer.setVisibility(View.VISIBLE);
  }

  public void onBtnBackClicked(View view) {
    finish();
  }

  public void onBtnMoreClicked(View view) {
    MoreOptionsNumberGameActivity.show(PlayNumberGameActivity.this, lobbyGame);
  }

  /**
   * Like favorites and weather, it checks the panel limit first and needs a connection. When
   * offline it shows the settings dialog, whose SETTINGS action opens Wi-Fi settings in
   * onActionClicked.
   */
  public void onBtnStatisticsClicked(View view) {
    if (!hasExceededNumberOfPanels()) {
      // Disable and enable both run right away, because starting the next screen returns at once.
      disableGameplayControls();
      if (mConnectivityHelper.isOnline()) {
        StatisticsNumberGameActivity.show(PlayNumberGameActivity.this, lobbyGame);
      } else {
        DialogManager.showInformationSettingsDialog(this);
      }
      enableGameplayControls();
    } else {
      showNumberOfPanelsExceededMessage();
    }
  }

  /**
   * Only asks for confirmation; the columns are cleared when the OK_DELETE action comes back to
   * onActionClicked.
   */
  public void onBtnClearClicked(View view) {
    if (coupon != null && coupon.columns != null && coupon.columns.size() > 0) {
      DialogManager.showInformationMessageDialogType(this, getString(R.string.information_delete_all_columns),
          getString(R.string.subscription_title), getString(R.string.no), getString(R.string.yes),
          InformationDialogAction.TYPE.CANCEL, InformationDialogAction.TYPE.OK_DELETE, true);

    }
  }

  public void onBtnCouponClicked(View view) {
    if (!hasExceededNumberOfPanels()) {
      // Stores the draft so the editor opened for a new column (null id, true flag) sees current
      // columns and the coupon's game type.
      MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
      CouponPlayNumberGameActivity.show(
          PlayNumberGameActivity.this,
          lobbyGame,
          null,
          true,
          coupon.availableGameType
      );
    } else {
      showNumberOfPanelsExceededMessage();
    }
  }

  public void onBtnRandomPickClicked(View view) {
    if (!hasExceededNumberOfPanels()) {
      disableGameplayControls();

      // The analytics event name tells shake-triggered picks apart from button picks.
      if (isShaking) {
        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
          AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME",
              String.format("SHAKE_PLAY_%s", gameRulesConfiguration.getGameName().toUpperCase()));
        }
      } else {
        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
          AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME",
              String.format("RANDOM_PLAY_%s", gameRulesConfiguration.getGameName().toUpperCase()));
        }
      }

      // Defaults to 1; with configured multipliers it takes the second allowed value (index 1), so
      // that list must hold at least two entries.
      int multiplier = 1;
      if (gameRulesConfiguration.getPanels().get(0).getMultipliers() != null) {
        multiplier = gameRulesConfiguration.getPanels().get(0).getMultipliers().getAvailableSelections().get(1);
      }
      LogHelper.d("ProgressMultiplier =", "" + multiplier);

      // A placeholder column is put at the front while the evaluator picks numbers for the coupon.
      final Column currentColumn = new Column(gameRulesConfiguration, ColumnOriginType.QUICK_PICK);
      currentColumn.multiplier = multiplier;
      coupon.columns.add(0, currentColumn);
      JSEvaluatorHelper.getInstance(PlayNumberGameActivity.this)
          .quickPick(
              coupon,
              gameRulesConfiguration,
              new ArrayList<Integer>(),
              new JsCallback() {
                @Override public void onResult(String result) {
                  CouponObjectValidation couponObjectValidation = JSEvaluatorHelper.getInstance(PlayNumberGameActivity.this).handleJSResultQP(result);
                  // Only a result with boards replaces the placeholder; the generated column is
                  // appended at the end. Without boards nothing is added, but the controls are
                  // enabled again.
                  if (couponObjectValidation.getPanels() != null && couponObjectValidation.getPanels().get(0).getBoards() != null) {
                    if (coupon.columns.contains(currentColumn)) {
                      coupon.columns.remove(currentColumn);
                    }
                    coupon.columns.add(ColumnHelper
                        .createQPColumn(
                            couponObjectValidation.getPanels().get(0).getBoards(),
                            couponObjectValidation.getPanels().get(0).getxPickMultipliers(),
                            PlayNumberGameActivity.this,
                            gameRulesConfiguration));
                    MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
                    updateViews(false);
                  }
                  enableGameplayControls();
                }
              });
      // Remove the temporary column if it is still in the list
      if (coupon.columns.contains(currentColumn)) {
        coupon.columns.remove(currentColumn);
        mPlayNumberRecyclerAdapter = new PlayNumberGameRecyclerAdapter(
            PlayNumberGameActivity.this,
            gameRulesConfiguration.getCostPerColumn(),
            columnsCellConfiguration,
            coupon.columns,
            mOnGeneralRecyclerClickListener,
            coupon.multipleDraws,
            coupon.system,
            mWinningNumber,
            coupon,
            PlayNumberGameActivity.this);
        columnContainer.setAdapter(mPlayNumberRecyclerAdapter);
      }
    } else {
      showNumberOfPanelsExceededMessage();
    }
    // Clears the shake flag after every attempt, including one blocked by the panel limit.
    if (isShaking) {
      isShaking = false;
    }
  }

  /**
   * Works like the random pick, but it uses the first allowed multiplier (index 0), the TRUE_QP
   * origin and createTrueQPColumn, and logs no analytics event.
   */
  public void onBtnTrueQuickPickClicked(View view) {
    if (!hasExceededNumberOfPanels()) {
      disableGameplayControls();

      int multiplier = 1;
      if (gameRulesConfiguration.getPanels().get(0).getMultipliers() != null) {
        multiplier = gameRulesConfiguration.getPanels().get(0).getMultipliers().getAvailableSelections().get(0);
      }
      LogHelper.d("ProgressMultiplier =", "" + multiplier);

      final Column currentColumn = new Column(gameRulesConfiguration, ColumnOriginType.TRUE_QP);
      currentColumn.multiplier = multiplier;
      coupon.columns.add(0, currentColumn);
      JSEvaluatorHelper.getInstance(PlayNumberGameActivity.this).quickPick(
          coupon,
          gameRulesConfiguration,
          new ArrayList<Integer>(),
          new JsCallback() {
            @Override public void onResult(String result) {
              CouponObjectValidation couponObjectValidation = JSEvaluatorHelper.getInstance(PlayNumberGameActivity.this).handleJSResultQP(result);
              if (couponObjectValidation.getPanels() != null && couponObjectValidation.getPanels().get(0).getBoards() != null) {
                if (coupon.columns.contains(currentColumn)) {
                  coupon.columns.remove(currentColumn);
                }
                coupon.columns.add(
                    ColumnHelper.createTrueQPColumn(
                        couponObjectValidation.getPanels().get(0).getBoards(),
                        couponObjectValidation.getPanels().get(0).getxPickMultipliers(),
                        PlayNumberGameActivity.this,
                        gameRulesConfiguration));
                MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
                updateViews(false);

              }
              enableGameplayControls();

            }
          }
      );
      // Remove the temporary column if it is still in the list
      if (coupon.columns.contains(currentColumn)) {
        coupon.columns.remove(currentColumn);
        mPlayNumberRecyclerAdapter = new PlayNumberGameRecyclerAdapter(
            PlayNumberGameActivity.this,
            gameRulesConfiguration.getCostPerColumn(),
            columnsCellConfiguration,
            coupon.columns,
            mOnGeneralRecyclerClickListener,
            coupon.multipleDraws,
            coupon.system,
            mWinningNumber,
            coupon,
            PlayNumberGameActivity.this);
        columnContainer.setAdapter(mPlayNumberRecyclerAdapter);
      }
    } else {
      showNumberOfPanelsExceededMessage();
    }
  }

  public void onBtnFavoritesClicked(View view) {
    if (!hasExceededNumberOfPanels()) {
      disableGameplayControls();
      if (mConnectivityHelper.isOnline()) {
        FavoriteNumbersPickActivity.show(PlayNumberGameActivity.this, lobbyGame);
      } else {
        DialogManager.showInformationSettingsDialog(this);
      }
      enableGameplayControls();
    } else {
      showNumberOfPanelsExceededMessage();
    }
  }

  public void onBtnWeatherClicked(View view) {
    if (!hasExceededNumberOfPanels()) {
      disableGameplayControls();
      if (mConnectivityHelper.isOnline()) {
        WeatherActivity.show(PlayNumberGameActivity.this, lobbyGame);
      } else {
        DialogManager.showInformationSettingsDialog(this);
      }
      enableGameplayControls();
    } else {
      showNumberOfPanelsExceededMessage();
    }
  }

  public void onBtnBarcodeClicked(View view) {
    showCouponBarcode();
  }

  public void onBtnSaveClicked(View view) {
    // The null check short-circuits first, so columns is read only on an existing coupon.
    if (coupon == null || coupon.columns.size() == 0) {
      DialogManager.showInformationMessageDialog(this, getString(R.string.empty_coupon_en), getString(R.string.error_en));
    } else {
      // Evaluates for a favorite save; on success the name screen opens.
      validateCoupon(false, true);
    }
  }

  public void onBtnSubmitClicked(View view) {
    // Ensures a coupon exists and is stored before the column count is checked.
    if (coupon ==null){
      coupon = new Coupon(gameRulesConfiguration);
    }
    MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
    if (coupon.columns.size() < 1) {
      showNumberOfPanelsRequiredMessage(1);
    } else {
      // The analytics event differs for a ticket with the extra game, naming the extra option for
      // Powerball, Mega Millions and Easy 5.
      if (coupon.secondaryGame == 0) {
        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
          AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME",
              String.format("TICKET_PLAY__%s", gameRulesConfiguration.getGameName().toUpperCase()));
        }
      } else {
        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
          if (gameRulesConfiguration.getGameId() == Statics.POWERBALL) {
            AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME",
                String.format("TICKET_PLAY_%s_WITH_OPTION_%s", gameRulesConfiguration.getGameName().toUpperCase(), "POWERPLAY"));
          } else if (gameRulesConfiguration.getGameId() == Statics.MEGA_MILLIONS) {
            AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME",
                String.format("TICKET_PLAY_%s_WITH_OPTION_%s", gameRulesConfiguration.getGameName().toUpperCase(), "MEGAPLIER"));
          } else if (gameRulesConfiguration.getGameId() == Statics.EASY_5) {
            AnalyticsHelper.logEventWithCategoryAndAction(this, "PLAY_GAME",
                String.format("TICKET_PLAY_%s_WITH_OPTION_%s", gameRulesConfiguration.getGameName().toUpperCase(), "EZMATCH"));
          }
        }
      }
      // Evaluates for verification; on success a logged-in user goes to the verify screen and
      // others to the after-play screen.
      validateCoupon(true, false);

    }
  }

  private void showCouponBarcode() {
    String amount = CurrencyHelper.formatAmount(0.0);
    // For Pick games a positive cost with a fraction keeps trailing zeros. For example, 1.5 gives
    // 1.5 % 1 = 0.5 and uses the trailing-zero format, while 2.0 uses the plain format.
    if ((lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) && coupon.calculatedCost > 0.0 && coupon.calculatedCost % 1 != 0) {
      amount = CurrencyHelper.formatAmountWithFollowingZeros(coupon.calculatedCost);
    } else {
      amount = CurrencyHelper.formatAmount(coupon.calculatedCost);
    }

    // Serializes the coupon into the QR text shown with the amount and the combo flag.
    String qrCode = QRSerializerHelper.createQRCodeForCoupon(coupon, PlayNumberGameActivity.this);
    QRCodeActivity.show(PlayNumberGameActivity.this, qrCode, amount, thereIsQPCombo(), false);
  }

  /**
   * toBeVerified and tobeFavoriteSaved pick the outcome: favorite save opens the name dialog,
   * verification opens the verify screen for a logged-in user, else the after-play screen (and
   * closes this one), and neither only recomputes the cost shown.
   */
  private void validateCoupon(final boolean toBeVerified, final boolean tobeFavoriteSaved) {
    // Built before the asynchronous evaluation and handed to the result handler together with the
    // raw result.
    final CouponObjectValidation couponObjectValidation = coupon.createCouponObjectValidation(false);
    JSEvaluatorHelper.getInstance(this).evaluate(
        coupon,
        gameRulesConfiguration,
        new JsCallback() {
          @Override public void onResult(String result) {
            // When the handler rejects the result, none of the branches below runs.
            if (JSEvaluatorHelper.getInstance(PlayNumberGameActivity.this).handleJSEvaluatorResult(result, PlayNumberGameActivity.this, couponObjectValidation, toBeVerified)) {
              if (tobeFavoriteSaved) {
                showNameDialog();
              } else {
                if (toBeVerified && UserHelper.getActiveUserInformation(PlayNumberGameActivity.this) != null) {
                  VerifyTicketNumberGameActivity.show(PlayNumberGameActivity.this, lobbyGame.getLobbyGameId());
                } else if (toBeVerified) {
                  AfterPlayNumberGameActivity.show(PlayNumberGameActivity.this, lobbyGame, true, "", false);
                  // Closes this screen after opening the after-play screen, so going back does not
                  // return to it.
                  PlayNumberGameActivity.this.finish();
                } else {
                  handleJSEvaluatorResultForCostCalculation(result);
                }
              }
            }
          }
        });
  }

  /**
   * Both actions use OK types, which onActionClicked handles in its default branch without doing
   * anything.
   */
  private void showLoginDialog() {
    InformationDialogAction cancelAction = new InformationDialogAction();
    cancelAction.action = getString(R.string.cancel_en);
    cancelAction.type = InformationDialogAction.TYPE.OK_FAILURE;

    InformationDialogAction loginAction = new InformationDialogAction();
    loginAction.action = getString(R.string.login_now_en);
    loginAction.type = InformationDialogAction.TYPE.OK_SUCCESS;

    DialogManager.showInformationDialog(PlayNumberGameActivity.this, this,
        getString(R.string.error_en), getString(R.string.information_login_required_en),
        cancelAction, loginAction);
  }

  @Override public void hearShake() {
    // Ignored while a dialog is open or while the play controls are disabled.
    if (!isDialogShown && handleShake) {
      vibrator.vibrate(250);
      // Marks the pick as shake-triggered before reusing the random-pick path.
      isShaking = true;
      onBtnRandomPickClicked(null);
    }
  }

  @SuppressWarnings("ConstantConditions")
  @Override public void onClick(View v) {
    // Each weekday id maps to its own box, and setupCheckboxes keeps the selection exclusive.
    switch (v.getId()) {
      case R.id.fridayCheckBox:
        setupCheckboxes(friday);

        break;
      case R.id.mondayCheckBox:
        setupCheckboxes(monday);
        break;
      case R.id.saturdayCheckBox:
        setupCheckboxes(saturday);
        break;
      case R.id.sundayCheckBox:
        setupCheckboxes(sunday);
        break;
      case R.id.thursdayCheckBox:
        setupCheckboxes(thursday);
        break;
      case R.id.tuesdayCheckBox:
        setupCheckboxes(tuesday);
        break;
      case R.id.wednesdayCheckBox:
        setupCheckboxes(wednesday);
        break;
    }
  }

  @Override
  public void onActionClicked(InformationDialogAction.TYPE type) {
    // Any action clears the flag, so shakes are accepted again after a dialog is dismissed.
    isDialogShown = false;
    switch (type) {
      case OK_DELETE:
        if (coupon != null) {
          // Empties the list but keeps the coupon object, stores it, and lets updateViews fall
          // into the empty view.
          coupon.columns.clear();
          MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
          updateViews(false);
        }
        break;
      case CANCEL:
        LogHelper.d("CANCEL", "CANCEL");
        break;
      case SETTINGS:
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  //endregion Methods
  
  /**
   Handle Intent Extra's
   */
  private void handleIntent(Intent intent) {
    // Without the lobby game the screen cannot be built, so it closes at once.
    lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");
    if (lobbyGame == null) {
      finish();
      return;
    }
    // A missing "show_cashed_coupon" reads as false. The show(Context, long) entry point only
    // puts "content_id", so it gives no lobby game and the screen closes above.
    boolean showCache = intent.getBooleanExtra("show_cashed_coupon", false);
    // Load Game rules configuration
    GUIFormat guiFormatConfiguration = SharedPreferencesHelper.
        getGUIFormatConfiguration(this);
    // Cell, layout and rule settings are all looked up by the lobby game id.
    cellConfiguration = SharedPreferencesHelper.getCellConfiguration(this);
    columnsCellConfiguration = cellConfiguration.getColumnCellConfigurationById(lobbyGame.getLobbyGameId());
    manualPickGameScreen = guiFormatConfiguration
        .getManualPickGameScreenByGameId(lobbyGame.getLobbyGameId());
    gameRulesConfiguration = SharedPreferencesHelper.
        getGameRulesConfiguration(getApplicationContext())
        .getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());
    // finish() only schedules the close; the return here and the check in onCreate keep a null
    // gameRulesConfiguration away from the coupon setup and setupViews.
    if (gameRulesConfiguration == null) {
      finish();
      return;
    }

    // A false flag drops any cached draft, so the new coupon below replaces it in MemoryCache.
    if (showCache) {
      coupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());
    } else {
      coupon = null;
    }
    if (coupon == null) {
      coupon = new Coupon(gameRulesConfiguration);
      MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
    }
    // May leave mWinningNumber null; setupViews checks for that before applying its colors.
    mWinningNumber = SharedPreferencesHelper.getGUIFormatConfiguration(this)
        .getGuiConfiguration().getWinningNumberByGameId(lobbyGame.getLobbyGameId());
  }

  /**
   Method to check if the maximum number of panels has been reached.
   @return true if the maximum number of panels has been reached, false otherwise
   */
  private boolean hasExceededNumberOfPanels() {
    // Ensures a coupon exists so the count below never reads a null coupon.
    if (coupon == null) {
      coupon = new Coupon(gameRulesConfiguration);
      MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
    }
    // True once the count reaches the limit. With a first-panel limit of 5, five columns already
    // give true, so a sixth cannot be added.
    return coupon.columns.size() >= gameRulesConfiguration.getPanels().get(0).getNumberOfPanels();
  }

  private void showNumberOfPanelsExceededMessage() {
    // Blocks shakes until the dialog's action resets the flag.
    isDialogShown = true;
    InformationDialogAction okAction = new InformationDialogAction();
    okAction.action = getString(R.string.ok);
    okAction.type = InformationDialogAction.TYPE.OK_FAILURE;

    DialogManager.showInformationDialog(this, this,
        getString(R.string.error_en),
        getString(R.string.information_maximum_number_of_plays_reached_en),
        null,
        okAction);
  }

  private void showNumberOfPanelsRequiredMessage(int minNumberOfPanels) {
    isDialogShown = true;
    InformationDialogAction okAction = new InformationDialogAction();
    okAction.action = getString(R.string.ok);
    okAction.type = InformationDialogAction.TYPE.OK_FAILURE;

    DialogManager.showInformationDialog(this, this,
        getString(R.string.error_en),
        "You have to play at least " + minNumberOfPanels + " boards",
        null,
        okAction);
  }


  /**
   * Calls the JS Evaluator for the current coupon.
   */
  private void calculateCost() {

    // Creates an empty coupon if none exists, but does not store it in MemoryCache.
    if (coupon == null) {
      coupon = new Coupon(gameRulesConfiguration);
    }
    // Neither flag set means the evaluator result ends in
    // handleJSEvaluatorResultForCostCalculation.
    validateCoupon(false, false);
  }

  private void handleJSEvaluatorResultForCostCalculation(String result) {
    double cost = 0.0;
    // Accepts only results shaped "OK,<cost>". For example, "OK,2.5" yields 2.5, and any other
    // result leaves the cost at 0.
    if (!UtilitiesHelper.isEmpty(result) && result.startsWith("OK,")) {
      String costStr = result.split(",")[1];
      cost = Double.parseDouble(costStr);

      if (coupon != null) {
        coupon.calculatedCost = Double.parseDouble(costStr);
      }
    }
    if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
      boolean hasLessThanSign = false;
      String formattedValue;
      // Pick games keep trailing zeros for fractional costs and otherwise use the plain format.
      if (cost % 1 != 0) {
        formattedValue = CurrencyHelper.formatAmountWithFollowingZeros(cost);
      } else {
        formattedValue = CurrencyHelper.formatAmount(cost);
      }
      // Uses the same fully-quick-picked combo test as thereIsQPCombo to mark the cost as an upper
      // bound.
      for (int i = 0; i < mPlayNumberRecyclerAdapter.getItemCount(); i++) {
        if (allNumbersAreQP(mPlayNumberRecyclerAdapter.getItem(i).id)
            && mPlayNumberRecyclerAdapter.getItem(i).availableGameType.getGameTypeName().toLowerCase().equals("combo")) {
          hasLessThanSign = true;
        }
      }
      if (hasLessThanSign) {
        // The contains check stops the prefix from being added twice. For example, a cost of 3
        // with such a column shows "≤ " followed by the formatted 3.
        if (!formattedValue.contains("\u2264")) {
          formattedValue = "\u2264" + " " + formattedValue;
        }
      }
      mCostView.setText(formattedValue);
    } else {
      mCostView.setText(CurrencyHelper.formatAmount(cost));
    }
  }

  private void showNameDialog() {
    Intent nameIntent = new Intent(this, FavoritesNameActivity.class);
    nameIntent.putExtra("name", coupon.name);
    nameIntent.putExtra("cost", coupon.calculatedCost);
    // Request code 1 brings the name and cost back to onActionResult.
    startActivityForResult(nameIntent, 1);
  }

  private void callSaveCouponFavorite() {
    saveFavoriteLocal(coupon);
  }

  private void saveFavoriteLocal(Coupon coupon) {
    // Stores the favorite as JSON under the game's type and the coupon's id, then confirms with a
    // success dialog.
    DataSourceHelper.addFavoriteCoupon(
        this,
        GamesHelper.getGameTypeByGameCode(lobbyGame.getLobbyGameId()),
        coupon.toJSONObjectForFavorite(),
        coupon.id);
    final InformationDialogAction okAction = new InformationDialogAction();
    okAction.action = getString(R.string.ok);
    okAction.type = InformationDialogAction.TYPE.OK_SUCCESS;

    DialogManager.showInformationDialog(this, this,
        getString(R.string.success_en),
        getString(R.string.successful_save_favorite_en),
        null,
        okAction);
  }

  private JSONObject createPassiveRafflesObject() {
    JSONObject requestObj = new JSONObject();
    try {
      // Builds a request holding the string "1" and the game id, turns it into JSON with Gson,
      // then into a JSONObject; a parse error returns the empty object.
      PassiveRafflesRequest rafflesRequest = new PassiveRafflesRequest(String.valueOf(1),
          String.valueOf(lobbyGame.getLobbyGameId()));
      String json = gson.toJson(rafflesRequest);
      requestObj = new JSONObject(json);
    } catch (JSONException e) {
      LogHelper.e("Inside createPassiveRafflesObject()", e.toString());
    }

    return requestObj;
  }

  private void updateBoletoViews(RafflesAdvModel boleto) {
    // Adds the column only while below the first panel's limit; at the limit it is skipped without
    // a message.
    if (coupon.columns.size() < gameRulesConfiguration.getPanels().get(0).getNumberOfPanels()) {
      coupon.columns.add(ColumnHelper.createBoletoColumn(gameRulesConfiguration, boleto));
      MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
      updateViews(false);
    }
  }

  private void disableGameplayControls() {
    setGameplayControlsEnabled(false);
  }

  private void enableGameplayControls() {
    setGameplayControlsEnabled(true);
  }

  private void setGameplayControlsEnabled(final boolean enabled) {
    // Drops a call made while an earlier toggle is still queued. Called on the UI thread,
    // runOnUiThread runs the block at once, so the flag is already cleared when the method
    // returns.
    if (!inbetweenChanges) {
      inbetweenChanges = true;
      runOnUiThread(new Runnable() {
        @Override public void run() {
          // Shake handling follows the controls, so shakes are ignored while picks are in
          // progress.
          handleShake = enabled;

          View controls[] = {qpOptionView, favoritesOptionView, randomPickOptionView, couponOptionView, weatherOptionView, statisticsOptionView};
          for (int i = 0; i < controls.length; i++) {
            controls[i].setEnabled(enabled);
          }
          inbetweenChanges = false;
        }
      });
    }
  }

  private void clearMultiplierIfEmpty() {
    int columnCount;
    columnCount = coupon.columns.size();
    LogHelper.d("ClearOnEmpty", "Columns: " + columnCount);
    // With no columns, the stored multiplier for this game goes back to 1.
    if (columnCount == 0) {
      SharedPreferencesHelper.setMultiplier(this, lobbyGame, 1);
    }
  }

  private void setupCheckboxes(CheckBox cb) {
    for (CheckBox checkBox : checkBoxes) {
      if (cb != checkBox) {
        // Unchecks every other box only when the tapped box ended up checked, so at most one
        // weekday is selected.
        if (cb.isChecked() && checkBox.isChecked()) {
          checkBox.setChecked(false);
        }
      }

    }
    if (cb.isChecked()) {
      // Stores the box's place in checkBoxes. For example, tapping Wednesday stores 3, and
      // unchecking stores -1.
      coupon.advancePlay = checkBoxes.indexOf(cb);
    } else {
      coupon.advancePlay = -1;
    }

  }

  /**
   * Returns the last index whose allowed value equals the given value, or 0 when none does. For
   * example, [1, 2, 5] with 5 gives 2, and with 7 gives 0.
   */
  private int getProgressPositionByValue(int value) {
    int position = 0;
    for (int i = 0; i < multipleDraws.getAvailableSelections().size(); i++) {
      if (multipleDraws.getAvailableSelections().get(i) == value) {
        position = i;
      }
    }
    return position;
  }

  @Override public void onNumberOfDrawsSelected(int position) {
    // The adapter position indexes the allowed draw counts; storing the count and refreshing
    // reprices the coupon.
    coupon.multipleDraws = multipleDraws.getAvailableSelections().get(position);
    updateViews(false);
  }
}
