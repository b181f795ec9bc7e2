/*
 * Drives the stores map and the fast play screens with Robolectric, reaching each screen as a user
 * does: the app is started, the lobby's tile for a link is tapped, and the activity that tap asked
 * for is built from the recorded intent. One local HTTP server from StandInServer.start serves
 * every test in the class; it is started before the first test and stopped after the last. Each
 * screen is built after the "loterie.api.url" system property has been pointed at this server. The
 * extra "/many/" context serves thirteen games so that fast play paging can be checked. The stores
 * tests push a location fix into the shadow LocationManager until map markers appear.
 */
package com.dalvodex.loterie.louisiana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Page;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.QRSerializerHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Stores and fast play, from the app's start and the lobby's tiles, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoresAndFastPlayTest {

    /**
     * Shared by all tests; bound to port 0, so the real port is read back through getAddress()
     * whenever a URL is built.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs don't clash over a fixed one.
        server = StandInServer.start(0);
        // A day with 13 fast play games, "Game 1" at $1 to "Game 13" at $13.
        server.createContext("/many/", exchange -> {
            StringBuilder games = new StringBuilder();
            // Counting down writes the games most expensive first, so the paging test shows that
            // the screen orders them by cost and does not keep the server's order.
            for (int i = 13; i >= 1; i--) {
                // A comma goes before every entry except the first one written (i == 13), so the
                // array has no stray comma. gameId is "1000" followed by i: i = 1 gives "10001"
                // and i = 13 gives "100013". Every game shares the same logo and a jackpot of 1.
                games.append(i < 13 ? "," : "").append("{\"gameId\":\"1000").append(i).append("\",\"gameName\":\"Game ").append(i)
                        .append("\",\"gameCost\":\"").append(i).append("\",\"gameLogo\":\"fp_100198\",\"jackpot\":1}");
            }
            // The bytes are encoded once, so the length sent in the headers is the byte count and
            // not the character count.
            byte[] body = ("{\"date\":1,\"response\":[" + games + "]}").getBytes(StandardCharsets.UTF_8);
            // The length must be sent before the body stream is opened, and the client then reads
            // exactly body.length bytes.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the stream, here by try-with-resources, ends the exchange; the client would
            // otherwise wait for more bytes.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        StartTest.serveOpal();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Taps the lobby tile whose link opens the given screen, and starts the screen it asks for. */
    private static <T extends Activity> T openFromLobby(String link, Class<T> screen) throws Exception {
        // Set before the lobby is built, so the lobby and the screen it opens fetch from "/api/"
        // on this server. A caller that needs another path must override the property after this
        // call returns.
        System.setProperty("loterie.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        OperatorLobbyActivity lobby = Robolectric.buildActivity(OperatorLobbyActivity.class, StartTest.start(true)).setup().get();
        // The tile lookup relies on the saved GUI configuration listing pages in the flipper's
        // order and tiles in the order of the tile_position slots.
        List<Page> pages = SharedPreferencesHelper.getGUIFormatConfiguration(lobby).getGuiConfiguration().getPages();
        AdapterViewFlipper flipper = lobby.findViewById(R.id.pages);
        // Pages are searched in order, then the tiles within each page, and the first tile that
        // matches wins.
        for (int p = 0; p < pages.size(); p++) {
            List<PageTile> tiles = pages.get(p).getPageTiles();
            for (int t = 0; t < tiles.size(); t++) {
                // The link must come straight after "://" in the tile URL. A tile whose URL only
                // contains the link somewhere else does not match.
                if (tiles.get(t).getTileURL().contains("://" + link)) {
                    flipper.setDisplayedChild(p);
                    // Idling the main looper lets the flipper lay out the page just chosen, so
                    // that getCurrentView below returns that page and not the one shown before.
                    shadowOf(Looper.getMainLooper()).idle();
                    // Slot ids are 1-based and looked up by name at run time: tile index t = 0
                    // maps to tile_position_1.
                    int slot = lobby.getResources().getIdentifier("tile_position_" + (t + 1), "id", lobby.getPackageName());
                    ((ViewGroup) flipper.getCurrentView().findViewById(slot)).getChildAt(0).performClick();
                    // The click only records the intent in the shadow activity; the next screen
                    // has to be built by hand from that intent.
                    Intent next = shadowOf(lobby).getNextStartedActivity();
                    assertEquals(screen.getName(), next.getComponent().getClassName());
                    return Robolectric.buildActivity(screen, next).setup().get();
                }
            }
        }
        // Reached only when no tile on any page has the link; the error message is the link
        // itself.
        throw new AssertionError(link);
    }

    /** Opens the stores from the lobby and hands the device's location to it, as the device's provider would. */
    private static StoresActivity storesAround(double lat, double lng) throws Exception {
        final StoresActivity stores = openFromLobby("storesController", StoresActivity.class);
        // The fix has an accuracy of 20 m and the current wall-clock and elapsed-realtime times,
        // so it reads as a fresh reading.
        final Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The device's network provider gives its fix until the screen has registered for it.
        final LocationManager device = (LocationManager) stores.getSystemService(Context.LOCATION_SERVICE);
        // await runs the lambda repeatedly until it returns true. Each round sends the same fix
        // again and stops once the map holds at least one marker row.
        StartTest.await(() -> {
            shadowOf(device).simulateLocation(here);
            return markers(stores).getChildCount() > 0;
        });
        return stores;
    }

    /** The map's markers, one row each. */
    private static ViewGroup markers(StoresActivity stores) {
        // The map fragment's root view holds the markers in its first child. The helpers below
        // treat each row as a TextView.
        return (ViewGroup) ((ViewGroup) stores.getSupportFragmentManager().findFragmentById(R.id.map_stores).getView()).getChildAt(0);
    }

    /**
     * Titles come back in row order, which is the order the assertions compare against.
     */
    private static List<String> titles(ViewGroup markers) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < markers.getChildCount(); i++) {
            titles.add(((TextView) markers.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static int icon(View marker) {
        // Reads the resource id that the row's left compound drawable was created from, so pins
        // are compared by resource and not by pixels.
        return shadowOf(((TextView) marker).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void storesNearTheDeviceAreOnTheMapAndTheChosenFavouriteStays() throws Exception {
        StoresActivity stores = storesAround(30.4515, -91.1871);
        ViewGroup markers = markers(stores);
        // The three stores near this point, in the order of their marker rows.
        assertEquals(Arrays.asList("Capitol Food Mart", "Government St Grocery", "Perkins Rd Fuel Stop"), titles(markers));
        // No favourite exists yet, so the second store carries the plain pin.
        assertEquals(R.drawable.ic_map_pin_opap, icon(markers.getChildAt(1)));

        markers.getChildAt(1).performClick();
        assertEquals("Government St Grocery", ((TextView) stores.findViewById(R.id.store_title)).getText().toString());
        stores.findViewById(R.id.store_favorites_add).performClick();
        // The favourite is stored under the retailer id of the store just opened.
        assertEquals(30002, DataSourceHelper.getFavoriteStore(stores).getRetailerId());
        stores.findViewById(R.id.store_call).performClick();
        // The call button starts an intent whose data is a tel: URI holding the store's number
        // with no separators.
        assertEquals("tel:2255550121", shadowOf(stores).getNextStartedActivity().getDataString());
        // The first screen is finished before a new one is opened, so the second run starts from
        // the stored favourite alone.
        stores.finish();

        // Opened again, the map shows the favourite with its own pin.
        markers = markers(storesAround(30.4515, -91.1871));
        // Only the favourite's row, index 1, gets the favourite pin; row 0 keeps the plain one.
        assertEquals(R.drawable.ic_map_pin_opap_favorite, icon(markers.getChildAt(1)));
        assertEquals(R.drawable.ic_map_pin_opap, icon(markers.getChildAt(0)));
    }

    @Test
    public void approximateLocationAloneRestartsTheStoresWithThePermission() throws Exception {
        StoresActivity stores = openFromLobby("storesController", StoresActivity.class);
        // Fine location is denied and coarse location granted, under request code 999. The test
        // expects the screen to answer by starting a new StoresActivity.
        stores.onRequestPermissionsResult(999, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(stores).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StoresActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fastPlayGamesFromTheServerOneChosenShowsItsQrCode() throws Exception {
        final FastPlayMainPageActivity main = openFromLobby("fastPlayGames", FastPlayMainPageActivity.class);
        // A non-empty last-update text is the sign that the games have loaded; the jackpot check
        // only makes sense after that.
        StartTest.await(() -> ((TextView) main.findViewById(R.id.fp_mainpage_last_update_text)).length() > 0);
        assertEquals("1", ((TextView) main.findViewById(R.id.jackpot_amount_1)).getText().toString());

        main.findViewById(R.id.fp_mainpage_play_container).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        final FastPlayActivity list = Robolectric.buildActivity(FastPlayActivity.class, next).setup().get();
        // The container's first child is the paging view, and each of its children is one page of
        // game tiles.
        final ViewGroup flip = (ViewGroup) ((ViewGroup) list.findViewById(R.id.container)).getChildAt(0);
        StartTest.await(() -> flip.getChildCount() > 0);
        // The active games, cheapest first: Crawfish Cash ($1), Lucky Sevens ($2), Bayou Bingo ($5).
        View page = flip.getChildAt(0);
        ViewGroup second = page.findViewById(R.id.fp_game_2);
        assertEquals("2", ((TextView) second.findViewById(R.id.cost)).getText().toString());
        // Only three games are active, so the fourth slot of the first page is left with no
        // children.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.fp_game_4)).getChildCount());

        second.getChildAt(0).performClick();
        Intent qr = shadowOf(list).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR text passed on must equal what QRSerializerHelper builds for game "100198".
        assertEquals(QRSerializerHelper.createQRCodeForFastPlay(list, "100198"), qr.getStringExtra("qr"));
        QRCodeActivity code = Robolectric.buildActivity(QRCodeActivity.class, qr).setup().get();
        // A bitmap in the background shows that the QR screen drew a code from the text.
        assertNotNull(((BitmapDrawable) code.findViewById(R.id.qr).getBackground()).getBitmap());
    }

    /**
     * Down, a move halfway and up, all within 20 ms at x = 100, make a short, fast vertical
     * gesture. A larger fromY than toY moves the finger upward.
     */
    private static void fling(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * The slot id is looked up by name, fp_game_N. An empty slot has no children, and then null is
     * returned in place of a cost.
     */
    private static String cost(ViewGroup page, int slot) {
        ViewGroup tile = page.findViewById(page.getResources().getIdentifier("fp_game_" + slot, "id", page.getContext().getPackageName()));
        return tile.getChildCount() == 0 ? null : ((TextView) tile.findViewById(R.id.cost)).getText().toString();
    }

    @Test
    public void fastPlayGamesGoOnPagesOfFourEightAndTheRestCheapestFirstAndAFlingTurnsThePage() throws Exception {
        // Called only for its side effects: the app is started and the lobby built with the API
        // pointed at "/api/".
        openFromLobby("fastPlayGames", FastPlayMainPageActivity.class);
        // Switched after the lobby is set up, so the list built next fetches the thirteen games
        // from "/many/".
        System.setProperty("loterie.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/many/");
        FastPlayActivity list = Robolectric.buildActivity(FastPlayActivity.class).setup().get();
        final ViewGroup flip = (ViewGroup) ((ViewGroup) list.findViewById(R.id.container)).getChildAt(0);
        // Waits until slot 4 of the first page shows "4", which means the first page is full.
        StartTest.await(() -> flip.getChildCount() > 0 && "4".equals(cost((ViewGroup) flip.getChildAt(0), 4)));
        // Sorted by cost, the thirteen games give page 1 the games 1 to 4, page 2 the eight games
        // 5 to 12, and page 3 game 13.
        assertEquals("1", cost((ViewGroup) flip.getChildAt(0), 1));

        // An upward fling turns to the next page; child 0 of the paging view is read as the page
        // now shown.
        fling(flip, 400, 100);
        ViewGroup second = (ViewGroup) flip.getChildAt(0);
        assertEquals("5", cost(second, 1));
        assertEquals("12", cost(second, 8));
        fling(flip, 400, 100);
        assertEquals("13", cost((ViewGroup) flip.getChildAt(0), 1));
        // The last page holds a single game, so its second slot is empty.
        assertEquals(null, cost((ViewGroup) flip.getChildAt(0), 2));
        // A downward fling goes back one page, from the third page to the second.
        fling(flip, 100, 400);
        assertEquals("5", cost((ViewGroup) flip.getChildAt(0), 1));
    }
}
