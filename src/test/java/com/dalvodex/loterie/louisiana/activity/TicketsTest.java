/*
 * Drives the app under Robolectric from the lobby through the ticket screens. Each test taps a
 * lobby tile or an account button, then builds the next activity from the intent the tap started,
 * because Robolectric records started activities instead of launching them. The helpers share the
 * application and the game rules read at start. `next` drains the whole started-activity queue, so
 * every `open` must directly follow the click that started the screen it expects. Screens that
 * wait on the server are polled with `await` until their view or store reaches the expected state.
 */
package com.dalvodex.loterie.louisiana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.LoterieNumber;
import com.dalvodex.loterie.louisiana.core.model.game.MLCoupon;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.util.adapter.SavedTicketsRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;


/**
 * The user's tickets from the app's start: the ticket checker, checked and saved tickets, favourite
 * tickets and favourite numbers, against the stand-in server; and the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /**
     * Robolectric's application; starts are recorded on its shadow, and the helpers store and read
     * data through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read in `start`, and needed by `coupon()` to turn a parsed slip into a `Coupon`, so slips
     * can only be built after `start` has run.
     */
    private GameRulesConfig rules;
    private OperatorLobbyActivity lobby;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test of the class; it is shared with `StartTest`, which starts
        // and stops it.
        StartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartTest.stopServer();
    }

    /** The app's start, from the launcher to the lobby. */
    @Before
    public void start() throws Exception {
        // `setup()` runs create, start and resume, so the lobby's views exist and can be clicked
        // as soon as this returns.
        lobby = Robolectric.buildActivity(OperatorLobbyActivity.class, StartTest.start(true)).setup().get();
        // Rules are read again for each test, after the lobby is up, so every slip is parsed
        // against the configuration stored for that run.
        rules = SharedPreferencesHelper.getGameRulesConfiguration(app);
    }

    /** The screen last started. */
    private Intent next() {
        // Returns null when nothing was started, and `open` then fails on `intent.getComponent()`.
        Intent intent, last = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents with no component are skipped, so an implicit intent started after the last
            // screen does not hide it; the latest explicit intent wins.
            last = intent.getComponent() != null ? intent : last;
        }
        return last;
    }

    private <T extends FragmentActivity> T open(Class<T> type) {
        Intent intent = next();
        // Checks the class name before building, so a wrong screen fails here with both names
        // rather than later on a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a tile of a lobby page. */
    private void tile(int page, int position) {
        AdapterViewFlipper pages = lobby.findViewById(R.id.pages);
        // Inflates a fresh view for the page through the adapter rather than using the flipper's
        // shown child, so any page can be tapped without flipping to it.
        View view = pages.getAdapter().getView(page, null, pages);
        ((ViewGroup) view.findViewById(app.getResources().getIdentifier("tile_position_" + position, "id", app.getPackageName()))).getChildAt(0).performClick();
    }

    /** The demo user logs in (as the login screen keeps the user) and opens the account from the lobby. */
    private AccountActivity account() throws Exception {
        // A one-element array, because the anonymous callback can only write to an effectively
        // final variable.
        final boolean[] loggedIn = {false};
        RequestManager.getInstance(app).authenticateLogin("demo", "demo1234", new APICallback() {
            public void onSuccess(JSONResponse response) {
                loggedIn[0] = true;
            }

            // A failure leaves `loggedIn` false, so the `await` below fails once its polling runs
            // out.
            public void onFailure(VolleyError error) {
            }
        });
        await(() -> loggedIn[0]);
        // Sets the same user data the login screen keeps, so the account screen and the favourites
        // screens find an active user without going through the login UI.
        UserInformation user = new UserInformation();
        user.setUsername("demo");
        user.setPassword("demo1234");
        user.setEmail("demo@example.com");
        UserHelper.setActiveUserInformation(app, user);
        lobby.findViewById(R.id.option_account).performClick();
        return open(AccountActivity.class);
    }

    private int playedColumns() {
        // Consumes the next started intent, which must be the play screen, and returns how many
        // columns its overview lists.
        PlayNumberGameActivity play = open(PlayNumberGameActivity.class);
        return list(play, R.id.columns_overview).getAdapter().getItemCount();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 20 ms, about 8 seconds; each round runs queued main-looper tasks,
        // where responses are delivered, and then sleeps so background network threads can finish.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle before the check, so a result that lands during the final sleep is still
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView list(FragmentActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView creates row views only when measured and laid out; the 4000-pixel height
        // lets every row in these short lists be bound, so `findViewHolderForAdapterPosition` does
        // not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Swipes a row to the left, as the user's finger does through the list's ItemTouchHelper. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        // Reads ItemTouchHelper's private callback field; attaching the helper to a list adds it
        // as an item decoration, which is how it is found below.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
            }
        }
    }

    private static String dialogText(FragmentActivity activity) {
        // The information dialog is found by its fragment tag, and its subtitle holds the message
        // text.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("informationDialogFragment");
        return ((TextView) dialog.getDialog().findViewById(R.id.subtitle)).getText().toString();
    }

    private Coupon coupon(String json) {
        // The JSON constants use unquoted keys, which Gson's parser accepts here.
        return Coupon.fromMLCoupon(rules, new Gson().fromJson(json, MLCoupon.class));
    }

    /**
     * Game 5172 with a five-number board and a one-number board, costing 4.
     */
    private static final String POWERBALL = "{couponCost:4,games:[{gameId:5172,multiDraws:1,multiplier:1,groups:[{boards:[{boardId:1,numbers:[1,2,3,4,5]},{boardId:2,numbers:[6]}]}]}]}";
    /**
     * Game 5171 with one six-number board, costing 1.
     */
    private static final String LOTTO = "{couponCost:1,games:[{gameId:5171,multiDraws:1,multiplier:1,groups:[{boards:[{boardId:1,numbers:[2,4,10,16,38,41]}]}]}]}";

    @Test
    public void aScannedTicketIsCheckedListedAndAnUnknownOneGetsTheServersMessage() throws Exception {
        // An instant ticket that wins and one that does not, a Fast Play ticket, a draw ticket.
        String[][] tickets = {{"15230041207000123456789", "Winner"}, {"15230041207000987654321012", "Not a Winner"},
                {"16110000000304120001", "WINNER\nDRAW 30412"}, {"10051720000010190001", "WINNER\nDRAW 1019"}};
        for (String[] ticket : tickets) {
            // Page 2, tile 3 opens the scanner.
            tile(2, 3);
            Intent scan = next();
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
            CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            // The camera is a device: the barcode comes through the scanner library's callback.
            scanner.barcodeResult(new BarcodeResult(new Result(ticket[0], null, null, BarcodeFormat.ITF), null));
            ScannedTicketDetailsActivity details = open(ScannedTicketDetailsActivity.class);
            await(() -> ticket[1].equals(((TextView) details.findViewById(R.id.ticket_status)).getText().toString()));
            // Only the barcode that begins with 16110 has its background colour checked.
            if (ticket[0].startsWith("16110")) {
                assertEquals(app.getColor(R.color.scan_green), ((ColorDrawable) details.findViewById(R.id.container).getBackground()).getColor());
            }
        }

        account().findViewById(R.id.scanned_tickets).performClick();
        CheckedTicketsActivity list = open(CheckedTicketsActivity.class);
        RecyclerView rows = list(list, R.id.listview_checked_tickets);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 0 holds the last barcode scanned, so the list shows the newest ticket first.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("10051720000010190001", next().getStringExtra("stripped_barcode"));
        // The status filter dialog: item 2 leaves one row, and item 0 brings back three of the
        // four.
        list.findViewById(R.id.checked_ticket_status).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(1, rows.getAdapter().getItemCount());
        list.findViewById(R.id.checked_ticket_status).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(3, rows.getAdapter().getItemCount());

        // Opened directly by intent with a barcode the server does not know.
        Intent unknown = new Intent(app, ScannedTicketDetailsActivity.class).putExtra("stripped_barcode", "99999999999999999999");
        ScannedTicketDetailsActivity missing = Robolectric.buildActivity(ScannedTicketDetailsActivity.class, unknown).setup().get();
        await(() -> missing.getSupportFragmentManager().findFragmentByTag("informationDialogFragment") != null);
        assertEquals("This ticket was not found, please check the barcode", dialogText(missing));
        // The unknown barcode is not stored, and the filters above did not delete any stored rows.
        assertEquals(4, DataSourceHelper.getScannedTickets(app).size());
    }

    @Test
    public void savedTicketsAreSortedFilteredDeletedAndReplayed() throws Exception {
        // One day in milliseconds, 24 × 3600 × 1000 = 86,400,000.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        // The third slip is POWERBALL again at cost 2, so the three costs are 4, 1 and 2.
        String[] slips = {POWERBALL, LOTTO, POWERBALL.replace("couponCost:4", "couponCost:2")};
        for (int i = 0; i < slips.length; i++) {
            Coupon coupon = coupon(slips[i]);
            JSONObject saved = coupon.toJSONObjectForSavedTicket();
            // Dates go back (2 − i) days: slip 0 is two days old, slip 1 one day old, and slip 2
            // is dated now.
            saved.getJSONArray("coupons").getJSONObject(0).put("couponDate", now - (2 - i) * day);
            DataSourceHelper.addSavedTicket(app, GamesHelper.getGameTypeByGameCode(coupon.gameId), saved, coupon.id);
            SystemClock.sleep(5);
        }
        account().findViewById(R.id.saved_tickets).performClick();
        SavedTicketsActivity activity = open(SavedTicketsActivity.class);
        RecyclerView rows = list(activity, R.id.listview_saved_tickets);
        assertEquals(3, rows.getAdapter().getItemCount());

        // Tapping the cost header re-sorts the list; after the first tap, LOTTO (cost 1) comes
        // first, so the order is ascending by cost.
        activity.findViewById(R.id.cost_txt_rel).performClick();
        // The list is fetched and laid out again, so the assertion reads the rows the re-sort
        // produced.
        rows = list(activity, R.id.listview_saved_tickets);
        assertEquals(5171, ((SavedTicketsRecyclerAdapter) rows.getAdapter()).getItem(0).gameId);

        activity.findViewById(R.id.game_choice).performClick();
        // Game filter item 0 leaves two rows, as many as the POWERBALL slips.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(2, rows.getAdapter().getItemCount());
        activity.onBtnSearchGameClearClicked(null);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(now - 2 * day);
        // Filtering on the date two days back matches only slip 0.
        activity.onDateSet(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, rows.getAdapter().getItemCount());
        activity.onBtnSearchDateClearClicked(null);

        // A second tap reverses the order to costs 4, 2 and 1, which puts LOTTO at position 2 for
        // the swipe.
        activity.findViewById(R.id.cost_txt_rel).performClick();
        rows = list(activity, R.id.listview_saved_tickets);
        swipe(rows, 2);
        // The swipe removes the slip from storage as well as from the list.
        assertEquals(2, DataSourceHelper.getSavedCoupons(app).size());
        assertFalse(DataSourceHelper.getSavedCoupons(app).toString().contains("5171"));

        // The first row is the cost-4 POWERBALL slip; replaying it loads one column into the play
        // screen.
        list(activity, R.id.listview_saved_tickets).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, playedColumns());
    }

    @Test
    public void favoriteTicketsAreUploadedListedFromTheServerDeletedAndPlayed() throws Exception {
        for (String json : new String[]{POWERBALL, LOTTO}) {
            Coupon coupon = coupon(json);
            // These favourites are stored only on the device, before any user logs in.
            DataSourceHelper.addFavoriteCoupon(app, GamesHelper.getGameTypeByGameCode(coupon.gameId), coupon.toJSONObjectForFavorite(), coupon.id);
        }
        // Only the login is needed, so the account screen is closed at once.
        account().finish();
        tile(3, 1);
        FavoriteTicketsActivity activity = open(FavoriteTicketsActivity.class);
        // With a user logged in, the screen shows an information dialog first; its OK_FINISH
        // action is then triggered by hand.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("informationDialogFragment") != null);
        activity.onActionClicked(InformationDialogAction.TYPE.OK_FINISH);
        // Both favourites now come from the server.
        await(() -> list(activity, R.id.listview_favorite_tickets).getAdapter().getItemCount() == 2);
        // The device copies are gone after the upload.
        assertEquals(0, DataSourceHelper.getFavoriteCoupons(app).size());

        swipe(list(activity, R.id.listview_favorite_tickets), 0);
        await(() -> list(activity, R.id.listview_favorite_tickets).getAdapter().getItemCount() == 1);
        // `onResume` loads the list again, and it still holds one row, so the deletion reached the
        // server.
        activity.onResume();
        await(() -> list(activity, R.id.listview_favorite_tickets).getAdapter().getItemCount() == 1);

        list(activity, R.id.listview_favorite_tickets).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, playedColumns());
        // The remaining favourite is the LOTTO slip, so its six numbers fill the first draft
        // column of game 5171.
        assertEquals(6, MemoryCache.getInstance().getDraftCoupon(5171).columns.get(0).numbers.size());
    }

    @Test
    public void withNoUserTheFavoritesKeptOnTheDeviceAreListedAndDeleted() throws Exception {
        Coupon favorite = coupon(LOTTO), slip = coupon(POWERBALL);
        DataSourceHelper.addFavoriteCoupon(app, GamesHelper.getGameTypeByGameCode(favorite.gameId), favorite.toJSONObjectForFavorite(), favorite.id);
        DataSourceHelper.addSavedTicket(app, GamesHelper.getGameTypeByGameCode(slip.gameId), slip.toJSONObjectForSavedTicket(), slip.id);
        tile(3, 1);
        FavoriteTicketsActivity activity = open(FavoriteTicketsActivity.class);
        RecyclerView rows = list(activity, R.id.listview_favorite_tickets);
        assertEquals(1, rows.getAdapter().getItemCount());
        swipe(rows, 0);
        assertEquals(0, DataSourceHelper.getFavoriteCoupons(app).size());
        // Deleting the favourite leaves the saved slip untouched.
        assertEquals(1, DataSourceHelper.getSavedCoupons(app).size());
    }

    /**
     * Searches the view tree depth first and clicks every TextView whose text equals `text`;
     * `contentEquals` compares it with the view's CharSequence.
     */
    private static void clickNumber(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
            } else if (child instanceof ViewGroup) {
                clickNumber((ViewGroup) child, text);
            }
        }
    }

    private static void tap(RecyclerView list, int position) {
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        // One pixel inside the cell's top-left corner, in the list's coordinates, so the touch
        // falls inside the cell and not on its edge.
        float x = cell.getLeft() + 1, y = cell.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        // A down event and then an up event 10 ms later, sent through the list's own touch
        // dispatch so touch listeners on the list see a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void favoriteNumbersAreChosenKeptListedAndPlayed() throws Exception {
        account().findViewById(R.id.favorite_numbers).performClick();
        FavoriteNumbersActivity choose = open(FavoriteNumbersActivity.class);
        for (String n : new String[]{"7", "14", "21"}) {
            // Each number is found by its label inside the container and clicked once.
            clickNumber(choose.findViewById(R.id.favorite_numbers_container), n);
        }
        choose.findViewById(R.id.option_done).performClick();
        ArrayList<LoterieNumber> kept = SharedPreferencesHelper.getFavoriteNumbers(app);
        assertEquals(3, kept.size());
        // Index 1 holds 14, the second of the three numbers chosen.
        assertEquals(14, kept.get(1).getNumber());

        int lotto = 5171;
        // Page 0, tile 3 leads to the number game whose draft is read below as game 5171.
        tile(0, 3);
        open(NumberGameActivity.class).findViewById(R.id.play_container).performClick();
        PlayNumberGameActivity play = open(PlayNumberGameActivity.class);
        play.findViewById(R.id.option_favorites).performClick();
        FavoriteNumbersPickActivity pick = open(FavoriteNumbersPickActivity.class);
        RecyclerView grid = list(pick, R.id.favorite_numbers_recycler_container);
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(grid, 0);
        // The list is laid out again before the second tap, because the first tap can change the
        // rows.
        tap(list(pick, R.id.favorite_numbers_recycler_container), 2);
        pick.findViewById(R.id.option_done).performClick();
        // Pressing done finishes the pick screen; waiting for that makes sure the draft has been
        // written.
        await(pick::isFinishing);

        // The two favourites picked go into the column; the quick pick fills the rest at random.
        ArrayList<Integer> played = new ArrayList<>(), picked = new ArrayList<>();
        for (Number number : MemoryCache.getInstance().getDraftCoupon(lotto).columns.get(0).numbers) {
            played.add((int) number.id);
            // Numbers without the quick-pick flag are the ones taken from the favourites.
            if (!number.isQP) {
                picked.add((int) number.id);
            }
        }
        assertEquals(6, played.size());
        Collections.sort(picked);
        // On failure, the message shows the whole column; positions 0 and 2 were tapped, which
        // hold 7 and 21.
        assertEquals(played.toString(), Arrays.asList(7, 21), picked);
    }
}
