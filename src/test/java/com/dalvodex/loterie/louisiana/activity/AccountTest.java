/*
 * Drives the account screens under Robolectric against a local HTTP lottery server that is started
 * fresh for each test. The tests cover login, password reset and change, contact details, the
 * account and settings screens, the profile photo and the app start. Each test builds activities,
 * fills fields with type and clicks views. It then relies on await, which pumps the main looper
 * until a dialog or a started activity appears; dialog, next and assertOpens read those results.
 * loggedIn logs in through RequestManager and stores the user in UserHelper, so screens that need
 * an active user must be built after it returns.
 */
package com.dalvodex.loterie.louisiana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import androidx.viewpager.widget.ViewPager;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.UserResponse;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Account jobs against the stand-in lottery server (users demo/demo1234 and newplayer/temp1234). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new server for each test, bound to port 0, so the system picks a free port and the API URL
     * must be built from getAddress().getPort() after the start.
     */
    private HttpServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        // The property is set before any activity is built, so every screen in the test is created
        // after it points at this test's port.
        System.setProperty("loterie.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        StartTest.serveOpal();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // stop(0) stops at once without waiting for open exchanges, freeing the port before the
        // next test starts its own server.
        server.stop(0);
    }

    /**
     * Polls at most 300 times, idling the main looper and sleeping 20 ms each round, so it gives
     * up after about 6 s without failing. A timeout surfaces only in the caller's next assertion.
     * The idle is needed because Volley delivers responses on the main thread, which Robolectric's
     * paused looper runs only when asked. The final idle runs whatever the last response posted.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The information dialog that is showing, once it shows. */
    static Dialog dialog() throws InterruptedException {
        // The information dialog, not the loading dialog that shows while a request runs.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.subtitle) != null);
        // After a timeout this may be null or a dialog without the subtitle view, so it is the
        // caller's text() that fails rather than this method.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        // Throws NullPointerException if the id is not among the dialog's views, because
        // findViewById then returns null.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text as if typed but without key events; setText still notifies text watchers,
     * which is why button states below follow each call.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * A start can be recorded on the activity's shadow or on the application's, depending on the
     * context that started it, so it waits for either. getNextStartedActivity removes the intent
     * it returns, so each call consumes one start and the next call sees the following one.
     */
    static Intent next(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull(intent);
        // Compares class names because the intent's component holds only the package and class
        // name of the target screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Logs in on the server and keeps the user as LoginActivity does. */
    private UserInformation loggedIn(String username, String password) throws InterruptedException {
        // One-element array so the anonymous callbacks can hand back the result. getUser is only
        // sent from the login's success callback, so it follows a successful authentication.
        final UserInformation[] user = new UserInformation[1];
        RequestManager.getInstance(app).authenticateLogin(username, password, new APICallback() {
            public void onSuccess(JSONResponse response) {
                RequestManager.getInstance(app).getUser(new APICallback() {
                    public void onSuccess(JSONResponse response) {
                        user[0] = ((UserResponse) response).getResponse();
                    }

                    public void onFailure(VolleyError error) {
                    }
                });
            }

            public void onFailure(VolleyError error) {
            }
        });
        await(() -> user[0] != null);
        // If either request fails, user[0] stays null, await gives up after about 6 s and this
        // line throws NullPointerException.
        user[0].setPassword(password);
        UserHelper.setActiveUserInformation(app, user[0]);
        // Returns what UserHelper reads back rather than the object passed in, so callers see the
        // stored form.
        return UserHelper.getActiveUserInformation(app);
    }

    @Test
    public void loginKeepsTheUserAndOpensTheLobby() throws Exception {
        // setup() runs create, start and resume, so the views exist before text is typed into
        // them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "demo");
        type(login, R.id.password, "demo1234");
        login.findViewById(R.id.done).performClick();

        Dialog welcome = dialog();
        assertEquals("Welcome back, Jean! You are logged in.", text(welcome, R.id.subtitle));
        assertEquals("demo", UserHelper.getActiveUserInformation(app).getUsername());
        // The lobby is only started after OK is pressed; next then waits for that start.
        welcome.findViewById(R.id.ok).performClick();
        assertOpens(OperatorLobbyActivity.class, next(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "demo");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.done).performClick();

        assertEquals("Invalid username or password", text(dialog(), R.id.subtitle));
        // A refused login leaves no active user stored.
        assertNull(UserHelper.getActiveUserInformation(app));
    }

    @Test
    public void emptyFieldsAreAskedForBeforeAnyRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the username is asked for first; once it is typed, the next click
        // moves the check on to the password.
        login.findViewById(R.id.done).performClick();
        assertEquals("Please enter your username.", text(dialog(), R.id.subtitle));

        type(login, R.id.username, "demo");
        login.findViewById(R.id.done).performClick();
        assertEquals("Please enter your password.", text(dialog(), R.id.subtitle));
    }

    @Test
    public void temporaryPasswordGoesThroughResetAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "newplayer");
        type(login, R.id.password, "temp1234");
        login.findViewById(R.id.done).performClick();
        // A temporary password sends the user to ResetActivity instead of the lobby; the same
        // intent is reused so the reset screen gets its extras.
        Intent resetIntent = next(login);
        assertOpens(ResetActivity.class, resetIntent);

        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, resetIntent).setup().get();
        type(reset, R.id.current_password, "temp1234");
        type(reset, R.id.new_password, "chosen123");
        // Confirmation differing by one character keeps the button disabled; the matching text on
        // the next lines enables it, with no click in between.
        type(reset, R.id.confirm_new_password, "chosen12");
        assertFalse(reset.findViewById(R.id.reset_password).isEnabled());
        type(reset, R.id.confirm_new_password, "chosen123");
        assertTrue(reset.findViewById(R.id.reset_password).isEnabled());
        reset.findViewById(R.id.reset_password).performClick();

        dialog().findViewById(R.id.ok).performClick();
        assertOpens(OperatorLobbyActivity.class, next(reset));
        assertEquals("newplayer", UserHelper.getActiveUserInformation(app).getUsername());
        // The chosen password replaces the temporary one in the stored user.
        assertEquals("chosen123", UserHelper.getActiveUserInformation(app).getPassword());
    }

    @Test
    public void passwordReminderShowsTheSuccessScreen() throws Exception {
        RemindPasswordActivity remind = Robolectric.buildActivity(RemindPasswordActivity.class).setup().get();
        type(remind, R.id.username, "demo");
        // Called directly instead of through a picker; the month is zero-based as in
        // DatePickerDialog, so month 4 is shown as 05 in 05/17/1980.
        remind.onDateSet(1980, 4, 17);
        assertEquals("05/17/1980", ((TextView) remind.findViewById(R.id.birthDate)).getText().toString());
        remind.findViewById(R.id.done).performClick();
        assertOpens(RemindPasswordSuccessActivity.class, next(remind));
    }

    @Test
    public void changedPasswordIsKeptOnTheServer() throws Exception {
        loggedIn("demo", "demo1234");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.edtxt_current_password, "demo1234");
        type(change, R.id.edtxt_new_password, "short1");
        type(change, R.id.edtxt_confirm_new_password, "short1");
        change.findViewById(R.id.option_save).performClick();
        // A six-character new password with a matching confirmation is refused with the
        // invalid-password message.
        assertEquals(app.getString(R.string.information_invalid_password_field_en), text(dialog(), R.id.subtitle));

        type(change, R.id.edtxt_new_password, "newpass99");
        type(change, R.id.edtxt_confirm_new_password, "newpass9");
        // Clears Robolectric's record of dialogs so the null check below proves the mismatch
        // showed no dialog at all.
        ShadowDialog.reset();
        change.findViewById(R.id.option_save).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        type(change, R.id.edtxt_confirm_new_password, "newpass99");
        // With the confirmation matching, the change succeeds; the stored user gets the new
        // password, and a fresh login with it proves the server kept it.
        change.findViewById(R.id.option_save).performClick();
        assertEquals(app.getString(R.string.information_password_change_success_en), text(dialog(), R.id.subtitle));
        assertEquals("newpass99", UserHelper.getActiveUserInformation(app).getPassword());
        assertEquals("demo", loggedIn("demo", "newpass99").getUsername());
    }

    @Test
    public void theCurrentPasswordMayBeTypedLast() throws Exception {
        loggedIn("demo", "demo1234");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.edtxt_new_password, "newpass99");
        type(change, R.id.edtxt_confirm_new_password, "newpass99");
        // The current password is typed after the other two fields; the save must still accept it.
        type(change, R.id.edtxt_current_password, "demo1234");
        change.findViewById(R.id.option_save).performClick();
        assertEquals(app.getString(R.string.information_password_change_success_en), text(dialog(), R.id.subtitle));
    }

    @Test
    public void contactDetailsAreKeptOnTheServer() throws Exception {
        loggedIn("demo", "demo1234");
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();
        type(details, R.id.edtxt_mobile, "0612345678");
        type(details, R.id.edtxt_tel, "0512345678");
        type(details, R.id.edtxt_address, "1 River Rd");
        type(details, R.id.edtxt_postalCode, "70112");
        type(details, R.id.edtxt_password, "demo1234");
        Spinner regions = details.findViewById(R.id.region_spinner);
        // The idle lets the spinner's selection listener run before the chosen region and city are
        // read back to compare with the server's copy.
        regions.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        String region = regions.getSelectedItem().toString();
        String city = ((Spinner) details.findViewById(R.id.city_spinner)).getSelectedItem().toString();
        details.findViewById(R.id.option_save).performClick();
        // The screen finishing is the signal that the save's answer has arrived.
        await(details::isFinishing);

        // A new login fetches the user from the server again, so these values come from what the
        // server kept, not from the local copy.
        UserInformation kept = loggedIn("demo", "demo1234");
        assertEquals("0612345678", kept.getMobileNumber());
        assertEquals("1 River Rd", kept.getAddress().getAddress());
        assertEquals(region, kept.getAddress().getProvince());
        assertEquals(city, kept.getAddress().getCity());
    }

    @Test
    public void contactDetailsNeedTheRightPassword() throws Exception {
        loggedIn("demo", "demo1234");
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();
        type(details, R.id.edtxt_mobile, "0612345678");
        type(details, R.id.edtxt_tel, "0512345678");
        type(details, R.id.edtxt_postalCode, "70112");
        type(details, R.id.edtxt_password, "nope");
        details.findViewById(R.id.option_save).performClick();
        // The wrong account password stops the save with the wrong-password message.
        assertEquals(app.getString(R.string.information_wrong_password_field_en), text(dialog(), R.id.subtitle));
    }

    @Test
    public void accountShowsTheUserAndBalanceAndOpensItsScreens() throws Exception {
        loggedIn("demo", "demo1234");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView balance = account.findViewById(R.id.txtv_wallet_balance);
        // The balance is filled in after the screen is built, once the server answers, so the wait
        // is for a non-empty text.
        await(() -> balance.getText().length() > 0);
        assertEquals("Jean Demo (demo)", ((TextView) account.findViewById(R.id.profile_title)).getText().toString());
        // Only checks for a 5 in the formatted balance, leaving the currency format open.
        assertTrue(balance.getText().toString().contains("5"));

        account.findViewById(R.id.favorite_numbers).performClick();
        // Each click starts one screen and next consumes it, so each assertion sees the start from
        // the click just before it.
        assertOpens(FavoriteNumbersActivity.class, next(account));
        account.findViewById(R.id.scanned_tickets).performClick();
        assertOpens(CheckedTicketsActivity.class, next(account));
        account.findViewById(R.id.saved_tickets).performClick();
        assertOpens(SavedTicketsActivity.class, next(account));
        account.findViewById(R.id.settings).performClick();
        assertOpens(SettingsActivity.class, next(account));
    }

    @Test
    public void photoFromGalleryOrCameraIsKeptForTheUser() throws Exception {
        loggedIn("demo", "demo1234");
        // Picasso gets its context from this provider, so it must be registered before the screen
        // loads any photo.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The gallery result is delivered directly with the picture's URI. The stored photo is
        // serialised with Gson so its kind and URI can be checked as text without depending on its
        // class.
        account.onActivityResult(AccountActivity.REQUEST_IMAGE_SELECT, Activity.RESULT_OK, new Intent().setData(picture));
        String kept = new Gson().toJson(SharedPreferencesHelper.getProfilePhoto(app, "demo"));
        assertTrue(kept, kept.contains("Image") && kept.contains(picture.toString()));

        // Registered under the MediaStore authority so the camera thumbnail has a media store to
        // be written into.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The 8x8 size is the marker later used to recognise this photo on screen.
        Intent camera = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        account.onActivityResult(AccountActivity.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, camera);
        kept = new Gson().toJson(SharedPreferencesHelper.getProfilePhoto(app, "demo"));
        // The camera photo replaces the gallery one and is kept as a content URI returned by
        // MediaStoreProvider.
        assertTrue(kept, kept.contains("Camera") && kept.contains("content://"));

        // Reopened, the screen shows the stored 8x8 photo; after "Delete the photo", it doesn't.
        ImageView photo = reopenedPhoto();
        // width() returns 0 until a bitmap drawable is set, so this waits for the stored photo to
        // load.
        await(() -> width(photo) == 8);
        assertEquals(8, width(photo));
        account.onContextItemSelected(new RoboMenuItem(R.id.option_delete));
        // A fresh screen built after the deletion must not show the 8-pixel bitmap.
        assertNotEquals(8, width(reopenedPhoto()));
    }

    /** The profile photo of the account screen reopened, once it has shown the user's balance. */
    private static ImageView reopenedPhoto() throws Exception {
        // Builds a new AccountActivity on each call; waiting for the balance lets the screen's
        // loading run before the photo is read.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView balance = account.findViewById(R.id.txtv_wallet_balance);
        await(() -> balance.getText().length() > 0);
        return account.findViewById(R.id.profile_photo);
    }

    private static int width(ImageView photo) {
        // 0 for no drawable or for one that is not a BitmapDrawable, so a missing or placeholder
        // photo never matches the 8-pixel width.
        return photo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void signInServicesWithoutASignedInUserKeepNoPhoto() throws Exception {
        loggedIn("demo", "demo1234");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.onContextItemSelected(new RoboMenuItem(R.id.option_facebook));
        account.onContextItemSelected(new RoboMenuItem(R.id.option_google));
        // The sign-in intent started for a result is answered with RESULT_CANCELED and no data, as
        // when the user backs out.
        Intent signIn = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // After the cancelled sign-in no photo may be stored for the user.
        assertNull(SharedPreferencesHelper.getProfilePhoto(app, "demo"));
    }

    /** The device's media store, where the camera's thumbnail is written: one file per inserted row. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Counts inserts: the first insert returns the given URI with /1 appended, the second with
         * /2, and so on.
         */
        private int rows;

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++rows);
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each row is backed by a cache file named from its last path segment, so row 1 maps
            // to media1; a write mode from parseMode lets open create the file.
            File file = new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    @Test
    public void settingsOpensContactDetailsAndPolicyAndLogsOut() throws Exception {
        loggedIn("demo", "demo1234");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.account_settings_title).performClick();
        assertOpens(ContactDetailsActivity.class, next(settings));

        settings.findViewById(R.id.privacy_settings_title).performClick();
        // The privacy policy opens as a view intent of type application/pdf pointing at a local
        // file; its bytes must start with the PDF signature.
        Intent pdf = next(settings);
        assertEquals("application/pdf", pdf.getType());
        assertTrue(new String(Files.readAllBytes(new File(pdf.getData().getPath()).toPath())).startsWith("%PDF-"));
        // On a device with no PDF viewer, a toast says so.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric makes startActivity throw for intents that no
        // activity resolves, so the same click now takes the screen's no-viewer path.
        settings.findViewById(R.id.privacy_settings_title).performClick();
        assertEquals(app.getString(R.string.no_pdf_viewer), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.logout_settings_title).performClick();
        // Logout happens only after the confirmation dialog's OK, after which no user is stored.
        dialog().findViewById(R.id.ok).performClick();
        assertNull(UserHelper.getActiveUserInformation(app));
        Intent lobbyIntent = next(settings);
        assertOpens(OperatorLobbyActivity.class, lobbyIntent);
        // The lobby is built from the intent that logout started, so it shows the logged-out
        // account control, which opens the login screen.
        OperatorLobbyActivity lobby = Robolectric.buildActivity(OperatorLobbyActivity.class, lobbyIntent).setup().get();
        TextView account = lobby.findViewById(R.id.option_account);
        assertEquals("Log in", account.getText().toString());
        account.performClick();
        assertOpens(LoginActivity.class, next(lobby));
    }

    @Test
    public void firstStartShowsTheWalkthroughWhichLeadsToTheLoginAndTheLobby() throws Exception {
        Intent intent = StartTest.start(true);
        assertOpens(WalkthroughsActivity.class, intent);
        WalkthroughsActivity walkthroughs = Robolectric.buildActivity(WalkthroughsActivity.class, intent).setup().get();
        ViewPager pager = walkthroughs.findViewById(R.id.view_pager);
        // Three walkthrough pages; moving to index 2 shows the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle lays out the pager, its last child is taken as the page just shown, whose
        // title must be the third walkthrough title.
        assertEquals(app.getString(R.string.walkthrough_title_2), ((TextView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.title)).getText().toString());

        // Each button consumes one start through next; explore and close both lead to the lobby.
        walkthroughs.findViewById(R.id.login).performClick();
        assertOpens(LoginActivity.class, next(walkthroughs));
        walkthroughs.findViewById(R.id.explore).performClick();
        assertOpens(OperatorLobbyActivity.class, next(walkthroughs));
        walkthroughs.findViewById(R.id.close).performClick();
        assertOpens(OperatorLobbyActivity.class, next(walkthroughs));

        // The next start goes to the lobby.
        assertOpens(OperatorLobbyActivity.class, StartTest.start(true));
    }

    @Test
    public void storedUserIsLoggedInAgainAtTheStart() throws Exception {
        loggedIn("demo", "demo1234");
        // These flags are set and the login cookie cleared so the start must log the stored user
        // in again; a cookie present afterwards shows it did.
        SharedPreferencesHelper.setCleanUserPrefs(app, true);
        SharedPreferencesHelper.setNotFirstTimeInApp(app, true);
        SharedPreferencesHelper.setLoginCookie(app, null);
        assertOpens(OperatorLobbyActivity.class, StartTest.start(true));
        assertNotNull(SharedPreferencesHelper.getLoginCookie(app));
        assertEquals("demo", UserHelper.getActiveUserInformation(app).getUsername());
    }
}
