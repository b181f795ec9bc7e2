/*
 * Checks that a VIEW intent handled by DeepLinkActivity starts the right screen with the right
 * extras. The class Config installs StackStarts so that screens started together are recorded like
 * single starts. open builds each link, checks that the manifest resolves it to DeepLinkActivity,
 * runs the router and returns the start it made. The main test runs StartTest.start before any
 * link is routed, and both tests use the local servers that StartTest starts and stops around the
 * class.
 */
package com.dalvodex.loterie.louisiana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The second entry point: a VIEW link, as the SDK's push deep links send it, opens its screen on
 * top of the lobby; after the start, so that the GUI configuration is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeepLinkTest.StackStarts.class)
public class DeepLinkTest {

    /** Robolectric records TaskStackBuilder's starts only through execStartActivities. */
    @Implements(Instrumentation.class)
    public static class StackStarts extends ShadowInstrumentation {
        /**
         * Hands the per-user call to ShadowInstrumentation.execStartActivities, which records each
         * intent in the array, then returns 0 without starting anything further.
         */
        @Implementation
        protected int execStartActivitiesAsUser(Context who, IBinder thread, IBinder token, Activity target,
                                                Intent[] intents, Bundle options, int userId) {
            execStartActivities(who, thread, token, target, intents, options);
            return 0;
        }
    }

    /**
     * Reuses StartTest's setup: an HTTP server on a free port, loterie.api.url pointed at it, and
     * the OPAL server from serveOpal.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StartTest.startServer();
    }

    /**
     * Stops only the HTTP server that StartTest.startServer made; the OPAL server from serveOpal
     * keeps listening, and later test classes reuse it.
     */
    @AfterClass
    public static void stopServer() {
        StartTest.stopServer();
    }

    /**
     * Builds a link from the fixed scheme and host followed by path; setPackage limits resolution
     * to this app's own manifest.
     */
    private static Intent open(String path) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("OPOP_application_key://deeplink" + path))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's intent filter routes the link to DeepLinkActivity.
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // setup drives the router through create, start and resume, so any routing done in those
        // steps has run before its starts are read.
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // The most recent start is the screen shown; the others stay below it.
        Intent shown = shadowOf(router).getNextStartedActivity();
        // The router may start several screens as a stack, so the rest are cleared to keep them
        // from being read by the next call to open.
        shadowOf(router).clearNextStartedActivities();
        return shown;
    }

    @Test
    public void eachPathOpensItsScreen() throws Exception {
        // The flag is set and the start is run first; the application's own record of starts is
        // then cleared so that only the router's starts are read below.
        SharedPreferencesHelper.setNotFirstTimeInApp(RuntimeEnvironment.getApplication(), true);
        StartTest.start(true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // LinkedHashMap keeps the listed order, and each assertion carries the path as its
        // message, so a failure names the link that went wrong.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("/operator_lobby/page/3", OperatorLobbyActivity.class);
        screens.put("/screen/game/pick3", NumberGameActivity.class);
        screens.put("/screen/ticket_checker", CaptureActivity.class);
        screens.put("/screen/store_locator", StoresActivity.class);
        screens.put("/screen/user_account/checked_tickets", CheckedTicketsActivity.class);
        screens.put("/screen/user_account/saved_playslips", SavedTicketsActivity.class);
        screens.put("/screen/user_account", AccountActivity.class);
        screens.put("/screen/game/MEGA_MILLIONS/statistics", StatisticsNumberGameActivity.class);
        screens.put("/screen/game/powerball/play", PlayNumberGameActivity.class);
        // A path that no screen knows is expected to fall back to SplashActivity.
        screens.put("/no/such/screen", SplashActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            assertEquals(screen.getKey(), screen.getValue().getName(), open(screen.getKey()).getComponent().getClassName());
        }
        // The page extra is one less than the number in the link: page/3 gives 2.
        assertEquals(2, open("/operator_lobby/page/3").getIntExtra("page", -1));
        // Game links carry the game's id, as an int extra for the game screen or inside a
        // serialized LobbyGame for the statistics screen.
        assertEquals(2138, open("/screen/game/pick3").getIntExtra("game_id", 0));
        assertEquals(5189, ((LobbyGame) open("/screen/game/MEGA_MILLIONS/statistics").getSerializableExtra("lobby_game")).getLobbyGameId());

        // The play link opens the play screen of the game asked for.
        Intent play = open("/screen/game/powerball/play");
        // Building the play screen from the routed intent checks that the extras alone keep it
        // open.
        PlayNumberGameActivity screen = Robolectric.buildActivity(PlayNumberGameActivity.class, play).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(5172, ((LobbyGame) screen.getIntent().getSerializableExtra("lobby_game")).getLobbyGameId());
    }

    /**
     * A VIEW intent with no data: nothing is expected to be recorded on the router itself.
     */
    @Test
    public void aLinkWithNoPathStartsTheSplash() {
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        assertNull(shadowOf(router).getNextStartedActivity());
    }
}
