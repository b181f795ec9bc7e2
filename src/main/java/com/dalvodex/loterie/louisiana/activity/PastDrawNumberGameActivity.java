/*
 * Shows the results and prize breakdown of one past lottery draw and lets the user share it or
 * save its numbers as a favorite coupon. handleIntent reads the lobby game, the draw number and an
 * optional draw object from the launching intent, and resolves the game rules and ball styling
 * from shared preferences. setupViews then builds the screen and the prize header, which stays
 * detached for now. executeDrawRequest fetches the draw and always chains executePrizesRequest,
 * whose callbacks call updateViews to fill in the date, the ball row and the prize list, or fall
 * back to an empty layout. The favorites flow returns through onActivityResult with request code 1
 * and saves either to the server or locally, depending on whether a user is signed in.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.enumeration.FavoritesType;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.DrawByDrawNumberResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.PrizesLastDrawResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Division;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Promo;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.MLCoupon;
import com.dalvodex.loterie.louisiana.core.model.game.MLDraw;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.model.game.Prize;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.adapter.PastDrawPrizesRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.creator.ColumnViewCreator;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.ShareHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InformationDialogFragmentListener so that buttons tapped in dialogs shown by
 * DialogManager come back through onActionClicked.
 */
public class PastDrawNumberGameActivity extends BaseActivity implements InformationDialogFragmentListener {
    private static final String TAG = PastDrawNumberGameActivity.class.getSimpleName();
    //VIEWS
    private LinearLayout container;
    private TextView titleView, dateView;
    private ImageView logoView, optionFavoritesAddView, mShareView;
    private LinearLayout mPastDrawNumbersContainer;
    private RecyclerView mPrizesRecyclerView;
    private View prizesContainerHeader;
    private TextView extraWinnersView, extraSharesView;
    private TextView chartTitle, disclaimerText;
    //PROGRESS BAR
    private SmoothProgressBar progressBarView;
    // MODELS
    private int drawNumber;
    /**
     * Draw returned by the draw-number request. It stays null until that request succeeds, and
     * whether it is null decides which rendering path updateViews and updatePrizesViews take.
     */
    private MLDraw draw;
    /**
     * Draw passed in the "ml_draw" intent extra, possibly null. It is only used for its date and
     * number when the server draw is missing.
     */
    private MLDraw mPastDraw;
    private LobbyGame lobbyGame;
    private GameRulesConfiguration gameRulesConfiguration;
    private WinningNumber winningNumber;
    /**
     * prizes holds the server's prize list for the draw and originals holds its alternate list.
     * Both stay null if the prize response is empty or the request fails.
     */
    private ArrayList<Prize> prizes,originals;
    /**
     * Divisions handed to the prize adapter. For Mega Millions draws on or after the change date
     * this is the expanded list from adjustDivisionsForMM, otherwise it is the game's configured
     * list.
     */
    private ArrayList<Division> adjustedDivisions;
    private ColumnViewCreator columnViewFactory;
    // HELPERS
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
    private Gson gson;

    {
        // Instance initializer. It runs before any constructor body, so gson exists before
        // saveFavoriteLocal parses stored coupons.
        gson = new Gson();
    }

    /**
     * Tapping the ball row opens the detailed view with the current server draw. If the draw
     * request has not succeeded yet, the draw passed along is null.
     */
    View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PastDrawMoreNumberGameActivity.show(PastDrawNumberGameActivity.this, lobbyGame, draw);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        if(gameRulesConfiguration != null && gameRulesConfiguration.getGameName()!=null )
            AnalyticsHelper.logScreenWithExtra(this,"DRAWS.DETAILS_FOR.%1$s_FOR_DRAW_%2$s",gameRulesConfiguration.getGameName().toUpperCase());
        handleIntent(this.getIntent());

        setupViews();
        executeDrawRequest();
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

    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");
        DialogManager.hideDialogs(this);
        // Cancels the two requests by the tag strings they are registered under, so their
        // callbacks stop rendering into this screen once it leaves the foreground. The tags have
        // to match those used inside RequestManager.
        RequestManager.getInstance(this).cancelRequest("GET_DRAW_BY_DRAW_NUMBER");
        RequestManager.getInstance(this).cancelRequest("GET_DRAW_PRIZES");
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
        // Releases drawables under the root view before the activity goes away, then asks for a
        // garbage collection through UiHelper.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Uses a 16-bit RGB_565 window surface, with dithering turned on to smooth colour banding
        // at that depth.
        window.setFormat(PixelFormat.RGB_565);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onBtnFavoritesAddClicked uses, and RESULT_OK means the naming
        // screen returned a name in the "name" extra. Nothing is saved unless the rules contain at
        // least one panel with at least one board.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (draw != null) {
                if (gameRulesConfiguration != null &&
                        gameRulesConfiguration.getPanels() != null &&
                        !gameRulesConfiguration.getPanels().isEmpty() &&
                        gameRulesConfiguration.getPanels().get(0) != null &&
                        gameRulesConfiguration.getPanels().get(0).getBoards() != null &&
                        !gameRulesConfiguration.getPanels().get(0).getBoards().isEmpty()) {
                    ArrayList<Number> numbers = new ArrayList<>();
                    // Stores the saved per-game multiplier on the rules before the Column is built
                    // from them.
                    gameRulesConfiguration.setMultiplier(loadMultiplier());
                    Column c = new Column(gameRulesConfiguration, ColumnOriginType.FAVORITES);
                    // Result numbers are read for the first board of the first panel, using that
                    // board's id.
                    numbers.addAll(draw.getResultsAsNumbersForFavorites(gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getBoardId()));
                    ArrayList<Number> userNumbers = new ArrayList<>();
                    GamesHelper.getGameTypeByGameCode(lobbyGame.getLobbyGameId()).ordinal();
                    c.numbers = numbers;
                    // Keeps only the first minimum-selections numbers of the draw. For example,
                    // with a minimum of 5 and 6 returned numbers, only the first 5 go into the
                    // column. The draw must supply at least that many numbers, because
                    // numbers.get(x) is read for every index.
                    for (int x = 0; x < gameRulesConfiguration.getPanels().get(0).getBoards().get(0).getMinimumUserSelections(); x++)
                        userNumbers.add(numbers.get(x));
                    c.numbers = userNumbers;
                    Coupon cFavorite = new Coupon(gameRulesConfiguration);
                    cFavorite.columns.add(c);
                    cFavorite.gameType = GamesHelper.getGameTypeByGameCode(lobbyGame.getLobbyGameId());
                    cFavorite.name = data.getStringExtra("name");
                    // The coupon has exactly one column, so its cost is the cost of one column.
                    cFavorite.calculatedCost = gameRulesConfiguration.getCostPerColumn();
                    callSaveCouponFavorite(cFavorite);
                }
            }
        }
    }

    private void setupViews() {
        // SET CONTENT VIEW
        setContentView(R.layout.activity_past_draw_number_game);
        // The root is passed to handleEdge2Edge so the layout can be adjusted for edge-to-edge
        // display.
        handleEdge2Edge(findViewById(R.id.root));
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // SETUP VIEWS
        container = (LinearLayout) findViewById(R.id.container);
        logoView = (ImageView) findViewById(R.id.title);
        // On tablets the logo is forced to 150dp square, converted to pixels for the current
        // density.
        if (UiHelper.isTablet(getResources())) {
            logoView.getLayoutParams().width = UiHelper.dpToPx(getResources(), 150);
            logoView.getLayoutParams().height = UiHelper.dpToPx(getResources(), 150);
        }
        // A URL containing a dot is treated as loadable and fetched with Glide, which falls back
        // to the bundled "logo_" resource named after the lowercased, trimmed game name on error,
        // so " Powerball " gives "logo_powerball". Any other value uses the built-in logo looked
        // up by game id.
        if (lobbyGame.getLobbyGameImageURL() != null && lobbyGame.getLobbyGameImageURL().contains(".")) {
            int resourceId = UiHelper.getTileBackgroundImage(getApplicationContext(), "logo_" + lobbyGame.getLobbyGameName().trim().toLowerCase());
            Glide.with(this).load(lobbyGame.getLobbyGameImageURL()).error(resourceId).into(logoView);
        } else {
            logoView.setImageResource(UiHelper.getGameLogo(lobbyGame.getLobbyGameId()));
        }
        dateView = (TextView) findViewById(R.id.date);
        dateView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        chartTitle = (TextView) findViewById(R.id.chart_title);
        chartTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        chartTitle.setText(R.string.past_drawnumber_chart_title);

        disclaimerText = (TextView) findViewById(R.id.disclaimer_txt);
        disclaimerText.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        disclaimerText.setText(R.string.past_drawnumber_disclaimer);


        ImageView optionBackView = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionBackView, R.color.app_main, R.color.app_secondary);
        ImageView optionRefreshView = (ImageView) findViewById(R.id.option_refresh);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionRefreshView, R.color.app_main, R.color.app_secondary);
        // The refresh button is hidden on this screen, but onBtnRefreshClicked can still re-run
        // the request.
        optionRefreshView.setVisibility(View.GONE);
        progressBarView = (SmoothProgressBar) findViewById(R.id.progress_bar);
        // Color.parseColor throws IllegalArgumentException on a malformed or missing colour
        // string. The catch leaves the layout's default colours in place.
        try {
            container.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
            progressBarView.setSmoothProgressDrawableColor(Color.parseColor(lobbyGame.getLobbyBackgroundSecondaryColor()));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        optionFavoritesAddView = (ImageView) findViewById(R.id.option_favorites_add);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionFavoritesAddView, R.color.app_main, R.color.app_secondary);
        if(lobbyGame.getLobbyLiveDraw()==1)
            optionFavoritesAddView.setVisibility(View.GONE);
        optionFavoritesAddView.setVisibility(View.GONE);

        mShareView = (ImageView) findViewById(R.id.option_share);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), mShareView, R.color.app_main, R.color.app_secondary);

        mPastDrawNumbersContainer = (LinearLayout) findViewById(R.id.past_draw_numbers_container);
        mPastDrawNumbersContainer.setOnClickListener(mOnItemClickListener);

        mPrizesRecyclerView = (RecyclerView) findViewById(R.id.past_draw_winning_categories_overview);
        mPrizesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mPrizesRecyclerView.addItemDecoration(itemDecor);

        // The header is inflated with no parent and stays detached. updatePrizesViews inserts it
        // into the container only once prizes exist.
        prizesContainerHeader = inflater.inflate(R.layout.activity_past_draw_number_game_winning_category_header, null);
        TextView titleTextView = (TextView) prizesContainerHeader.findViewById(R.id.identifier);
        titleTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleTextView.setText(R.string.tier_level_en);
        // The Pick 3, 4 and 5 games use their own label for the tier column and the prize column,
        // and hide the winner-count column.
        if (lobbyGame.getLobbyGameId() == Statics.PICK_3 ||
                lobbyGame.getLobbyGameId() == Statics.PICK_4 ||
                lobbyGame.getLobbyGameId() == Statics.PICK_5)
            titleTextView.setText(R.string.tier_level_pick_en);

        TextView numberOfWinnersView = (TextView) prizesContainerHeader.findViewById(R.id.number_of_winners);
        numberOfWinnersView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        numberOfWinnersView.setTextColor(ContextCompat.getColor(this, R.color.white));
        numberOfWinnersView.setText(R.string.winners_en);
        if (lobbyGame.getLobbyGameId() == Statics.PICK_3 ||
                lobbyGame.getLobbyGameId() == Statics.PICK_4 ||
                lobbyGame.getLobbyGameId() == Statics.PICK_5)
            numberOfWinnersView.setVisibility(View.GONE);

        TextView amountPerWinnerView = (TextView) prizesContainerHeader.findViewById(R.id.amount_per_winner);
        amountPerWinnerView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        amountPerWinnerView.setTextColor(ContextCompat.getColor(this, R.color.white));

        if (lobbyGame.getLobbyGameId() == Statics.PICK_3 ||
                lobbyGame.getLobbyGameId() == Statics.PICK_4 ||
                lobbyGame.getLobbyGameId() == Statics.PICK_5) {
            amountPerWinnerView.setText(R.string.prize_pick_en);
        }else {
            amountPerWinnerView.setText(R.string.prize_en);
        }

        extraWinnersView = (TextView) prizesContainerHeader.findViewById(R.id.extra_number_of_winners);
        extraWinnersView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        extraWinnersView.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Only Powerball and Mega Millions get labels for the extra winners and extra prize
        // columns. Whether those columns are visible is decided later in updateViews, from the
        // draw date.
        if (lobbyGame.getLobbyGameId() == Statics.POWERBALL ||
                lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS) {
           if(lobbyGame.getLobbyGameId() == Statics.POWERBALL)
               extraWinnersView.setText(R.string.pp_winners_en);
           else
               extraWinnersView.setText(R.string.mp_winners_en);
        }

        extraSharesView = (TextView) prizesContainerHeader.findViewById(R.id.extra_amount_per_winner);
        extraSharesView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        extraSharesView.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (lobbyGame.getLobbyGameId() == Statics.POWERBALL ||
                lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS) {
            if(lobbyGame.getLobbyGameId() == Statics.POWERBALL)
              extraSharesView.setText(R.string.pp_prize_en);
            else
              extraSharesView.setText(R.string.mp_prize_en);
        }
        // Colours from the game's winning-number style replace the white set above, but only for
        // these three header labels, and only when the style exists and its colour parses.
        if(winningNumber!=null)
        try {
            titleTextView.setTextColor(Color.parseColor(winningNumber.getDetailsTextColor()));
            numberOfWinnersView.setTextColor(Color.parseColor(winningNumber.getDetailsTextColor()));
            amountPerWinnerView.setTextColor(Color.parseColor(winningNumber.getDetailsTextColor()));
        }catch (Exception ignored){
            ignored.printStackTrace();
        }
    }

    private void updateViews() {
        // With a server draw the full screen is rendered. Without one, the draw from the intent
        // supplies only the date, and the prize list is shown if it has entries, otherwise the
        // empty layout.
        if (draw != null) {
            mShareView.setVisibility(View.VISIBLE);
            chartTitle.setVisibility(View.VISIBLE);
            disclaimerText.setVisibility(View.VISIBLE);

            // The extra columns show for every Powerball draw, and for Mega Millions only when the
            // draw is older than DateHelper.MegaMillionsChangeDateInMillis.
            if (lobbyGame.getLobbyGameId() == Statics.POWERBALL ||
                    (lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS && draw.getDrawDate()<DateHelper.MegaMillionsChangeDateInMillis())) {
                extraWinnersView.setVisibility(View.VISIBLE);
                extraSharesView.setVisibility(View.VISIBLE);
            } else {
                extraWinnersView.setVisibility(View.GONE);
                extraSharesView.setVisibility(View.GONE);
            }
            if(gameRulesConfiguration != null && gameRulesConfiguration.getGameName()!=null )
                AnalyticsHelper.logScreen(this,String.format("DRAWS.DETAILS_FOR.%1$s_FOR_DRAW_%2$s",gameRulesConfiguration.getGameName().toUpperCase(), draw.getDrawNumber()));

            Date date = new Date(draw.getDrawDate());
            // The day of the month is formatted alone and parsed as an integer to pick its suffix.
            // The "%" in the full pattern sits right after the day and is replaced by that suffix,
            // so day 3 becomes "3" followed by whatever getDaySuffix returns for 3.
            Integer numberOfMonth = Integer.parseInt(DateHelper.parseTimestamp(date, "d"));
            String dateText = DateHelper.parseTimestamp(date, "EEE, MMM d%, yyyy");
            String suffix = DateHelper.getDaySuffix(numberOfMonth);
            dateView.setText(dateText.replace("%", suffix));
            // The ball row is rebuilt only when the draw yields result numbers for this game id.
            // removeAllViews keeps a repeated call from stacking a second row.
            if (draw.getResultsAsNumbers(lobbyGame.getLobbyGameId()) != null) {
                columnViewFactory = new ColumnViewCreator(this);
                // The number of balls per row is capped at Statics.MAX_BALLS_PER_ROW, even when
                // the game's style defines more balls than that.
                int count = Math.min(winningNumber.getBalls().size(), Statics.MAX_BALLS_PER_ROW);
                mPastDrawNumbersContainer.removeAllViews();
                mPastDrawNumbersContainer.addView(columnViewFactory.createColumnView(winningNumber, draw.getResultsAsNumbers(lobbyGame.getLobbyGameId()), count, lobbyGame.getLobbyGameId()));

            }
            updatePrizesViews();

        } else {
            // The draw from the intent provides the date when the server draw could not be loaded.
            if(mPastDraw!=null) {
                dateView.setText(getString(R.string.draw_en)+" "+mPastDraw.getDrawNumber());
                Date date = new Date(mPastDraw.getDrawDate());
                Integer numberOfMonth = Integer.parseInt(DateHelper.parseTimestamp(date, "d"));

                String dateText = DateHelper.parseTimestamp(date, "EEE, MMM d%, yyyy");
                String suffix = DateHelper.getDaySuffix(numberOfMonth);
                dateView.setText(dateText.replace("%", suffix));
            }
            if(prizes!=null) {
                if(prizes.size()!=0)
                    updatePrizesViews();
                else
                    setupEmptyLayout();
            }
            else
                setupEmptyLayout();
        }
    }

    private void updatePrizesViews() {
        if (prizes != null) {
            // Removing the header before re-adding it lets this method run more than once. addView
            // throws if the view still has a parent, and removeView does nothing when it is not a
            // child. Index 4 places the header at a fixed position among the container's children,
            // so it depends on the layout's order.
            container.removeView(prizesContainerHeader);
            container.addView(prizesContainerHeader, 4);
            // For Mega Millions draws on or after the change date, the division list is expanded
            // and the prizes are rebuilt from originals. Every other case copies the current prize
            // list. When the rules are missing, prizes stay as received and the adapter gets null
            // divisions.
            if (gameRulesConfiguration != null){
                Long megaMillionsChangeDate = DateHelper.MegaMillionsChangeDateInMillis();
                if (lobbyGame.getLobbyGameId() == Statics.MEGA_MILLIONS && draw != null && draw.drawDate >= megaMillionsChangeDate) {
                    adjustedDivisions =  adjustDivisionsForMM(gameRulesConfiguration.getDivisions());
                    prizes = definePrizes(gameRulesConfiguration.getDivisions(),originals);
                }else {
                    adjustedDivisions = gameRulesConfiguration.getDivisions();
                    prizes = definePrizes(adjustedDivisions, prizes);
                }
            }
                // In the else branch draw is null, so the adapter takes the date of the draw passed
                // in the intent, if any.
                if (draw != null) {

                    // The draw date goes to the adapter, which receives the same game id, style
                    // and divisions as the rest of the screen.
                    PastDrawPrizesRecyclerAdapter adapter = new PastDrawPrizesRecyclerAdapter(this, prizes, gameRulesConfiguration != null ? adjustedDivisions : null, winningNumber, lobbyGame.getLobbyGameId(), draw.getDrawDate());
                    mPrizesRecyclerView.setAdapter(adapter);
                }
                else {
                    // With no server draw, the ball row shows one "?" placeholder per ball in the
                    // game's style. The row length is still capped at the per-row maximum.
                    columnViewFactory = new ColumnViewCreator(this);
                    int count = Math.min(winningNumber.getBalls().size(), Statics.MAX_BALLS_PER_ROW);
                    mPastDrawNumbersContainer.removeAllViews();
                    ArrayList<Number> num= new ArrayList<>();
                    for(int i=0;i<winningNumber.getBalls().size();i++)
                        num.add(new Number("?"));
                    mPastDrawNumbersContainer.addView(columnViewFactory.createColumnView(winningNumber, num, count, lobbyGame.getLobbyGameId()));

                    // Uses 0L as the date when no draw came with the intent either.
                    PastDrawPrizesRecyclerAdapter adapter = new PastDrawPrizesRecyclerAdapter(this, prizes, gameRulesConfiguration != null ? adjustedDivisions : null, winningNumber, lobbyGame.getLobbyGameId(), mPastDraw != null ? mPastDraw.getDrawDate() : 0L);
                    mPrizesRecyclerView.setAdapter(adapter);
                }
        }
    }

    /**
     * Keeps the first division, normally the jackpot, unchanged. It then appends one renamed copy
     * of every other division for each multiplier. With 9 configured divisions that gives 1 + 5 ×
     * 8 = 41 entries, such as "<name> x2" through "<name> x10". The new Division objects carry
     * only a name. This method also assigns the adjustedDivisions field directly, as well as
     * returning the list.
     */
    private ArrayList<Division> adjustDivisionsForMM(ArrayList<Division> divisions) {
        adjustedDivisions = new ArrayList<>();
        adjustedDivisions.add(divisions.get(0));
        String[] multipliers = {"2", "3", "4", "5", "10"};
        for (String multiplier : multipliers) {
            for (int division = 1; division < divisions.size(); division++) {
                Division divisionModel = new Division();
                divisionModel.setDivisionName(divisions.get(division).getDivisionName() + " x" + multiplier);
                adjustedDivisions.add(divisionModel);
            }
        }
        return adjustedDivisions;
    }

    /**
     * Returns a new list holding the same Prize objects, in the same order as ps. A null ps throws
     * when the loop iterates it.
     */
    private ArrayList<Prize> definePrizes(ArrayList<Division> divisions, ArrayList<Prize> ps) {
        ArrayList<Prize> prizes = new ArrayList<>();

        for (Prize p : ps)
            prizes.add(p);

        return prizes;
    }

    /**
     * Shows the layout's built-in empty view with a "no data" message, coloured with the game's
     * background colour and the winning-number text colour when these parse.
     */
    private void setupEmptyLayout() {
        View emptyLayout = findViewById(R.id.layout_empty);
        TextView emptyTitle = (TextView) emptyLayout.findViewById(R.id.empty_title);
        emptyTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        emptyTitle.setText(getString(R.string.information_no_data_available));
        try {
            emptyLayout.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
            if(winningNumber!=null)
                emptyTitle.setTextColor(Color.parseColor(winningNumber.getDetailsTextColor()));
        }catch (Exception ignored){
            ignored.printStackTrace();
        }
        ImageView emptyImage = (ImageView) emptyLayout.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.ic_transparent_history);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /*
        Action listener methods
    */
    public void onBtnBackClicked(View view) {
        finish();
    }
    /**
     * Sharing does nothing until the server draw has loaded. The link in the shared text is the
     * Android URL of the first configured promo, or an empty string when there are no promos.
     */
    public void onBtnShareClicked(View view) {
        if (draw != null) {
            ArrayList<Promo> promos = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getPromos();
            String name = gameRulesConfiguration.getGameName();
            if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null)
                AnalyticsHelper.logEventWithCategoryAndAction(this, "DRAWS", String.format("SHARE_DRAW_%s", name.toUpperCase()));
            String text = String.format(this.getString(R.string.share_draw_en), name, draw.getStringDate(), draw.getResultsForSharing(lobbyGame.getLobbyGameId()), (promos.size() > 0) ? promos.get(0).getAndroidUrl() : "");
            ShareHelper.shareTextInformation(this, this.getString(R.string.share_en), text);
        }
    }
    public void onBtnFavoritesAddClicked(View view) {
        // Opens the naming screen for a coupon favorite. The request code 1 is matched in
        // onActivityResult.
        Intent intent = new Intent (this, FavoritesNameActivity.class);
        intent.putExtra("FavoritesType", FavoritesType.COUPON.toString());
        this.startActivityForResult(intent, 1);
    }
    public void onBtnRefreshClicked(View view) {
        executeDrawRequest();
    }
    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        switch (type) {
            case OK_SUCCESS:
                finish();
                break;
            case SETTINGS:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;
        }
    }
    /*
        Navigation management
    */
    public static void show(Context context, LobbyGame lobbyGame, int drawNumber) {
        // Starts the screen for a draw number alone. The draw details are then fetched by number.
        Intent intent = new Intent(context, PastDrawNumberGameActivity.class);
        intent.putExtra("lobby_game", lobbyGame);
        intent.putExtra("draw_number", drawNumber);
        context.startActivity(intent);
    }
    /**
     * Also passes a draw object, which supplies the date if the fetch fails.
     * FLAG_ACTIVITY_NEW_TASK allows the call from a Context that is not an Activity.
     */
    public static void show(Context context, LobbyGame lobbyGame, MLDraw draw,int drawNumber) {
        Intent intent = new Intent(context, PastDrawNumberGameActivity.class);
        intent.putExtra("lobby_game", lobbyGame);
        intent.putExtra("ml_draw",draw);
        intent.putExtra("draw_number", drawNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void handleIntent(Intent intent) {
        // The lobby game is read as a Serializable and the draw as a Parcelable. The keys must
        // match those written by the show methods.
        lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");
        mPastDraw = intent.getParcelableExtra("ml_draw");
        if (lobbyGame == null)
            finish();
        gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext()).getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());
        if (gameRulesConfiguration == null)
            finish();
        // -1 is the default returned when the "draw_number" extra is absent.
        drawNumber = intent.getIntExtra("draw_number", -1);
        if (drawNumber == -1)
            finish();
        // The game's ball and text styling. setupViews and setupEmptyLayout check it for null, but
        // the ball-row code in updateViews and updatePrizesViews reads it directly.
        winningNumber = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getWinningNumberByGameId(lobbyGame.getLobbyGameId());
    }

    /*
       Progress Bar methods
    */
    private void startProgressBar() {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise. That lets both progress methods be called from any request callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarView.setIndeterminate(true);
                progressBarView.progressiveStart();
            }
        });
    }
    private void stopProgressBar() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarView.setIndeterminate(false);
                progressBarView.progressiveStop();
            }
        });
    }

    /*
       Execute requests methods
    */
    private void executeDrawRequest() {
        startProgressBar();
        // The prize request is chained in both outcomes, and it is told whether the draw arrived
        // so its failure handler can choose what to render.
        RequestManager.getInstance(this).getDrawByDrawNumber(lobbyGame.getLobbyGameId(), String.valueOf(drawNumber), new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                draw = ((DrawByDrawNumberResponse) response).getResponse();
                executePrizesRequest(true);
            }
            @Override
            public void onFailure(VolleyError error) {
                executePrizesRequest(false);
            }
        });
    }
    private void executePrizesRequest(final boolean drawRequestSuccess) {
        startProgressBar();
        // The progress bar is started again here, so a direct call also shows it. Both callbacks
        // stop it.
        RequestManager.getInstance(this).getDrawPrizes(lobbyGame.getLobbyGameId(), String.valueOf(drawNumber), new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                                PrizesLastDrawResponse prizesLastDrawResponse = (PrizesLastDrawResponse) response;
                // A null response body leaves any earlier prizes and originals in place, and
                // updateViews still runs.
                if (prizesLastDrawResponse.getResponse() != null) {
                    prizes = prizesLastDrawResponse.getResponse().getPastDraw().getPrizes();
                    originals = prizesLastDrawResponse.getResponse().getPastDraw().getOriginals();
                }
                updateViews();
                stopProgressBar();
            }
            @Override
            public void onFailure(VolleyError error) {
                stopProgressBar();
                // If the draw loaded, the screen still renders numbers and date without prizes. If
                // both requests failed, the offline dialog is shown when there is no connection,
                // and the empty layout is shown either way.
                if (drawRequestSuccess) {
                    updateViews();
                } else {
                    if (!mConnectivityHelper.isOnline()) {
                        DialogManager.showInformationSettingsDialog(PastDrawNumberGameActivity.this);
                    }
                    setupEmptyLayout();
                }
            }
        });
    }

    // FAVORITE COUPON REQUEST
    private void callSaveCouponFavorite(Coupon coupon) {
        // A signed-in user's favorite goes to the server, and the screen refreshes on success.
        // Without a user it is stored on the device.
        if (UserHelper.getActiveUserInformation(this) !=null)
            RequestManager.getInstance(PastDrawNumberGameActivity.this).saveCouponFavorite(coupon.toJSONObjectForFavorite(), new APICallback() {
                @Override
                public void onSuccess(JSONResponse response) {
                    updateViews();
                }
                @Override
                public void onFailure(final VolleyError error) {
                    // With no connection the settings dialog appears. Otherwise the Volley error
                    // is shown in a failure dialog.
                    if (!mConnectivityHelper.isOnline()) {
                        DialogManager.showInformationSettingsDialog(PastDrawNumberGameActivity.this);
                    } else {
                        DialogManager.showInformationMessageDialog(PastDrawNumberGameActivity.this, error, InformationDialogAction.TYPE.OK_FAILURE);
                    }
                }
            });
        else{
            saveFavoriteLocal(coupon);
        }
    }

    private void saveFavoriteLocal(Coupon coupon) {
        // Walks the stored favorites and parses the first coupon of each entry's "coupons" array.
        // A missing or malformed array is printed and that entry is skipped.
        ArrayList<JSONObject> favorites = DataSourceHelper.getFavoriteCoupons(this);
        ArrayList<String> names= new ArrayList<>();
        if(favorites!=null && favorites.size()>0){
            for(int i=0;i<favorites.size();i++){
                JSONArray coupons = null;
                try{
                    coupons=favorites.get(i).getJSONArray("coupons");
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if(coupons!=null && coupons.length()>0) {
                    try {
                        MLCoupon c = gson.fromJson(coupons.get(0).toString(), MLCoupon.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The coupon is added only if its name is not already in names. Its game type comes from
        // the lobby game id, and the screen refreshes when the store reports success.
        if(!names.contains(coupon.name)){
            boolean result = DataSourceHelper.addFavoriteCoupon(this,GamesHelper.getGameTypeByGameCode(lobbyGame.getLobbyGameId()),coupon.toJSONObjectForFavorite(),coupon.id);
            if(result)
                updateViews();
        }else{
            DialogManager.showInformationMessageDialogType(this, getString(R.string.favorite_name_exists), getString(R.string.error_en), InformationDialogAction.TYPE.OK_FAILURE);
        }
    }

    private Integer loadMultiplier() {
        // Reads the per-game multiplier saved in shared preferences for this lobby game.
        return SharedPreferencesHelper.getMultiplier(this, lobbyGame);
    }
}
