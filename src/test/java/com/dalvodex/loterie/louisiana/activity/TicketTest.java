/*
 * Builds tickets on the number-game play screen with Robolectric, against the servers that
 * StartTest starts once for the class. Columns are added by quick pick, random pick, a chosen
 * board, a shake and the more-options screen. Each test then waits until the shown cost equals the
 * amount worked out by the rules. Tickets are read from the draft coupon that MemoryCache's
 * singleton holds per game id, so a draft stays in memory for later tests in the same JVM. The
 * play screen's controller is kept in a static field so a test can pause and resume the screen
 * after another screen has changed the draft. The last test calls JSEvaluatorHelper directly on
 * hand-built columns to check the script's answer codes and prices.
 */
package com.dalvodex.loterie.louisiana.activity;

import static com.dalvodex.loterie.louisiana.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.SimpleItemTouchHelperCallback;
import com.dalvodex.loterie.louisiana.util.adapter.PlayNumberGameRecyclerAdapter;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;


/**
 * Building a ticket on the play screen, from the start (lobby, game tile, play) against the
 * stand-in servers, with the game rules' JavaScript pricing and validating it.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    /**
     * Set by play(gameId) and used to pause and resume that play screen. playFromLobby does not
     * set it.
     */
    private static org.robolectric.android.controller.ActivityController<PlayNumberGameActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartTest.stopServer();
    }

    /** Starts the app and opens the play screen of the game the lobby's first tile opens. */
    private static PlayNumberGameActivity playFromLobby() throws Exception {
        // StartTest.start(true) starts the app and returns the intent the lobby is built from.
        Intent lobbyIntent = StartTest.start(true);
        OperatorLobbyActivity lobby = Robolectric.buildActivity(OperatorLobbyActivity.class, lobbyIntent).setup().get();
        // The first slot of the lobby's pages; its child 0 is the view that takes the click.
        ViewGroup tile = lobby.findViewById(R.id.pages).findViewById(R.id.tile_position_1);
        tile.getChildAt(0).performClick();
        // The game screen is built from the intent that the tile's click recorded.
        NumberGameActivity game = Robolectric.buildActivity(NumberGameActivity.class, next()).setup().get();
        game.findViewById(R.id.play_container).performClick();
        return Robolectric.buildActivity(PlayNumberGameActivity.class, next()).setup().get();
    }

    private static Intent next() {
        // Reads from the application's shadow, which records starts made from any activity. Each
        // call consumes one intent, so a second call returns the next start or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Coupon draft(int gameId) {
        // The draft lives in the shared cache, so tests read its columns directly and not through
        // the views.
        return MemoryCache.getInstance().getDraftCoupon(gameId);
    }

    private static String cost(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Checks a Powerball column: five distinct numbers 1..69 and one Powerball 1..26. */
    private static void assertValidPowerballColumn(Column column) {
        // Holds the main numbers; add returns false on a repeat, so a duplicate makes the
        // assertion fail.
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
        // Exactly five distinct main numbers and exactly one special ball; more or fewer of either
        // fails.
        assertEquals(5, numbers.size());
        assertEquals(1, balls);
    }

    @Test
    public void quickPickAndRandomPickAddValidColumnsPricedByTheRules() throws Exception {
        PlayNumberGameActivity play = playFromLobby();
        View root = play.findViewById(R.id.root);
        play.findViewById(R.id.option_qp).performClick();
        // Each quick pick adds one column to game 5172's draft. At $2 a column, one column shows
        // 2.0 and two show 4.0.
        await(() -> draft(5172).columns.size() == 1);
        // The expected text goes through CurrencyHelper, so it has the same format as the screen's
        // cost.
        await(() -> CurrencyHelper.formatAmount(2.0).equals(cost(root, R.id.cost)));
        play.findViewById(R.id.option_randompick).performClick();
        await(() -> draft(5172).columns.size() == 2);
        await(() -> CurrencyHelper.formatAmount(4.0).equals(cost(root, R.id.cost)));
        for (Column column : draft(5172).columns) {
            assertValidPowerballColumn(column);
        }
        // The overview list has one row for each column in the draft.
        assertEquals(2, ((RecyclerView) play.findViewById(R.id.columns_overview)).getAdapter().getItemCount());
    }

    /** Starts the app and opens the play screen of a game as the game screen does. */
    private static PlayNumberGameActivity play(int gameId) throws Exception {
        StartTest.start(true);
        // Opens the play screen directly, without the lobby, with the same two extras the game
        // screen passes in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayNumberGameActivity.class);
        intent.putExtra("lobby_game", SharedPreferencesHelper.getGUIFormatConfiguration(RuntimeEnvironment.getApplication()).getLobbyGameByGameId(gameId));
        intent.putExtra("show_cashed_coupon", false);
        // The controller is kept so a test can later call pause().resume() on this same screen.
        controller = Robolectric.buildActivity(PlayNumberGameActivity.class, intent).setup();
        return controller.get();
    }

    private static void quickPick(PlayNumberGameActivity play, int gameId, int columns) throws Exception {
        play.findViewById(R.id.option_qp).performClick();
        // Waits for an exact total, so a caller passes the count after this pick, e.g. 1 and then
        // 2.
        await(() -> draft(gameId).columns.size() == columns);
    }

    private static void awaitCost(Activity screen, int id, double cost) throws Exception {
        awaitCost(screen, id, CurrencyHelper.formatAmount(cost));
    }

    private static void awaitCost(Activity screen, int id, String cost) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Polls up to 200 times, idling the main looper and sleeping 20 ms each round, for about 4
        // seconds in all. The final assertion then reports the text actually shown if it never
        // matched.
        for (int i = 0; i < 200 && !cost.equals(cost(root, id)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(cost, cost(root, id));
    }

    private static TextView find(View view, String text) {
        // Depth-first search for the first TextView whose whole text equals the given text;
        // returns null if there is none. Board numbers and option labels are found by their text
        // this way.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String dialogMessage(FragmentActivity activity) throws Exception {
        // The dialog is added asynchronously, so the test waits for its tag before reading the
        // subtitle.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("informationDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("informationDialogFragment");
        return ((TextView) dialog.getDialog().findViewById(R.id.subtitle)).getText().toString();
    }

    @Test
    public void numbersChosenOnTheBoardMakeAColumnAndAnIncompleteBoardIsRefused() throws Exception {
        PlayNumberGameActivity play = play(5172);
        play.findViewById(R.id.option_coupon).performClick();
        CouponPlayNumberGameActivity coupon = Robolectric.buildActivity(CouponPlayNumberGameActivity.class, next()).setup().get();
        View upper = coupon.findViewById(R.id.upper_area_container), lower = coupon.findViewById(R.id.lower_area_container);
        // Idles the looper so the boards are laid out before numbers are searched by text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(coupon.findViewById(R.id.option_toggles), "Power Play") != null);
        // Four of the five main numbers on the upper board and a ball of 7 on the lower board: one
        // main number short.
        for (String n : new String[]{"3", "14", "25", "36"}) find(upper, n).performClick();
        find(lower, "7").performClick();
        coupon.findViewById(R.id.option_done).performClick();
        // The incomplete board is refused with the panel's message, and nothing reaches the draft.
        assertEquals(coupon.getString(R.string.information_pick_pb_mm_panel_1_en), dialogMessage(coupon));
        assertEquals(0, draft(5172).columns.size());

        // The fifth main number completes the board, so one column at $2 is shown.
        find(upper, "47").performClick();
        awaitCost(coupon, R.id.cost_summary, 2.0);
        coupon.findViewById(R.id.option_done).performClick();
        // This time Done finishes the board screen, after the column has been added.
        await(coupon::isFinishing);
        ArrayList<Long> numbers = new ArrayList<>();
        for (Number number : draft(5172).columns.get(0).numbers) numbers.add(number.id);
        // All six chosen numbers are in the column, main numbers and ball alike, whatever their
        // order.
        assertTrue(numbers.containsAll(java.util.Arrays.asList(3L, 14L, 25L, 36L, 47L, 7L)));
        // Pausing and resuming lets the play screen show the column that the board screen added.
        controller.pause().resume();
        awaitCost(play, R.id.cost, 2.0);
    }

    @Test
    public void multipleDrawsAndTheExtraGameChangeTheCostAsTheRulesSay() throws Exception {
        PlayNumberGameActivity play = play(5172);
        quickPick(play, 5172, 1);
        // Two columns at $2 give 4.0.
        quickPick(play, 5172, 2);
        awaitCost(play, R.id.cost, 4.0);
        RecyclerView draws = play.findViewById(R.id.multiple_draws_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Three draws triple the cost: 4 x 3 = 12.
        find(draws, "3").performClick();
        awaitCost(play, R.id.cost, 12.0);
        ((android.widget.CheckBox) play.findViewById(R.id.yes_Check_Extra)).performClick();
        // Power Play costs $1 more a column and draw.
        awaitCost(play, R.id.cost, 18.0);
        // The chosen draw count is kept on the draft itself.
        assertEquals(3, draft(5172).multipleDraws);
    }

    @Test
    public void pickGamesTakeAnAdvancePlayDayTheBetAndTheDrawsFromMoreOptions() throws Exception {
        PlayNumberGameActivity play = play(2138);
        // A Pick column starts with a bet of 2 (2 x $0.50).
        quickPick(play, 2138, 1);
        // One column at a bet of 2 x $0.50 is $1.
        awaitCost(play, R.id.cost, 1.0);
        // The day checkbox sets the draft's advancePlay to the value asserted next.
        play.findViewById(R.id.wednesdayCheckBox).performClick();
        assertEquals(3, draft(2138).advancePlay);

        // Opened by hand with the play screen's own lobby_game extra, so the options apply to the
        // same game.
        Intent more = new Intent(play, MoreOptionsNumberGameActivity.class).putExtra("lobby_game", play.getIntent().getSerializableExtra("lobby_game"));
        MoreOptionsNumberGameActivity options = Robolectric.buildActivity(MoreOptionsNumberGameActivity.class, more).setup().get();
        ((DiscreteSeekBar) options.findViewById(R.id.multiple_draws_choice)).setProgress(2);
        // Going back lets the chosen draws reach the play screen.
        options.findViewById(R.id.option_back).performClick();
        controller.pause().resume();
        // Progress 2 gives the ticket 3 draws: $1 x 3 = $3.
        awaitCost(play, R.id.cost, 3.0);

        // The coupon screen prices its column for the ticket's 3 draws; the bet of 1 halves it.
        play.findViewById(R.id.option_coupon).performClick();
        CouponPlayNumberGameActivity coupon = Robolectric.buildActivity(CouponPlayNumberGameActivity.class, next()).setup().get();
        // One random-pick column at a bet of 2, for 3 draws: 2 x $0.50 x 3 = $3.
        coupon.findViewById(R.id.option_randompick).performClick();
        awaitCost(coupon, R.id.cost_summary, 3.0);
        // Choosing a bet of 1 gives 1 x $0.50 x 3 = $1.50, formatted by the helper that keeps
        // following zeros.
        coupon.findViewById(R.id.segmented_radio_1).performClick();
        awaitCost(coupon, R.id.cost_summary, CurrencyHelper.formatAmountWithFollowingZeros(1.5));
        // Straight/Box, two plays at $0.50, doubles it again.
        coupon.findViewById(R.id.game_type_segment).findViewById(4).performClick();
        // Two plays at $0.50 for 3 draws: 2 x 0.50 x 3 = $3.
        awaitCost(coupon, R.id.cost_summary, 3.0);
    }

    @Test
    public void aLottoSystemChosenInMoreOptionsMarksMoreNumbersAndCostsItsColumns() throws Exception {
        PlayNumberGameActivity play = play(5171);
        Intent more = new Intent(play, MoreOptionsNumberGameActivity.class).putExtra("lobby_game", play.getIntent().getSerializableExtra("lobby_game"));
        MoreOptionsNumberGameActivity options = Robolectric.buildActivity(MoreOptionsNumberGameActivity.class, more).setup().get();
        ViewGroup systems = options.findViewById(R.id.systems_segment);
        // The systems segment is shown for this game and offers two choices.
        assertTrue(systems.isShown());
        assertEquals(2, systems.getChildCount());
        find(systems, "System 7").performClick();
        options.findViewById(R.id.option_back).performClick();
        controller.pause().resume();
        // System 7 marks 7 numbers and plays their 7 columns of 6, at $1 each.
        quickPick(play, 5171, 1);
        // With the system chosen, the single column holds 7 numbers.
        assertEquals(7, draft(5171).columns.get(0).numbers.size());
        // The 7 numbers make 7 choose 6 = 7 columns of six; at $1 each that is $7.
        awaitCost(play, R.id.cost, 7.0);
        // The draft would make a Lotto favourite played later in this JVM ask before overwriting it.
        MemoryCache.getInstance().clearDraftCoupon(5171);
    }

    @Test
    public void aShakeAddsAQuickPickColumnAndASwipeRemovesOne() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // Registered before play() builds the screen, so an accelerometer is there when the screen
        // looks for one.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        PlayNumberGameActivity play = play(5172);
        // Eight readings of 20 on each axis, sent 50 ms apart (timestamps 0, 50,000,000 ns and so
        // on). Their magnitude is about 34.6 m/s², well above gravity.
        for (int i = 0; i < 8; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 20, 20}).setTimestamp(i * 50_000_000L).build());
        }
        // The shake adds one column, and it must be a valid quick pick like those from the button.
        await(() -> draft(5172).columns.size() == 1);
        assertValidPowerballColumn(draft(5172).columns.get(0));
        // A quick pick after the shake makes 2 columns, at $4.
        quickPick(play, 5172, 2);
        awaitCost(play, R.id.cost, 4.0);

        RecyclerView columns = play.findViewById(R.id.columns_overview);
        shadowOf(Looper.getMainLooper()).idle();
        // Calls onSwiped directly with LEFT, as ItemTouchHelper would after a swipe, removing the
        // row at position 0.
        new SimpleItemTouchHelperCallback((PlayNumberGameRecyclerAdapter) columns.getAdapter())
                .onSwiped(columns.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, columns.getAdapter().getItemCount());
        // One column is left, so the cost drops back to $2.
        awaitCost(play, R.id.cost, 2.0);
    }

    @Test
    public void theTicketIsSavedAsANamedFavouriteAndAsASavedSlip() throws Exception {
        PlayNumberGameActivity play = play(5172);
        quickPick(play, 5172, 1);
        // Saving opens the naming screen for a result.
        play.findViewById(R.id.option_save).performClick();
        // peek waits for a recorded start without consuming it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The for-result call consumes that start. Its intent is kept so receiveResult can match
        // the request it answers.
        Intent nameIntent = shadowOf(play).getNextStartedActivityForResult().intent;
        FavoritesNameActivity name = Robolectric.buildActivity(FavoritesNameActivity.class, nameIntent).setup().get();
        ((android.widget.EditText) name.findViewById(R.id.name)).setText("Birthdays");
        name.findViewById(R.id.ok).performClick();
        assertTrue(name.isFinishing());
        // The naming screen's result code and data are handed back to the play screen, which
        // stores the favourite under the given name.
        shadowOf(play).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertTrue(DataSourceHelper.getFavoriteCouponsAsObject(play).toString().contains("Birthdays"));

        // Submitting finishes the play screen and starts the after-play screen.
        play.findViewById(R.id.submit).performClick();
        await(play::isFinishing);
        Intent after = next();
        assertEquals(AfterPlayNumberGameActivity.class.getName(), after.getComponent().getClassName());
        Robolectric.buildActivity(AfterPlayNumberGameActivity.class, after).setup();
        // The slip count is read after the after-play screen has been set up.
        assertEquals(1, DataSourceHelper.getSavedCoupons(play).size());
    }

    /** Runs the game rules' script on a coupon through the app's helper and returns its answer. */
    private static String check(Coupon coupon, GameRulesConfiguration rules) throws Exception {
        // A one-element array lets the callback write the answer, and await polls until it is set.
        String[] result = new String[1];
        JSEvaluatorHelper.getInstance(RuntimeEnvironment.getApplication()).evaluate(coupon, rules, r -> result[0] = r);
        await(() -> result[0] != null);
        return result[0];
    }

    private static Column column(GameRulesConfiguration rules, int multiplier, long... numbers) {
        // A manual-pick column whose multiplier is the bet.
        Column column = new Column(rules, com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType.MANUAL_PICK);
        column.multiplier = multiplier;
        for (int i = 0; i < numbers.length; i++) {
            // Only on a game whose first panel has more than one board is the last number the
            // special ball, on board 2. For Powerball the last number is the ball; for Pick 3
            // every digit is on board 1.
            boolean ball = rules.getPanels().get(0).getBoards().size() > 1 && i == numbers.length - 1;
            Number number = new Number(numbers[i], ball ? 2 : 1, ball, true);
            // Each number records its position in the column.
            number.index = i;
            column.numbers.add(number);
        }
        return column;
    }

    @Test
    public void theRulesRefuseWrongBoardsAndPriceBetsAndDraws() throws Exception {
        StartTest.start(true);
        GameRulesConfiguration powerball = SharedPreferencesHelper.getGameRulesConfiguration(RuntimeEnvironment.getApplication()).getGameRulesConfigurationByGameId(5172);
        Coupon coupon = new Coupon(powerball);
        // Four main numbers and a ball; the script's answer, a code then a comma and text, must
        // start with 100.
        coupon.columns.add(column(powerball, 1, 1, 2, 3, 4, 26));
        assertTrue(check(coupon, powerball).startsWith("100,"));
        // Six main numbers and a ball give code 200.
        coupon.columns.set(0, column(powerball, 1, 1, 2, 3, 4, 5, 6, 26));
        assertTrue(check(coupon, powerball).startsWith("200,"));
        // A main number of 70 is out of range, and the script answers with this exact message.
        coupon.columns.set(0, column(powerball, 1, 1, 2, 3, 4, 70, 26));
        assertEquals("201,The number 70 is not between 1 and 69 on Numbers", check(coupon, powerball));
        // A ball of 27, above 26, also gives code 201.
        coupon.columns.set(0, column(powerball, 1, 1, 2, 3, 4, 5, 27));
        assertTrue(check(coupon, powerball).startsWith("201,"));
        // An empty coupon gives code 300.
        coupon.columns.clear();
        assertTrue(check(coupon, powerball).startsWith("300,"));

        // Two Pick 3 columns, bets of 2 and 1 at $0.50, the second a Combo of 3 distinct digits
        // (6 plays), for 4 draws: (1 + 3) x 4.
        GameRulesConfiguration pick3 = SharedPreferencesHelper.getGameRulesConfiguration(RuntimeEnvironment.getApplication()).getGameRulesConfigurationByGameId(2138);
        Coupon pick = new Coupon(pick3);
        // Every column is priced for 4 draws.
        pick.multipleDraws = 4;
        pick.columns.add(column(pick3, 2, 1, 2, 3));
        // The first column takes game type 0 and the second game type 1, the Combo.
        pick.columns.get(0).availableGameType = pick3.getPanels().get(0).getAvailableGameTypes().get(0);
        pick.columns.add(column(pick3, 1, 1, 2, 3));
        pick.columns.get(1).availableGameType = pick3.getPanels().get(0).getAvailableGameTypes().get(1);
        // (2 x 0.50 + 1 x 0.50 x 6) x 4 = (1 + 3) x 4 = 16.
        assertEquals("OK,16", check(pick, pick3));
        // Changes the second column's digits from 1, 2, 3 to 1, 1, 3.
        pick.columns.get(1).numbers.get(1).id = 1;
        // Digits 1, 1, 3 have 3 orders: (1 + 1.5) x 4.
        assertEquals("OK,10", check(pick, pick3));
    }
}
