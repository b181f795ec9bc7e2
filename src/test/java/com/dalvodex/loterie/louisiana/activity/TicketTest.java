package com.dalvodex.loterie.louisiana.activity;

import static com.dalvodex.loterie.louisiana.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

import standin.StandInServer;

/**
 * Building a ticket on the play screen, from the start (lobby, game tile, play) against the
 * stand-in servers, with the game rules' JavaScript pricing and validating it.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("loterie.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        if (System.getProperty("opal.api.url") == null) {
            System.setProperty("opal.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/opal");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Starts the app and opens the play screen of the game the lobby's first tile opens. */
    private static PlayNumberGameActivity playFromLobby() throws Exception {
        Intent lobbyIntent = StartTest.start(true);
        OperatorLobbyActivity lobby = Robolectric.buildActivity(OperatorLobbyActivity.class, lobbyIntent).setup().get();
        ViewGroup tile = lobby.findViewById(R.id.pages).findViewById(R.id.tile_position_1);
        tile.getChildAt(0).performClick();
        NumberGameActivity game = Robolectric.buildActivity(NumberGameActivity.class, next()).setup().get();
        game.findViewById(R.id.play_container).performClick();
        return Robolectric.buildActivity(PlayNumberGameActivity.class, next()).setup().get();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Coupon draft(int gameId) {
        return MemoryCache.getInstance().getDraftCoupon(gameId);
    }

    private static String cost(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Checks a Powerball column: five distinct numbers 1..69 and one Powerball 1..26. */
    private static void assertValidPowerballColumn(Column column) {
        HashSet<Long> numbers = new HashSet<>();
        int balls = 0;
        for (Number number : column.numbers) {
            if (number.isSpecial) {
                balls++;
                assertTrue(number.id >= 1 && number.id <= 26);
            } else {
                assertTrue(number.id >= 1 && number.id <= 69 && numbers.add(number.id));
            }
        }
        assertEquals(5, numbers.size());
        assertEquals(1, balls);
    }

    @Test
    public void quickPickAndRandomPickAddValidColumnsPricedByTheRules() throws Exception {
        PlayNumberGameActivity play = playFromLobby();
        View root = play.findViewById(R.id.root);
        play.findViewById(R.id.option_qp).performClick();
        await(() -> draft(5172).columns.size() == 1);
        await(() -> CurrencyHelper.formatAmount(2.0).equals(cost(root, R.id.cost)));
        play.findViewById(R.id.option_randompick).performClick();
        await(() -> draft(5172).columns.size() == 2);
        await(() -> CurrencyHelper.formatAmount(4.0).equals(cost(root, R.id.cost)));
        for (Column column : draft(5172).columns) {
            assertValidPowerballColumn(column);
        }
        assertEquals(2, ((RecyclerView) play.findViewById(R.id.columns_overview)).getAdapter().getItemCount());
    }
}
