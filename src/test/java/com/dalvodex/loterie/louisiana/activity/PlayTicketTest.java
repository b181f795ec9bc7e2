/*
 * Plays lottery tickets end to end under Robolectric against two local HTTP servers started once
 * for the class: one with the default data, and one whose users file is edited so the demo wallet
 * holds less. lobby starts the app and optionally logs in; submit goes from a lobby tile to a
 * quick-picked coupon. verify waits for the verify screen's cost from the server, and play
 * confirms the success dialog and returns the after-play intent. Tests chain these and compare the
 * wallet with balance before and after. Draft coupons are kept in the MemoryCache singleton under
 * a game id, so tests clear them when a later step must start from an empty draft.
 */
package com.dalvodex.loterie.louisiana.activity;

import static com.dalvodex.loterie.louisiana.activity.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.WalletBalanceResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.QRSerializerHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import standin.LotteryApi;
import standin.StandInServer;

/**
 * Verify and play a ticket from the start (lobby, game tile, play, submit) against the stand-in
 * servers; the after-play screen, the ticket's QR code and an e-ticket's details with replay.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTicketTest {

    /**
     * Shared by all tests in the class, so wallet balances carry over from one test to the next;
     * tests on the default server compare balances before and after rather than with fixed totals.
     */
    private static HttpServer server, poorServer;
    private static String api, poorApi;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServer.start(0);
        api = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        StartTest.serveOpal();
        // A second lottery stand-in, whose demo user has 3.00 in the wallet.
        Path data = Files.createTempDirectory("standin");
        // Every data file is copied into a temporary directory so the edit below leaves the
        // originals untouched.
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()));
        }
        Path users = data.resolve("users.json");
        // Amounts in the file are in hundredths: 300 is the 3.00 the tests expect, and one ticket
        // at 2.00 leaves 1.00.
        Files.write(users, new String(Files.readAllBytes(users), StandardCharsets.UTF_8).replace("\"balance\": 5000", "\"balance\": 300").getBytes(StandardCharsets.UTF_8));
        // Bound to the loopback address on port 0, so a free port is picked; LotteryApi serves the
        // edited data and the app's assets under /api/.
        poorServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        poorServer.createContext("/api/", new LotteryApi(data.toString(), "src/main/assets"));
        poorServer.start();
        poorApi = "http://127.0.0.1:" + poorServer.getAddress().getPort() + "/api/";
    }

    @AfterClass
    public static void stopServers() {
        server.stop(0);
        poorServer.stop(0);
    }

    private static Intent next() {
        // Removes and returns the application's next started intent, or null when nothing was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Fails with the expected and actual class names if the intent targets another screen,
        // before anything is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        // Searches the whole window, so any view in the activity's layout is found by id.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The information dialog the screen shows, once it shows. */
    private static Dialog dialog(FragmentActivity screen) throws Exception {
        // Looks the dialog up by fragment tag, so it is the information dialog and not a loading
        // dialog shown at the same time.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("informationDialogFragment") != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("informationDialogFragment")).getDialog();
    }

    /** Starts the app (not for the first time); when a user is given, logs in from the lobby's account control; returns the lobby. */
    private static OperatorLobbyActivity lobby(String api, String user) throws Exception {
        // Set before the start so the screens built after it use this server's address.
        System.setProperty("loterie.api.url", api);
        // Marks the app as started before, so the start leads to the lobby rather than the
        // walkthrough.
        SharedPreferencesHelper.setNotFirstTimeInApp(RuntimeEnvironment.getApplication(), true);
        OperatorLobbyActivity lobby = open(OperatorLobbyActivity.class, StartTest.start(true));
        if (user == null) {
            return lobby;
        }
        lobby.findViewById(R.id.option_account).performClick();
        LoginActivity login = open(LoginActivity.class, next());
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText("demo1234");
        // Calls the done handler directly instead of clicking the button.
        login.onBtnDoneClicked(null);
        dialog(login).findViewById(R.id.ok).performClick();
        // After OK the lobby is started again, now with the user logged in.
        return open(OperatorLobbyActivity.class, next());
    }

    /** From the lobby: the first game tile, play, quick pick columns, submit; returns the next screen's intent. */
    private static Intent submit(OperatorLobbyActivity lobby, int columns) throws Exception {
        ((ViewGroup) lobby.findViewById(R.id.pages).findViewById(R.id.tile_position_1)).getChildAt(0).performClick();
        // The tile opens the game's screen, whose play area opens the play screen.
        open(NumberGameActivity.class, next()).findViewById(R.id.play_container).performClick();
        PlayNumberGameActivity play = open(PlayNumberGameActivity.class, next());
        // Each quick pick adds one column to draft 5172; waiting for the count to reach i keeps
        // clicks from overlapping, so two columns wait for size 1 and then for size 2.
        for (int i = 1; i <= columns; i++) {
            play.findViewById(R.id.option_qp).performClick();
            int count = i;
            await(() -> MemoryCache.getInstance().getDraftCoupon(5172).columns.size() == count);
        }
        play.findViewById(R.id.submit).performClick();
        // The screen after submit starts only later, so the wait is on any start. For a logged-in
        // user it is the verify screen; for a guest, as the tests using lobby(api, null) show, it
        // is the after-play screen.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** Opens the verify screen and waits for the server's answer. */
    private static VerifyTicketNumberGameActivity verify(Intent intent) throws Exception {
        VerifyTicketNumberGameActivity verify = open(VerifyTicketNumberGameActivity.class, intent);
        // The cost text stays empty until the server's answer is shown, so it marks the end of
        // verification.
        await(() -> !text(verify, R.id.txtv_cost).isEmpty());
        return verify;
    }

    private static double balance() throws Exception {
        // One-element array so the callback can hand back the response; on failure it stays null
        // and the line after the wait throws.
        WalletBalanceResponse[] balance = new WalletBalanceResponse[1];
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).getWalletBalance(new APICallback() {
            public void onSuccess(JSONResponse response) {
                balance[0] = (WalletBalanceResponse) response;
            }

            public void onFailure(VolleyError error) {
            }
        });
        await(() -> balance[0] != null);
        return balance[0].getResponse().getCurrentBalance();
    }

    /** Plays the ticket on the verify screen; returns the after-play screen's intent. */
    private static Intent play(VerifyTicketNumberGameActivity verify) throws Exception {
        verify.findViewById(R.id.submit).performClick();
        Dialog success = dialog(verify);
        // The dialog can show before its success text, so the wait is on the subtitle matching the
        // success string.
        await(() -> text(success.getWindow().getDecorView(), R.id.subtitle).equals(verify.getString(R.string.successful_submit_eticket_en)));
        success.findViewById(R.id.ok).performClick();
        return next();
    }

    @Test
    public void verifyShowsTheServersCostAndDrawDates() throws Exception {
        VerifyTicketNumberGameActivity verify = verify(submit(lobby(api, "demo"), 1));
        // One quick-picked column costs 2.00.
        assertEquals(CurrencyHelper.formatAmount(2.0), text(verify, R.id.txtv_cost));
        // The current draw is read straight from the server to compute the expected date; with a
        // single draw the first and last dates are the same.
        JsonObject next = JsonParser.parseReader(new InputStreamReader(new URL(api + "games/5172/draws/current-last").openStream()))
                .getAsJsonObject().getAsJsonObject("response").getAsJsonObject("current");
        // drawDate is in epoch milliseconds and is formatted the way the screen shows it.
        String date = DateHelper.parseTimestamp(new Date(next.get("drawDate").getAsLong()), "dd/MM/yyyy - HH:mm");
        assertEquals(date, text(verify, R.id.txtv_first_draw_date));
        assertEquals(date, text(verify, R.id.txtv_last_draw_date));
        assertEquals("", text(verify, R.id.txtv_not_enough_money));
    }

    @Test
    public void withTooLittleMoneyTheScreenSaysSoAndDoesNotPlay() throws Exception {
        // Two columns cost 4.00, more than the 3.00 in this server's wallet.
        VerifyTicketNumberGameActivity verify = verify(submit(lobby(poorApi, "demo"), 2));
        assertEquals(CurrencyHelper.formatAmount(4.0), text(verify, R.id.txtv_cost));
        assertEquals(verify.getString(R.string.no_money), text(verify, R.id.txtv_not_enough_money));
        assertEquals(verify.getString(R.string.low_balance), text(dialog(verify).getWindow().getDecorView(), R.id.title));
        verify.findViewById(R.id.submit).performClick();
        // Submit starts no screen when funds are short, and the balance stays at 3.00.
        assertNull(next());
        assertEquals(3.0, balance(), 0);
    }

    @Test
    public void theCouponIsPlayedTheAfterPlayScreenShowsItsBarcodeAndTheBalanceDrops() throws Exception {
        VerifyTicketNumberGameActivity verify = verify(submit(lobby(api, "demo"), 1));
        double before = balance();
        Intent afterIntent = play(verify);
        String barcode = afterIntent.getStringExtra("coupon_barcode");
        // The after-play intent carries the coupon's barcode as a 20-character string.
        assertEquals(20, barcode.length());
        AfterPlayNumberGameActivity after = open(AfterPlayNumberGameActivity.class, afterIntent);
        // The dialog shows the barcode in groups separated by spaces, which are removed before
        // comparing.
        assertEquals(barcode, text(dialog(after).getWindow().getDecorView(), R.id.subtitle).replace(" ", ""));
        assertEquals(before - 2.0, balance(), 0);
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        // Unlike performClick, which calls the listener even on a disabled view, touch events go
        // through the view's enabled check, so a disabled button ignores this tap. A down and an
        // up at (1,1) make the tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSecondTapPlaysNothingMoreAndAPlayAnsweredWhileTheScreenIsAwayIsConfirmedOnReturn() throws Exception {
        ActivityController<VerifyTicketNumberGameActivity> controller =
                Robolectric.buildActivity(VerifyTicketNumberGameActivity.class, submit(lobby(api, "demo"), 1)).setup();
        VerifyTicketNumberGameActivity verify = controller.get();
        await(() -> !text(verify, R.id.txtv_cost).isEmpty());
        double before = balance();
        tap(verify.findViewById(R.id.submit));
        tap(verify.findViewById(R.id.submit));
        // The screen is paused and stopped while the play completes; the wait is on the server's
        // balance dropping.
        controller.pause().stop();
        await(() -> balance() < before);
        controller.start().resume();
        // On return the success dialog is still shown for the play that was answered while the
        // screen was away.
        Dialog success = dialog(verify);
        await(() -> text(success.getWindow().getDecorView(), R.id.subtitle).equals(verify.getString(R.string.successful_submit_eticket_en)));
        success.findViewById(R.id.ok).performClick();
        assertEquals(20, next().getStringExtra("coupon_barcode").length());
        // Both taps together are charged once: 2.00.
        assertEquals(before - 2.0, balance(), 0);
    }

    @Test
    public void screensOpenedWithoutTheirGamesRulesTicketOrContentCloseWithoutCrashing() throws Exception {
        OperatorLobbyActivity lobby = lobby(api, "demo");
        LobbyGame unknown = new LobbyGame();
        // A lobby game with only an id set, which gives the screens no game.
        unknown.setLobbyGameId("9999");
        // A screen that finishes in onCreate is not started or resumed.
        FavoriteNumbersPickActivity.show(lobby, unknown);
        // Only create runs, since a screen that finishes in onCreate is not carried further.
        assertTrue(Robolectric.buildActivity(FavoriteNumbersPickActivity.class, next()).create().get().isFinishing());
        WeatherActivity.show(lobby, unknown);
        assertTrue(Robolectric.buildActivity(WeatherActivity.class, next()).create().get().isFinishing());
        // Built with no intent at all, so it has no content to show.
        assertTrue(Robolectric.buildActivity(PromoStatisticsNumberGameActivity.class).create().get().isFinishing());
        // A game id alone, as this entry point gives, names no lobby game.
        PlayNumberGameActivity.show(lobby, 5172L);
        assertTrue(Robolectric.buildActivity(PlayNumberGameActivity.class, next()).create().get().isFinishing());
        // With the draft cleared, the verify screen has no coupon to verify.
        MemoryCache.getInstance().clearDraftCoupon(5172);
        VerifyTicketNumberGameActivity.show(lobby, 5172);
        VerifyTicketNumberGameActivity verify = Robolectric.buildActivity(VerifyTicketNumberGameActivity.class, next()).create().get();
        // The sleep and idle give the screen's asynchronous work time to end in finishing.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
    }

    @Test
    public void aPlayTheServerRefusesIsShownAndNothingIsPlayed() throws Exception {
        Intent intent = submit(lobby(poorApi, "demo"), 1);
        // Both screens verify the same coupon while the wallet still holds 3.00.
        VerifyTicketNumberGameActivity first = verify(intent), second = verify(intent);
        // The first play costs 2.00 and leaves 1.00.
        play(first);
        // The balance (1.00) no longer covers the second screen's ticket, verified at 3.00.
        second.findViewById(R.id.submit).performClick();
        Dialog refused = dialog(second);
        await(() -> text(refused.getWindow().getDecorView(), R.id.subtitle).equals("Your balance is too low to play this coupon"));
        refused.findViewById(R.id.ok).performClick();
        assertNull(next());
        // The refused play leaves the 1.00 untouched.
        assertEquals(1.0, balance(), 0);
    }

    @Test
    public void aPickTicketIsVerifiedAndChargedAtTheCostOfItsGameTypeAsThePlayScreenShowsIt() throws Exception {
        OperatorLobbyActivity lobby = lobby(api, "demo");
        AdapterViewFlipper pages = lobby.findViewById(R.id.pages);
        // Digits 1, 2, 8 at the bet of 2: Straight/Box (game type 4) at $1, a Combo (2) of 6 orders at $0.50.
        for (int[] type : new int[][]{{4, 2}, {2, 6}}) {
            ((ViewGroup) pages.getAdapter().getView(1, null, pages).findViewById(R.id.tile_position_1)).getChildAt(0).performClick();
            open(NumberGameActivity.class, next()).findViewById(R.id.play_container).performClick();
            // The controller is kept so the play screen can be paused and resumed after the coupon
            // screen finishes; the cost is waited on only after the resume.
            ActivityController<PlayNumberGameActivity> play = Robolectric.buildActivity(PlayNumberGameActivity.class, next()).setup();
            play.get().findViewById(R.id.option_coupon).performClick();
            CouponPlayNumberGameActivity coupon = open(CouponPlayNumberGameActivity.class, next());
            ViewGroup board = (ViewGroup) ((ViewGroup) coupon.findViewById(R.id.upper_area_container)).getChildAt(0);
            // Digit values by position: the board's child at the digit's index holds a cell for
            // each position.
            int[] digits = {1, 2, 8};
            for (int position = 0; position < digits.length; position++) {
                ((ViewGroup) board.getChildAt(digits[position])).getChildAt(position).performClick();
            }
            // type[0] is the id of the game-type button in the segment; type[1] is the cost
            // expected for it.
            coupon.findViewById(R.id.game_type_segment).findViewById(type[0]).performClick();
            coupon.findViewById(R.id.option_done).performClick();
            await(coupon::isFinishing);
            play.pause().resume();
            await(() -> CurrencyHelper.formatAmount(type[1]).equals(text(play.get(), R.id.cost)));

            play.get().findViewById(R.id.submit).performClick();
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            VerifyTicketNumberGameActivity verify = verify(next());
            assertEquals(CurrencyHelper.formatAmount(type[1]), text(verify, R.id.txtv_cost));
            double before = balance();
            play(verify);
            // The wallet is charged exactly the verified cost: 2 for the first type, then 6.
            assertEquals(before - type[1], balance(), 0);
            // Clears draft 2138 so the next pass, and later tests, start from an empty draft.
            MemoryCache.getInstance().clearDraftCoupon(2138);
        }
    }

    @Test
    public void aPick5DigitIsMarkedAgainAfterClearAll() throws Exception {
        // As a guest, from the tile in the third position of lobby page 1.
        AdapterViewFlipper pages = lobby(api, null).findViewById(R.id.pages);
        ((ViewGroup) pages.getAdapter().getView(1, null, pages).findViewById(R.id.tile_position_3)).getChildAt(0).performClick();
        open(NumberGameActivity.class, next()).findViewById(R.id.play_container).performClick();
        open(PlayNumberGameActivity.class, next()).findViewById(R.id.option_coupon).performClick();
        CouponPlayNumberGameActivity coupon = open(CouponPlayNumberGameActivity.class, next());
        ViewGroup board = (ViewGroup) ((ViewGroup) coupon.findViewById(R.id.upper_area_container)).getChildAt(0);
        ((ViewGroup) board.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) board.getChildAt(2)).getChildAt(1).performClick();
        // Clear All removes both marks and disables itself until something is marked again.
        coupon.findViewById(R.id.option_clear).performClick();
        assertFalse(coupon.findViewById(R.id.option_clear).isEnabled());
        ((ViewGroup) board.getChildAt(3)).getChildAt(0).performClick();
        // Marking one digit after the clear enables the button again.
        assertTrue(coupon.findViewById(R.id.option_clear).isEnabled());
        // Clears draft 2201 so later tests start from an empty draft.
        MemoryCache.getInstance().clearDraftCoupon(2201);
    }

    @Test
    public void theAfterPlayScreenOfAGuestIsRebuiltOnRotation() throws Exception {
        ActivityController<AfterPlayNumberGameActivity> after = Robolectric.buildActivity(AfterPlayNumberGameActivity.class, submit(lobby(api, null), 1)).setup();
        // recreate() stands for a rotation: the screen is destroyed and rebuilt with the same
        // intent and must not finish.
        after.recreate();
        assertFalse(after.get().isFinishing());
    }

    @Test
    public void theTicketsQrCodeIsShownAndDecodesToItsContents() throws Exception {
        Intent after = submit(lobby(api, null), 1);
        // The expected text is built by QRSerializerHelper from draft 5172 as it is after the
        // submit.
        String expected = QRSerializerHelper.createQRCodeForCoupon(MemoryCache.getInstance().getDraftCoupon(5172), RuntimeEnvironment.getApplication());
        open(AfterPlayNumberGameActivity.class, after);
        // Opening the after-play screen starts the QR screen, which is opened next.
        QRCodeActivity qr = open(QRCodeActivity.class, next());
        Bitmap bitmap = ((BitmapDrawable) qr.findViewById(R.id.qr).getBackground()).getBitmap();
        // Copies the QR bitmap's pixels so ZXing can binarise and decode them.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(expected, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void anETicketsDetailsComeFromTheServerAndReplayPlaysItAgain() throws Exception {
        lobby(api, "demo");
        // Cleared so the replay is built from the e-ticket rather than from an earlier draft.
        MemoryCache.getInstance().clearDraftCoupon(5172);
        ETicketDetailsActivity.show(RuntimeEnvironment.getApplication(), "10051720000010190001", "5172", 0);
        ETicketDetailsActivity eticket = open(ETicketDetailsActivity.class, next());
        await(() -> !text(eticket, R.id.txt_numbers).isEmpty());
        // The numbers and the 2.00 cost come from the server's copy of the e-ticket, with one
        // participation row.
        assertTrue(text(eticket, R.id.txt_numbers).contains("17, 20, 54, 1, 2 - 17"));
        assertEquals(CurrencyHelper.formatAmount(2.0), text(eticket, R.id.txtv_cost));
        assertEquals(1, ((RecyclerView) eticket.findViewById(R.id.participation_recycler)).getAdapter().getItemCount());

        double before = balance();
        // Replay opens the verify screen for the same ticket, which is then played and charged
        // 2.00 like a new one.
        eticket.findViewById(R.id.txtv_submit).performClick();
        VerifyTicketNumberGameActivity verify = verify(next());
        assertEquals(CurrencyHelper.formatAmount(2.0), text(verify, R.id.txtv_cost));
        Intent after = play(verify);
        String barcode = after.getStringExtra("coupon_barcode");
        assertEquals(barcode, text(dialog(open(AfterPlayNumberGameActivity.class, after)).getWindow().getDecorView(), R.id.subtitle).replace(" ", ""));
        assertEquals(before - 2.0, balance(), 0);
    }
}
