/*
 * Shows one number game. onCreate finds the game by id in the stored GUI format, closes the screen
 * if it is missing, adds the factory's two views and wires their controls. Each onResume fetches
 * the current and last draws and fills both views, and onPause cancels that request by its tag.
 * The newest past draw from the latest response is kept in lastDraw, which the details and share
 * controls need. The tutorial overlay is filled and shown only when asked for, and its close text
 * hides it again.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.TutorialType;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.DrawCurrentLastResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Promo;
import com.dalvodex.loterie.louisiana.core.model.game.MLDraw;
import com.dalvodex.loterie.louisiana.core.model.game.MLNextDraw;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.core.util.cache.GamesCache;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.util.adapter.TutorialPagerAdapter;
import com.dalvodex.loterie.louisiana.util.factory.GameLobbyViewFactory;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.ShareHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Date;

/**
 * The screen of one number game: the promo view with the next draw and its jackpot, and the
 * results view with the last draw, both built by GameLobbyViewFactory. Its controls open the
 * play, statistics, past draws and last draw screens, share the last draw and show the game's
 * tutorial.
 */
public class NumberGameActivity extends BaseActivity {

    private static final String TAG = NumberGameActivity.class.getSimpleName();

    /**
     * lobbyGame is set in onCreate; it stays null only when the game was not found and the screen
     * is closing.
     */
    private LobbyGame lobbyGame;
    private View promoView, resultsView;
    /**
     * lastDraw stays null until a response with at least one past draw arrives; each later
     * response of that kind replaces it.
     */
    private MLDraw lastDraw;

    /**
     * The tile's game id travels as the int extra game_id, which onCreate reads first.
     */
    public static void show(Context context, PageTile pageTile) {
        Intent intent = new Intent(context, NumberGameActivity.class);
        intent.putExtra("game_id", pageTile.getTileGameId());
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already on the stack is brought forward with the
     * screens above it cleared, and it receives this intent through onNewIntent instead of a new
     * onCreate.
     */
    public static void showAndClearStack(Context context, int gameId) {
        Intent intent = new Intent(context, NumberGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        setContentView(R.layout.activity_number_game);
        handleEdge2Edge(findViewById(R.id.root));

        // The deep links pass the game as "game_id", or as the long "content_id".
        int gameId = getIntent().getIntExtra("game_id", (int) getIntent().getLongExtra("content_id", 0));
        // Example: an intent with only the long content_id 12 gives gameId 12, and one with
        // neither extra gives 0.
        GUIFormat guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);
        lobbyGame = guiFormat == null ? null : guiFormat.getLobbyGameByGameId(gameId);
        // A missing configuration or an unknown id closes the screen before any view is built, so
        // the rest of the screen's setup never runs with a null game.
        if (lobbyGame == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(lobbyGame.getLobbyGameName());

        GameLobbyViewFactory factory = new GameLobbyViewFactory(this);
        promoView = factory.createPromoView(lobbyGame);
        resultsView = factory.createResultsView(lobbyGame, guiFormat);
        ((ViewGroup) findViewById(R.id.promo_container)).addView(promoView);
        ((ViewGroup) findViewById(R.id.results_container)).addView(resultsView);
        // Controls are wired only after both views are added, because setupControls looks up ids
        // inside those views and in the activity layout.
        setupControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lobbyGame == null) {
            return;
        }
        // The draws are fetched on every resume, so returning from the play or past-draw screens
        // refreshes them.
        RequestManager.getInstance(this).getDrawCurrentLast(lobbyGame.getLobbyGameId(), new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                // Kept for the lobby's tiles of the same game.
                GamesCache.getInstance().setGameCache(lobbyGame.getLobbyGameId(), (DrawCurrentLastResponse) response);
                // updateDraws both fills the views and stores lastDraw, which enables the share
                // and details controls.
                updateDraws((DrawCurrentLastResponse) response);
            }

            @Override
            public void onFailure(VolleyError error) {
                // A failed fetch leaves the views and lastDraw as they were and shows a dialog
                // with an OK action.
                DialogManager.showInformationMessageDialog(NumberGameActivity.this, error, InformationDialogAction.TYPE.OK_FAILURE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending draw request under its tag, so its response does not update a screen
        // that has left the foreground.
        RequestManager.getInstance(this).cancelRequest("GET_DRAW_CURRENT_LAST");
    }

    private void updateDraws(DrawCurrentLastResponse response) {
        // A null current draw leaves the promo texts as they were.
        MLNextDraw current = response.getResponse().getCurrent();
        // getDrawDate is used as epoch milliseconds by new Date. A jackpot of 0 blanks both the
        // heading and the amount.
        if (current != null) {
            ((TextView) promoView.findViewById(R.id.next_draw_date)).setText(DateHelper.parseTimestamp(new Date(current.getDrawDate()), "dd/MM/yyyy - HH:mm"));
            ((TextView) promoView.findViewById(R.id.promo_title)).setText(current.getJackpot() != 0 ? getString(R.string.jackpot_en) : "");
            // The jackpot is in hundredths, as on the lobby tiles.
            ((TextView) promoView.findViewById(R.id.promo_subtitle)).setText(current.getJackpot() != 0 ? CurrencyHelper.formatAmount(((double) current.getJackpot()) / Statics.DIVIDENT_INT) : "");
        }
        // A null or empty list of past draws keeps the previous lastDraw and results texts.
        // Otherwise only the first entry is shown and kept.
        if (response.getResponse().getLast() != null && !response.getResponse().getLast().isEmpty()) {
            MLDraw last = response.getResponse().getLast().get(0);
            lastDraw = last;
            ((TextView) resultsView.findViewById(R.id.draw_number)).setText(getString(R.string.draw_number_format, last.getDrawNumber()));
            ((TextView) resultsView.findViewById(R.id.draw_date)).setText(DateHelper.parseTimestamp(new Date(last.getDrawDate()), "dd/MM/yyyy"));
        }
    }

    private void setupControls() {
        promoView.findViewById(R.id.play_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayNumberGameActivity.show(NumberGameActivity.this, lobbyGame, false);
            }
        });
        promoView.findViewById(R.id.option_STATISTICS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsNumberGameActivity.show(NumberGameActivity.this, lobbyGame);
            }
        });
        resultsView.findViewById(R.id.option_ALL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PastDrawsNumberGameActivity.show(NumberGameActivity.this, lobbyGame);
            }
        });
        resultsView.findViewById(R.id.option_DETAILS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to show until the last draw is known.
                if (lastDraw != null) {
                    // The details screen is told which draw to show by its draw number.
                    PastDrawNumberGameActivity.show(NumberGameActivity.this, lobbyGame, lastDraw.getDrawNumber());
                }
            }
        });
        // Shares the last draw as the past-draw screen shares a draw.
        resultsView.findViewById(R.id.option_SHARE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastDraw != null) {
                    ArrayList<Promo> promos = SharedPreferencesHelper.getGUIFormatConfiguration(NumberGameActivity.this).getGuiConfiguration().getPromos();
                    // The share text ends with the first promo's Android URL, or with an empty
                    // string when there are no promos.
                    String text = getString(R.string.share_draw_en, lobbyGame.getLobbyGameName(), lastDraw.getStringDate(), lastDraw.getResultsForSharing(lobbyGame.getLobbyGameId()), (promos.size() > 0) ? promos.get(0).getAndroidUrl() : "");
                    ShareHelper.shareTextInformation(NumberGameActivity.this, getString(R.string.share_en), text);
                }
            }
        });
        // Info shows the game's tutorial pages, one for each option its sidebars show.
        promoView.findViewById(R.id.option_INFO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is rebuilt on each tap, so the tutorial starts again from its first
                // page.
                ViewPager pager = (ViewPager) findViewById(R.id.tutorial_view_pager);
                pager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager(), lobbyGame, TutorialType.GAME_LOBBY));
                ((CirclePageIndicator) findViewById(R.id.tutorial_view_pager_indicator)).setViewPager(pager);
                findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            }
        });
        // The close label is set in code. Tapping it only hides the overlay; the pager keeps its
        // adapter until the next tap on Info replaces it.
        TextView closeTutorial = (TextView) findViewById(R.id.tutorial_close);
        closeTutorial.setText(R.string.got_it_en);
        closeTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.tutorial).setVisibility(View.GONE);
            }
        });
        // The "more" icons open the sidebars that hold these options.
        promoView.findViewById(R.id.option_more_promo_sidebar).setOnClickListener(new View.OnClickListener() {
            // The cast requires promoView to be a DrawerLayout, or it throws ClassCastException;
            // the sidebar is its END drawer.
            @Override
            public void onClick(View view) {
                ((DrawerLayout) promoView).openDrawer(Gravity.END);
            }
        });
        // Likewise, resultsView must be a DrawerLayout whose sidebar is the END drawer.
        resultsView.findViewById(R.id.option_more_results_sidebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DrawerLayout) resultsView).openDrawer(Gravity.END);
            }
        });
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, also on a screen that closed in onCreate, because the layout
        // was set before that check.
        UiHelper.unbindDrawables(findViewById(R.id.root));
    }
}
