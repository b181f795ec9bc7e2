/*
 * Covers the Powerball results screens: past draws with the date filter, one draw with prize tiers
 * and sharing, number statistics that feed a ticket column, and weather numbers that feed a
 * column. Each test walks from StartTest.start through the lobby tile (game) and, for picks, the
 * play control (play), reading each next screen from the application's record of started intents.
 * The class runs its own StandInServer with an extra /empty/ context and resets loterie.api.url at
 * each walk. Expected values come from stubs/data/draws.json and the stored game rules, and
 * waitFor polls while idling the main looper.
 */
package com.dalvodex.loterie.louisiana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.game.MLDraw;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ResultsScreensTest {

    /**
     * Started once for the class on a port the system picks (0), so every URL is built from its
     * bound address.
     */
    private static HttpServer server;
    private static String apiUrl;
    /**
     * Game id used for the rules, the draw file and the draft coupon.
     */
    private static final int POWERBALL = 5172;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // An answer with no statistics at all, for the branch the lottery data never gives.
        server.createContext("/empty/", exchange -> {
            // A successful answer whose response has an empty panels array, so the statistics
            // screen gets no numbers.
            byte[] body = "{\"date\":1,\"response\":{\"panels\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Kept so that game can point loterie.api.url back here after
        // anEmptyStatisticsAnswerShowsNoNumbers has switched it to /empty/.
        apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        // Makes sure an OPAL server listens, reusing the one an earlier class started.
        StartTest.serveOpal();
        // The weather lookup is served by the same local server under /weather/yql.
        System.setProperty("weather.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather/yql");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** From the launcher through the lobby's Powerball tile to its game screen. */
    private static NumberGameActivity game() throws Exception {
        // Reset on every walk because a test may have left the property pointing at /empty/.
        System.setProperty("loterie.api.url", apiUrl);
        OperatorLobbyActivity lobby = start(OperatorLobbyActivity.class, StartTest.start(true));
        // The tile clicked is the first child of tile_position_1 on the flipper's current page.
        AdapterViewFlipper pages = lobby.findViewById(R.id.pages);
        ((ViewGroup) pages.getCurrentView().findViewById(R.id.tile_position_1)).getChildAt(0).performClick();
        return start(NumberGameActivity.class, next());
    }

    /** The game screen's play control, to the ticket screen, which opens the pick screens. */
    private static PlayNumberGameActivity play() throws Exception {
        game().findViewById(R.id.play_container).performClick();
        return start(PlayNumberGameActivity.class, next());
    }

    /**
     * Reads and removes the next start recorded on the application; each step of a walk reads it
     * once, so a leftover start would shift the walk by one screen.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Up to 500 tries 20 ms apart, idling the main looper each time, which is about 10 seconds;
     * the condition is then asserted once more, so a timeout fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static GameRulesConfiguration rules(int gameId) {
        // Rules come from the configuration that the start stored in SharedPreferences, so a start
        // must have run first.
        return SharedPreferencesHelper.getGameRulesConfiguration(RuntimeEnvironment.getApplication()).getGameRulesConfigurationByGameId(gameId);
    }

    private static JsonArray draws(int gameId) throws Exception {
        // Reads the file relative to the working directory and returns the draws array of the
        // matching gameId; an unknown id fails with an AssertionError that carries it.
        for (com.google.gson.JsonElement g : com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/draws.json")), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("gameId").getAsInt() == gameId) return g.getAsJsonObject().getAsJsonArray("draws");
        }
        throw new AssertionError(gameId);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> texts(View view, List<String> into) {
        // Collects the text of each visible TextView depth-first; only TextViews check visibility,
        // so the children of a hidden ViewGroup are still visited.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static void layout(View view) {
        // Exact 480 by 2000 pixel measure and layout, so the RecyclerView binds rows that can be
        // clicked.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    @Test
    public void pastDrawsListTheRecentDrawsFilterByDateAndOpenADraw() throws Exception {
        game().findViewById(R.id.option_ALL).performClick();
        final PastDrawsNumberGameActivity activity = start(PastDrawsNumberGameActivity.class, next());
        final RecyclerView list = activity.findViewById(R.id.past_draws_overview);
        waitFor(() -> list.getAdapter() != null);
        // With no date set, the adapter is expected to hold every draw in the file.
        JsonArray draws = draws(POWERBALL);
        assertEquals(draws.size(), list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());

        // The date picker's answer: draws up to that day, the latest first.
        JsonObject fifth = draws.get(4).getAsJsonObject();
        // drawDate is in epoch milliseconds; reading it in America/Chicago gives the year, month
        // and day that are passed to the picker.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
        day.setTimeInMillis(fifth.get("drawDate").getAsLong());
        activity.findViewById(R.id.past_draw_date).performClick();
        // Idling lets the click show its dialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The wait for five rows ties the filter to index 4: draws 0 to 4 of the file fall on or
        // before that day.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(((EditText) activity.findViewById(R.id.past_draw_date)).getText().length() > 0);

        layout(list);
        // After layout, the first row is the latest of the five, the fifth draw in the file, so
        // its drawNumber is expected in the details intent.
        list.getChildAt(0).performClick();
        Intent details = next();
        assertEquals(PastDrawNumberGameActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(fifth.get("drawNumber").getAsInt(), details.getIntExtra("draw_number", -1));

        // A day before the first draw has no draws: the empty state shows.
        activity.onDateSet(2000, 0, 1);
        // The picker callback is called directly with an early day, so no dialog is involved.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        // The count is checked right after clearing, with no wait, so the full list is expected
        // back at once.
        activity.onBtnSearchDateClearClicked(null);
        assertEquals(draws.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void aDrawShowsItsNumbersAndPrizeTiersAndIsShared() throws Exception {
        // The last draw in the file is expected to be the one that the details option opens.
        JsonObject last = draws(POWERBALL).get(draws(POWERBALL).size() - 1).getAsJsonObject();
        final NumberGameActivity game = game();
        // Waits until the game screen shows a draw number, so that details has a draw to open.
        waitFor(() -> ((TextView) game.findViewById(R.id.draw_number)).getText().length() > 0);
        game.findViewById(R.id.option_DETAILS).performClick();
        final PastDrawNumberGameActivity activity = start(PastDrawNumberGameActivity.class, next());
        final RecyclerView prizes = activity.findViewById(R.id.past_draw_winning_categories_overview);
        waitFor(() -> prizes.getAdapter() != null);
        // One row for each prize division in the stored rules.
        assertEquals(rules(POWERBALL).getDivisions().size(), prizes.getAdapter().getItemCount());

        LinearLayout numbers = activity.findViewById(R.id.past_draw_numbers_container);
        // Each result only needs to appear as a substring of the joined ball texts, so their order
        // is not checked.
        String shown = String.join(",", texts(numbers, new ArrayList<String>()));
        for (String n : last.get("results").getAsString().split(",")) assertTrue(shown + " has " + n, shown.contains(n));

        activity.findViewById(R.id.option_share).performClick();
        Intent chooser = next();
        // The share starts a chooser that wraps an ACTION_SEND intent, whose text must contain the
        // game name and the first result.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(rules(POWERBALL).getGameName()) && text.contains(last.get("results").getAsString().split(",")[0]));

        // The balls open the draw's further results, with the draw.
        numbers.performClick();
        Intent more = next();
        assertEquals(PastDrawMoreNumberGameActivity.class.getName(), more.getComponent().getClassName());
        // The draw reaches the further-results screen as a Parcelable MLDraw extra.
        MLDraw draw = more.getParcelableExtra("single_draw");
        assertEquals(last.get("drawNumber").getAsInt(), draw.getDrawNumber());
        PastDrawMoreNumberGameActivity moreActivity = start(PastDrawMoreNumberGameActivity.class, more);
        assertTrue(((ViewGroup) moreActivity.findViewById(R.id.past_draw_numbers_container)).getChildCount() > 0);
    }

    @Test
    public void statisticsSortBothWaysAndThePicksGoIntoTheTicket() throws Exception {
        // Opened from the ticket screen, so the submit below adds the picks to the draft coupon.
        play().findViewById(R.id.option_statistics).performClick();
        final StatisticsNumberGameActivity activity = start(StatisticsNumberGameActivity.class, next());
        final LinearLayout main = activity.findViewById(R.id.statistics_lin);
        waitFor(() -> main.getChildCount() > 0);
        // Fixed row counts for the main and extra lists.
        assertEquals(69, main.getChildCount());
        assertEquals(26, ((ViewGroup) activity.findViewById(R.id.statistics_extra_lin)).getChildCount());
        // The default order is descending by the shown value; the sort control switches it to
        // ascending.
        assertSorted(main, false);
        activity.findViewById(R.id.sort_stats_rel).performClick();
        assertSorted(main, true);

        // Times drawn, over all main numbers: five numbers in each stored draw.
        activity.findViewById(R.id.times_drawn_txt_view).performClick();
        // sum parses every row's value, so with N draws in the file the total must reach 5N: 30
        // draws give 150.
        final int drawn = 5 * draws(POWERBALL).size();
        waitFor(() -> sum(main) == drawn);
        assertSorted(main, true);

        // Clicks the first five rows, in the ascending order now shown, and records the numbers
        // they display.
        List<Long> picked = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            View row = main.getChildAt(i);
            row.findViewById(R.id.number_rel).performClick();
            picked.add(Long.parseLong(((TextView) row.findViewById(R.id.number_txt_view)).getText().toString()));
        }
        activity.findViewById(R.id.option_submit).performClick();
        waitFor(activity::isFinishing);
        // The draft coupon lives in MemoryCache's singleton; one column containing all five picks
        // is expected.
        assertEquals(1, MemoryCache.getInstance().getDraftCoupon(POWERBALL).columns.size());
        List<Long> column = new ArrayList<>();
        for (Number n : MemoryCache.getInstance().getDraftCoupon(POWERBALL).columns.get(0).numbers) column.add(n.id);
        assertTrue(column + " has " + picked, column.containsAll(picked));
    }

    /**
     * Every row's value is parsed as an int, so text that is not a number throws
     * NumberFormatException.
     */
    private static int sum(LinearLayout list) {
        int sum = 0;
        for (int i = 0; i < list.getChildCount(); i++) sum += Integer.parseInt(((TextView) list.getChildAt(i).findViewById(R.id.percentage_txt_view)).getText().toString());
        return sum;
    }

    /**
     * Compares neighbours only: n rows give n-1 checks, and equal values pass in either order.
     */
    private static void assertSorted(LinearLayout list, boolean ascending) {
        for (int i = 1; i < list.getChildCount(); i++) {
            int a = Integer.parseInt(((TextView) list.getChildAt(i - 1).findViewById(R.id.percentage_txt_view)).getText().toString());
            int b = Integer.parseInt(((TextView) list.getChildAt(i).findViewById(R.id.percentage_txt_view)).getText().toString());
            assertTrue(a + " then " + b, ascending ? a <= b : a >= b);
        }
    }

    @Test
    public void anEmptyStatisticsAnswerShowsNoNumbers() throws Exception {
        game().findViewById(R.id.option_STATISTICS).performClick();
        // Switched after the game screen has loaded and before the statistics screen starts, so
        // only the statistics request gets the empty answer.
        System.setProperty("loterie.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/empty/");
        StatisticsNumberGameActivity activity = start(StatisticsNumberGameActivity.class, next());
        final View overview = activity.findViewById(R.id.statistics_overview_container);
        // The overview turning visible marks the answer as handled; no rows are expected and the
        // screen must stay open.
        waitFor(() -> overview.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.statistics_lin)).getChildCount());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void theWeatherOfALocationGivesNumbersForANewColumn() throws Exception {
        play().findViewById(R.id.option_weather).performClick();
        final WeatherActivity activity = start(WeatherActivity.class, next());
        // The tutorial shows on first open; after the close click, a second of looper time is
        // allowed to pass before it is checked as gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorial).getVisibility());
        activity.findViewById(R.id.tutorial_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.tutorial).getVisibility());

        ((EditText) activity.findViewById(R.id.location)).setText("New Orleans");
        activity.findViewById(R.id.search_locaiton).performClick();
        final ListView list = activity.findViewById(R.id.overview);
        waitFor(() -> list.getAdapter() != null);
        // New Orleans: 47, 41, 58, 44 (temperatures and chill), wind 9, visibility 10,
        // sunset minute 3 and sunrise minute 52 lie in 1..69; humidity 71 does not.
        List<String> values = new ArrayList<>();
        List<Long> picked = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Keeps only the digits of each row's information text, so units and labels drop out.
            values.add(((TextView) row.findViewById(R.id.information)).getText().toString().replaceAll("[^0-9]", ""));
            // The first five rows are checked: 47, 41, 58, 44 and 9.
            if (i < 5) {
                row.findViewById(R.id.checked).performClick();
                picked.add(Long.parseLong(values.get(i)));
            }
        }
        assertEquals(java.util.Arrays.asList("47", "41", "58", "44", "9", "10", "3", "52"), values);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.option_done).getVisibility());
        activity.findViewById(R.id.option_done).performClick();
        waitFor(activity::isFinishing);
        // Same check as for statistics: one column in the draft coupon holding the five checked
        // values.
        assertEquals(1, MemoryCache.getInstance().getDraftCoupon(POWERBALL).columns.size());
        List<Long> column = new ArrayList<>();
        for (Number n : MemoryCache.getInstance().getDraftCoupon(POWERBALL).columns.get(0).numbers) column.add(n.id);
        assertTrue(column + " has " + picked, column.containsAll(picked));
    }

    @Test
    public void anUnknownLocationGetsTheNoResultsMessage() throws Exception {
        play().findViewById(R.id.option_weather).performClick();
        final WeatherActivity activity = start(WeatherActivity.class, next());
        ((EditText) activity.findViewById(R.id.location)).setText("Atlantis");
        // The no-results dialog appears after the lookup, so the wait checks for the dialog, its
        // subtitle view and the text together.
        activity.findViewById(R.id.search_locaiton).performClick();
        final String message = activity.getString(R.string.information_no_results_en);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.subtitle) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subtitle)).getText().toString()));
    }
}
