/*
 * Receives a deep-link intent, maps the URI path to a stack of app screens, launches that stack
 * and closes itself. Both onCreate and onNewIntent pass the incoming intent to handleIntent, which
 * drops intents without data and hands the URI to handleDeepLink. handleDeepLink compares the path
 * against the link constants below, ignoring case, and adds intents to a TaskStackBuilder, usually
 * the operator lobby first and the target screen last. If nothing was added, the splash screen is
 * started instead, so any link with data always opens something. The activity shows no screen of
 * its own.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.client.android.CaptureActivity;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

/**
 * Routing is by path alone: the scheme, host and query of the URI are never read. Each link
 * constant is an instance field, but all of them are fixed strings.
 */
public class DeepLinkActivity extends Activity {
    //<editor-fold desc="Private Static Final Fields">
    private static final String TAG = "DeepLinkActivity";
    //</editor-fold>

    //<editor-fold desc="Deep Link Fields">

    private final String DEEP_LINK_OPERATOR_LOBBY_PAGE_1 = "/operator_lobby/page/1";

    /**
     * The three lobby page links carry a one-based page number in the path, while handleDeepLink
     * passes a zero-based "page" extra: page/2 becomes page 1.
     */
    private final String DEEP_LINK_OPERATOR_LOBBY_PAGE_2 = "/operator_lobby/page/2";

    private final String DEEP_LINK_OPERATOR_LOBBY_PAGE_3 = "/operator_lobby/page/3";

    /**
     * Each plain game link opens the lobby with that game's NumberGameActivity on top, selected by
     * a "game_id" extra.
     */
    private final String DEEP_LINK_POWERBALL = "/screen/game/powerball";

    private final String DEEP_LINK_MEGA_MILLIONS = "/screen/game/megamillions";

    private final String DEEP_LINK_LOTTO = "/screen/game/lotto";

    private final String DEEP_LINK_EASY5 = "/screen/game/easy5";

    private final String DEEP_LINK_PICK3 = "/screen/game/pick3";

    private final String DEEP_LINK_PICK4 = "/screen/game/pick4";

    private final String DEEP_LINK_PICK5 = "/screen/game/pick5";

    private final String DEEP_LINK_HOT_LOTTO = "/screen/game/hot_lotto";

    private final String DEEP_LINK_WILD_CARD = "/screen/game/wild_card";

    private final String DEEP_LINK_MONTANA_CASH = "/screen/game/montana_cash";

    private final String DEEP_LINK_LUCKY_FOR_LIFE = "/screen/game/lucky_for_life";

    private final String DEEP_LINK_BIG_SKY_BONUS = "/screen/game/big_sky_bonus";

    /**
     * Links for the ticket checker, store locator and account screens stack the matching screen
     * over the lobby.
     */
    private final String DEEP_LINK_CHECK_WINNINGS = "/screen/ticket_checker";

    private final String DEEP_LINK_STORES = "/screen/store_locator";

    /**
     * This path extends DEEP_LINK_USER_ACCOUNT, but each branch uses a whole-string comparison, so
     * the order of the checks does not change which branch matches.
     */
    private final String DEEP_LINK_CHECKED_TICKETS = "/screen/user_account/checked_tickets";

    private final String DEEP_LINK_SAVED_TICKETS = "/screen/user_account/saved_playslips";

    private final String DEEP_LINK_USER_ACCOUNT = "/screen/user_account";

    /**
     * Play links open lobby, game and play screens; the play screen needs the LobbyGame read from
     * the stored GUI configuration.
     */
    private final String DEEP_LINK_POWERBALL_PLAY = "/screen/game/powerball/play";

    /**
     * The upper-case segment still matches a lower-case link, because every comparison uses
     * equalsIgnoreCase.
     */
    private final String DEEP_LINK_MEGA_MILLIONS_PLAY = "/screen/game/MEGA_MILLIONS/play";

    private final String DEEP_LINK_HOT_LOTTO_PLAY = "/screen/game/hot_lotto/play";

    private final String DEEP_LINK_WILD_CARD_PLAY = "/screen/game/wild_card/play";

    private final String DEEP_LINK_MONTANA_CASH_PLAY = "/screen/game/montana_cash/play";

    private final String DEEP_LINK_LUCKY_FOR_LIFE_PLAY = "/screen/game/lucky_for_life/play";

    private final String DEEP_LINK_BIG_SKY_BONUS_PLAY = "/screen/game/big_sky_bonus/play";

    /**
     * Statistics links stack lobby, game screen and a statistics screen that receives the same
     * LobbyGame extra as the play screen.
     */
    private final String DEEP_LINK_POWERBALL_STATISTICS = "/screen/game/powerball/statistics";

    private final String DEEP_LINK_MEGA_MILLIONS_STATISTICS = "/screen/game/MEGA_MILLIONS/statistics";

    private final String DEEP_LINK_HOT_LOTTO_STATISTICS = "/screen/game/hot_lotto/statistics";

    private final String DEEP_LINK_WILD_CARD_STATISTICS = "/screen/game/wild_card/statistics";

    private final String DEEP_LINK_MONTANA_CASH_STATISTICS = "/screen/game/montana_cash/statistics";

    private final String DEEP_LINK_LUCKY_FOR_LIFE_STATISTICS = "/screen/game/lucky_for_life/statistics";

    private final String DEEP_LINK_BIG_SKY_BONUS_STATISTICS = "/screen/game/big_sky_bonus/statistics";

    //</editor-fold>

    //<editor-fold desc="Overridden">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        // On a fresh launch the link is in the intent the activity was started with.
        Intent intent = getIntent();
        handleIntent(intent);
        // The target screens are started by handleDeepLink, so this activity finishes right away
        // and stays out of the back stack.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogHelper.d(TAG, "onNewIntent");

        // Replacing the stored intent makes later getIntent calls return this link rather than the
        // one from the first launch.
        setIntent(intent);
        handleIntent(intent);
        finish();
    }
    //</editor-fold>

    //<editor-fold desc="Utils">
    private void handleIntent(Intent intent) {
        // Without a URI there is no path to route, so the activity closes without starting any
        // screen, not even the splash fallback used for unknown paths.
        if ((intent == null) || (intent.getData() == null)) {
            finish();
            return;
        }

        Uri uri = intent.getData();
        handleDeepLink(uri);
    }

    private void handleDeepLink(Uri deepLink) {
        // getPath returns only the decoded path part, for example "/screen/store_locator" for a
        // link whose host is anything and whose query is "?x=1".
        String path = deepLink.getPath();
        LogHelper.d(TAG, "path: " + path);

        // The builder collects the intents of the screens to open in order: the first becomes the
        // bottom of the new back stack and the last is the screen the user sees.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // An empty or null path skips every branch, leaving the builder empty so the splash
        // fallback runs.
        if (!TextUtils.isEmpty(path)) {

            // Only the lobby intent is added for page links, so Back from that page leaves the
            // app's task.
            if (path.equalsIgnoreCase(DEEP_LINK_OPERATOR_LOBBY_PAGE_1)) {
                Intent operatorLobbyActivity = new Intent(getApplicationContext(), OperatorLobbyActivity.class);
                // Worked case: "/OPERATOR_LOBBY/PAGE/1" matches here through equalsIgnoreCase and
                // opens the lobby with page 0.
                operatorLobbyActivity.putExtra("page", 0);
                stackBuilder.addNextIntent(operatorLobbyActivity);
            } else if (path.equalsIgnoreCase(DEEP_LINK_OPERATOR_LOBBY_PAGE_2)) {
                Intent operatorLobbyActivity = new Intent(getApplicationContext(), OperatorLobbyActivity.class);
                operatorLobbyActivity.putExtra("page", 1);
                stackBuilder.addNextIntent(operatorLobbyActivity);
            } else if (path.equalsIgnoreCase(DEEP_LINK_OPERATOR_LOBBY_PAGE_3)) {
                Intent operatorLobbyActivity = new Intent(getApplicationContext(), OperatorLobbyActivity.class);
                operatorLobbyActivity.putExtra("page", 2);
                stackBuilder.addNextIntent(operatorLobbyActivity);
            } else if (path.equalsIgnoreCase(DEEP_LINK_POWERBALL)) {
                try {
                    // The lobby is pushed first so that Back from the game screen returns to it
                    // rather than leaving the app.
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    // NumberGameActivity picks the game from this id; the same screen class serves
                    // every number game branch below, and only the id differs.
                    homeActivity.putExtra("game_id", Statics.POWERBALL);
                    stackBuilder.addNextIntent(homeActivity);
                } catch (Exception e) {
                    // A failure is only printed; whatever intents were added before it stay in the
                    // builder and are still started.
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_MEGA_MILLIONS)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.MEGA_MILLIONS);
                    stackBuilder.addNextIntent(homeActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_PICK3)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.PICK_3);
                    stackBuilder.addNextIntent(homeActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_PICK4)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.PICK_4);
                    stackBuilder.addNextIntent(homeActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_PICK5)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.PICK_5);
                    stackBuilder.addNextIntent(homeActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_LOTTO)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.LOTO);
                    stackBuilder.addNextIntent(homeActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_EASY5)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.EASY_5);
                    stackBuilder.addNextIntent(homeActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_CHECK_WINNINGS)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    // Checking winnings reuses the barcode scanner activity from the zxing
                    // library, given a title string from resources.
                    Intent checkWinningsActivity = new Intent(getApplicationContext(), CaptureActivity.class);
                    checkWinningsActivity.putExtra("title", this.getString(R.string.activity_scan_ticket_en));
                    stackBuilder.addNextIntent(checkWinningsActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_STORES)) {
                try {
                    // The store, checked ticket, saved ticket and account branches follow the same
                    // pattern: lobby first, then a single target screen with no extras.
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent storesActivity = new Intent(getApplicationContext(), StoresActivity.class);
                    stackBuilder.addNextIntent(storesActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_CHECKED_TICKETS)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent checkedTicketsActivity = new Intent(getApplicationContext(), CheckedTicketsActivity.class);
                    stackBuilder.addNextIntent(checkedTicketsActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_SAVED_TICKETS)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent savedPlaySlipsActivity = new Intent(getApplicationContext(), SavedTicketsActivity.class);
                    stackBuilder.addNextIntent(savedPlaySlipsActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_USER_ACCOUNT)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));
                    Intent userAccountActivity = new Intent(getApplicationContext(), AccountActivity.class);
                    stackBuilder.addNextIntent(userAccountActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_POWERBALL_PLAY)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));

                    // The play and statistics links look up the game in the stored GUI
                    // configuration. If it is absent, the exception is caught, but the lobby intent
                    // added just above stays in the builder, so the user lands on the lobby alone.
                    LobbyGame lobbyGame = SharedPreferencesHelper.getGUIFormatConfiguration(this.getApplicationContext())
                            .getLobbyGameByGameId(Statics.POWERBALL);

                    // The game screen sits between lobby and play, so it is opened with the same
                    // game id used to look up the LobbyGame.
                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.POWERBALL);
                    stackBuilder.addNextIntent(homeActivity);

                    // Three screens are stacked: lobby, game, then play. Back from play returns to
                    // the game screen and then to the lobby.
                    Intent playActivity = new Intent(getApplicationContext(), PlayNumberGameActivity.class);
                    // The whole LobbyGame object is put in the extra, so it must be Parcelable or
                    // Serializable for putExtra to accept it; show_cashed_coupon is set to false
                    // for every play link.
                    playActivity.putExtra("lobby_game", lobbyGame);
                    playActivity.putExtra("show_cashed_coupon", false);
                    stackBuilder.addNextIntent(playActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_MEGA_MILLIONS_PLAY)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));

                    // A failed lookup here throws before the game screen is added, leaving only
                    // the lobby intent in the builder, as in the Powerball play branch.
                    LobbyGame lobbyGame = SharedPreferencesHelper.getGUIFormatConfiguration(this.getApplicationContext())
                            .getLobbyGameByGameId(Statics.MEGA_MILLIONS);

                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.MEGA_MILLIONS);
                    stackBuilder.addNextIntent(homeActivity);

                    Intent playActivity = new Intent(getApplicationContext(), PlayNumberGameActivity.class);
                    playActivity.putExtra("lobby_game", lobbyGame);
                    playActivity.putExtra("show_cashed_coupon", false);
                    stackBuilder.addNextIntent(playActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_POWERBALL_STATISTICS)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));

                    // Statistics links read the configuration the same way as play links, so a
                    // missing configuration again leaves only the lobby.
                    LobbyGame lobbyGame = SharedPreferencesHelper.getGUIFormatConfiguration(this.getApplicationContext())
                            .getLobbyGameByGameId(Statics.POWERBALL);

                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.POWERBALL);
                    stackBuilder.addNextIntent(homeActivity);

                    // Unlike the play screen, the statistics screen gets no show_cashed_coupon
                    // extra.
                    Intent statisticsActivity = new Intent(getApplicationContext(), StatisticsNumberGameActivity.class);
                    statisticsActivity.putExtra("lobby_game", lobbyGame);
                    stackBuilder.addNextIntent(statisticsActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.equalsIgnoreCase(DEEP_LINK_MEGA_MILLIONS_STATISTICS)) {
                try {
                    stackBuilder.addNextIntent(new Intent(this, OperatorLobbyActivity.class));

                    LobbyGame lobbyGame = SharedPreferencesHelper.getGUIFormatConfiguration(this.getApplicationContext())
                            .getLobbyGameByGameId(Statics.MEGA_MILLIONS);

                    Intent homeActivity = new Intent(getApplicationContext(), NumberGameActivity.class);
                    homeActivity.putExtra("game_id", Statics.MEGA_MILLIONS);
                    stackBuilder.addNextIntent(homeActivity);

                    Intent statisticsActivity = new Intent(getApplicationContext(), StatisticsNumberGameActivity.class);
                    statisticsActivity.putExtra("lobby_game", lobbyGame);
                    stackBuilder.addNextIntent(statisticsActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // The count is zero only when the path was empty or matched no constant; a branch that
        // failed after adding the lobby keeps a count of at least one and so skips the splash.
        // Example: "/screen/unknown" adds nothing, so the splash screen is started.
        if (stackBuilder.getIntentCount() == 0) {
            stackBuilder.addNextIntent(new Intent(this, SplashActivity.class));
        }
        // All collected screens start together as one new task, so the previous contents of the
        // app's task do not stay under the lobby.
        stackBuilder.startActivities();
    }
    //</editor-fold>
}
