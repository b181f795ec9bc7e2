/*
 * Runs the app's start from SplashActivity through consent and permissions to the lobby, checks
 * the lobby tile and the game screen against the local server's draw data, and covers the offline
 * fallback and the refused-consent exit. Its static helpers are shared with the other screen
 * tests. startServer and stopServer manage a StandInServer and point loterie.api.url at it,
 * serveOpal keeps one OPAL server for each process at opal.api.url, await polls while idling the
 * main looper, and start performs the launch and returns the first started screen.
 */
package com.dalvodex.loterie.louisiana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.OpalApi;
import standin.StandInServer;

/**
 * The start, from the launcher as a user answers it, to the lobby and from a game tile to the game
 * screen, against the stand-in servers; and the branches the start rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Created in startServer on a port the system picks, and stopped in stopServer.
     */
    private static HttpServer server;
    /**
     * Base URL ending in /api/, kept so that tests can restore loterie.api.url after another test
     * has changed it.
     */
    private static String api;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        api = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        System.setProperty("loterie.api.url", api);
        serveOpal();
    }

    /**
     * The SDK keeps the first OPAL server URL of the process: serve OpalApi there unless a server
     * (whose /opal/ shares OpalApi's state) still listens on it.
     */
    public static void serveOpal() throws IOException {
        // On the first call there is no property, so port 0 is bound; later calls try the port
        // already recorded, so the URL the SDK kept still reaches a server.
        String url = System.getProperty("opal.api.url");
        try {
            // Binds to the loopback address only; a BindException on the recorded port is taken to
            // mean the earlier server still listens there.
            HttpServer opal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url == null ? 0 : URI.create(url).getPort()), 0);
            opal.createContext("/opal/", new OpalApi());
            opal.start();
            System.setProperty("opal.api.url", "http://127.0.0.1:" + opal.getAddress().getPort() + "/opal");
        } catch (BindException e) {
            // still served
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Up to 500 tries 20 ms apart, idling the main looper each time, about 10 seconds; the final
     * check is asserted, so a timeout fails the caller.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Launches the splash, accepts the consent, grants the permissions; returns the next screen. */
    public static Intent start(boolean accept) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built, so that its permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The consent dialog is expected only while the terms are not yet accepted, so start can
        // run several times in one test.
        boolean asked = !SharedPreferencesHelper.getAcceptedTerms(app);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        if (asked) {
            // The latest dialog is taken as the consent dialog, and its ok or cancel button
            // answers it.
            AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
            consent.findViewById(accept ? R.id.ok : R.id.cancel).performClick();
        }
        // A refusal is expected to finish the splash without starting anything, and null is
        // returned.
        if (!accept) {
            assertTrue(splash.get().isFinishing());
            return null;
        }
        // Waits without consuming, then takes the recorded start that callers treat as the next
        // screen.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startShowsTheLobbyAndAGameTileOpensTheGameWithItsNextDraw() throws Exception {
        System.setProperty("loterie.api.url", api);
        SharedPreferencesHelper.setNotFirstTimeInApp(RuntimeEnvironment.getApplication(), true);
        Intent lobbyIntent = start(true);
        assertEquals(OperatorLobbyActivity.class.getName(), lobbyIntent.getComponent().getClassName());
        // The lobby is expected to start in a new task.
        assertTrue((lobbyIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(SharedPreferencesHelper.getGameRulesConfiguration(RuntimeEnvironment.getApplication()));

        OperatorLobbyActivity lobby = Robolectric.buildActivity(OperatorLobbyActivity.class, lobbyIntent).setup().get();
        AdapterViewFlipper pages = lobby.findViewById(R.id.pages);
        assertEquals(4, pages.getAdapter().getCount());
        ViewGroup tile = (ViewGroup) pages.getCurrentView().findViewById(R.id.tile_position_1);
        // The tile's layer shows the next draw's jackpot from the server.
        JsonObject draws = JsonParser.parseReader(new InputStreamReader(new URL(api + "games/5172/draws/current-last").openStream()))
                .getAsJsonObject().getAsJsonObject("response");
        // Game 5172's current and last draws, fetched straight from the server to build the
        // expected texts.
        JsonObject current = draws.getAsJsonObject("current");
        String[] last = draws.getAsJsonArray("last").get(0).getAsJsonObject().get("results").getAsString().split(",");
        // The jackpot is divided by 100 before formatting: 12345600 becomes 123456.0.
        String jackpot = CurrencyHelper.formatAmount(current.get("jackpot").getAsDouble() / 100);
        await(() -> jackpot.equals(((TextView) tile.findViewById(R.id.secondary_subtitle)).getText().toString()));

        tile.getChildAt(0).performClick();
        Intent gameIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NumberGameActivity.class.getName(), gameIntent.getComponent().getClassName());
        NumberGameActivity game = Robolectric.buildActivity(NumberGameActivity.class, gameIntent).setup().get();
        assertEquals("Powerball", ((TextView) game.findViewById(R.id.title)).getText().toString());
        await(() -> jackpot.equals(((TextView) game.findViewById(R.id.promo_subtitle)).getText().toString()));
        assertFalse(((TextView) game.findViewById(R.id.next_draw_date)).getText().toString().isEmpty());
        assertFalse(((TextView) game.findViewById(R.id.draw_number)).getText().toString().isEmpty());

        // Share: the chooser with the last draw's numbers; Info: a tutorial page for each sidebar option shown.
        game.findViewById(R.id.option_SHARE).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The share text joins all but the last two results with "-" and adds " PB: " and the
        // second-to-last one: results 1,2,3,4,5,6,7 give "1-2-3-4-5 PB: 6".
        assertTrue(shared, shared.startsWith("Powerball draw of ") && shared.contains(String.join("-", Arrays.copyOf(last, last.length - 2)) + " PB: " + last[last.length - 2]));
        game.findViewById(R.id.option_INFO).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.tutorial).getVisibility());
        assertEquals(5, ((ViewPager) game.findViewById(R.id.tutorial_view_pager)).getAdapter().getCount());
    }

    @Test
    public void withTheServerDownTheCachedConfigurationStaysElseTheBundledOneIsLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 1 on loopback is used as a server that cannot be reached.
        System.setProperty("loterie.api.url", "http://127.0.0.1:1/api/");
        SharedPreferencesHelper.setNotFirstTimeInApp(app, true);
        // No cached file: the bundled assets/setup configuration is loaded.
        assertEquals(OperatorLobbyActivity.class.getName(), start(true).getComponent().getClassName());
        // With the server unreachable and no cached file, the bundled configuration is expected to
        // be stored, with four pages and game rules.
        GUIFormat bundled = SharedPreferencesHelper.getGUIFormatConfiguration(app);
        assertEquals(4, bundled.getGuiConfiguration().getPages().size());
        assertNotNull(SharedPreferencesHelper.getGameRulesConfiguration(app));

        // A cached file from an earlier start (whose configuration is the stored one) is kept.
        bundled.getGuiConfiguration().setNavigationTitle("Cached");
        // The changed title marks the stored configuration, so the next start's choice between
        // stored and bundled can be seen.
        SharedPreferencesHelper.setGUIFormatConfiguration(app, bundled);
        // Writes the bundled JSON wrapped in a response object under the cache file's name in the
        // app's private files (mode 0 is MODE_PRIVATE).
        try (java.io.FileOutputStream out = app.openFileOutput("configuration_gui_mobileLoterie_phone_en", 0)) {
            out.write(("{\"response\":" + new String(app.getAssets().open("setup/GUIFormat.json").readAllBytes()) + "}").getBytes());
        }
        start(true);
        assertEquals("Cached", SharedPreferencesHelper.getGUIFormatConfiguration(app).getGuiConfiguration().getNavigationTitle());
    }

    @Test
    public void refusedConsentClosesTheAppWithoutLoading() throws Exception {
        System.setProperty("loterie.api.url", api);
        // With the terms not yet accepted, start(false) clicks cancel and returns null; afterwards
        // neither acceptance nor a GUI configuration is stored.
        assertNull(start(false));
        assertFalse(SharedPreferencesHelper.getAcceptedTerms(RuntimeEnvironment.getApplication()));
        assertNull(SharedPreferencesHelper.getGUIFormatConfiguration(RuntimeEnvironment.getApplication()));
    }
}
