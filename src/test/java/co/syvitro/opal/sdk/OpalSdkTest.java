/*
 * Runs the SDK under Robolectric and checks the outcome in two places: what OpalApi recorded
 * (devices, users, events) and the Event rows still in the local database. Before each test
 * startSdk waits until the device is saved on OpalApi, and every check polls through await, which
 * idles the main looper between tries. reported picks the latest recorded event of an action and
 * stored counts local rows, so a sent event shows as reported with a stored count of zero.
 */
package co.syvitro.opal.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.work.WorkManager;

import co.syvitro.opal.sdk.analytics.OpalAnalytics;
import co.syvitro.opal.sdk.database.CoreKit;
import co.syvitro.opal.sdk.database.Event;
import co.syvitro.opal.sdk.database.TBOpalBaseDatabaseObject;
import co.syvitro.opal.sdk.database.TBOpalManager;
import co.syvitro.opal.sdk.util.TBOpalExecutor;

import com.dalvodex.loterie.louisiana.activity.StartTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import standin.OpalApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK as LoterieLouisianaApplication starts it, against the OpalApi stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OpalSdkTest {

    private String entityId;

    @BeforeClass
    public static void serveOpal() throws Exception {
        StartTest.serveOpal();
    }

    @Before
    public void start() throws Exception {
        entityId = startSdk();
    }

    /** Waits for the SDK that the application started; returns the device's entity id. */
    public static String startSdk() throws Exception {
        // Lets work already queued on the SDK's executor finish before the device entity id is
        // read.
        drain();
        String entityId = TBOpalManager.getInstance().getCurrentApplication().getDeviceEntityId();
        await(() -> OpalApi.device(entityId) != null);
        return entityId;
    }

    /** Waits for the SDK's executor, then lets answers arrive on the main looper. */
    private static void drain() throws Exception {
        TBOpalExecutor.submit((Callable<Object>) () -> null).get();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // At most 500 tries of 20 ms each, about 10 seconds, idling the main looper every time so
        // posted work runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static JsonObject reported(String action) {
        // reduce keeps the last match, so an action reported twice gives its latest event; no
        // match gives null.
        return OpalApi.events().stream().filter(e -> action.equals(e.get("action").getAsString())).reduce((a, b) -> b).orElse(null);
    }

    private static String userOf(String entityId) {
        JsonObject device = OpalApi.device(entityId);
        return device.has("user_id") ? device.get("user_id").getAsString() : null;
    }

    private static long stored(String action) {
        // Counts Event rows with this action still in the local database; the tests read zero as
        // sent or dropped.
        return TBOpalBaseDatabaseObject.Companion.queryNumEntries("Event", "action = '" + action + "'");
    }

    @Test
    public void startSavesTheDeviceAndQueuesItsJobs() throws Exception {
        JsonObject device = OpalApi.device(entityId);
        // The entity id starts with OP_application_key, and the device UUID follows it.
        assertTrue(entityId.startsWith("OP_application_key"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), device.get("app_package").getAsString());
        assertEquals(35, device.get("os_api_level").getAsInt());
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Each of the five job tags must have queued work whose first WorkInfo is not finished,
        // that is still enqueued, running or blocked.
        for (String tag : new String[]{"OP_JOB_daily_start_job", "OP_JOB_maintenance_job", "OP_JOB_advertising_id_job", "OP_JOB_FCM_registration_job", "OP_JOB_fcm_register_for_push_job"}) {
            assertFalse(tag, workManager.getWorkInfosByTag(tag).get().isEmpty());
            assertFalse(tag, workManager.getWorkInfosByTag(tag).get().get(0).getState().isFinished());
        }
    }

    @Test
    public void screensAndEventsAreReported() throws Exception {
        OpalAnalytics.logScreen("PLAY.GAME_LOBBY.5", new HashMap<>());
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("game", 5);
        OpalAnalytics.logEvent("PLAY_GAME", "RANDOM_PLAY_5", extra);
        await(() -> reported("RANDOM_PLAY_5") != null && reported("+SCREEN_OPENED") != null);
        JsonObject screen = reported("+SCREEN_OPENED").getAsJsonObject("extra");
        // The last dot-separated part of PLAY.GAME_LOBBY.5 is the screen name and the parts before
        // it are its groups: 5 and [PLAY, GAME_LOBBY].
        assertEquals("5", screen.get("screen_name").getAsString());
        assertEquals("[\"PLAY\",\"GAME_LOBBY\"]", screen.get("screen_groups").toString());
        JsonObject event = reported("RANDOM_PLAY_5");
        assertEquals("PLAY_GAME", event.get("category").getAsString());
        assertEquals(5, event.getAsJsonObject("extra").get("game").getAsInt());
        assertEquals(entityId, event.get("entity_id").getAsString());
        // Once reported, the event's local row goes away.
        await(() -> stored("RANDOM_PLAY_5") == 0);
    }

    @Test
    public void loginLogoutAndDefaultUser() throws Exception {
        Opal.loginUser("player@example.com");
        await(() -> "player@example.com".equals(userOf(entityId)));
        assertFalse(OpalApi.user("player@example.com").get("anonymous").getAsBoolean());
        await(() -> reported("+LOGIN") != null);

        Opal.logoutUser();
        // Logout makes the device's entity id its user again, the default user, which OpalApi
        // records as anonymous.
        await(() -> entityId.equals(userOf(entityId)));
        assertTrue(OpalApi.user(entityId).get("anonymous").getAsBoolean());
        String[] defaultUser = new String[1];
        // The callback writes into an array because a lambda can only capture effectively final
        // locals; drain lets the executor's queued work finish before the value is read.
        Opal.getDefaultUser(user -> defaultUser[0] = user);
        drain();
        assertEquals(entityId, defaultUser[0]);
    }

    @Test
    public void namesAndExtrasOutsideTheRulesAreRefused() throws Exception {
        HashMap<String, Object> nested = new HashMap<>();
        nested.put("numbers", new int[]{1, 2});
        // Each call breaks one rule: a space in the category, a plus sign in the action, an int
        // array as an extra value, and an empty part between dots in the screen name.
        OpalAnalytics.logEvent("PLAY GAME", "REFUSED_CATEGORY", null);
        OpalAnalytics.logEvent("PLAY_GAME", "+REFUSED", null);
        OpalAnalytics.logEvent("PLAY_GAME", "REFUSED_EXTRA", nested);
        OpalAnalytics.logScreen("LOBBY..5", null);
        // The accepted event is the point to wait for before checking that the refused ones were
        // neither reported nor stored.
        OpalAnalytics.logEvent("PLAY_GAME", "ACCEPTED", null);
        await(() -> reported("ACCEPTED") != null);
        for (String action : new String[]{"REFUSED_CATEGORY", "+REFUSED", "REFUSED_EXTRA"}) {
            assertEquals(action, null, reported(action));
            assertEquals(action, 0, stored(action));
        }
        assertTrue(OpalApi.events().stream().noneMatch(e -> e.getAsJsonObject("extra").toString().contains("[\"LOBBY\"]")));
    }

    @Test
    public void eventsAreKeptForRetryWhenTheServerFailsAndDroppedWhenItRefusesThem() throws Exception {
        // The first report is answered with 500, so the event must stay pending locally and
        // unreported.
        OpalApi.failNext("events/report/json", 500);
        OpalAnalytics.logEvent("PLAY_GAME", "RETRIED", null);
        drain();
        await(() -> Event.Companion.getPendingEvents().stream().anyMatch(e -> e.getAction().equals("RETRIED")));
        assertNull(reported("RETRIED"));
        // Maintenance on the executor sends the pending event again; this time it is reported and
        // its row removed.
        TBOpalExecutor.submit(() -> CoreKit.Companion.getInstance().performMaintenance());
        drain();
        await(() -> reported("RETRIED") != null && stored("RETRIED") == 0);

        // With 400 or 406 the event is removed locally and never reaches OpalApi, unlike the 500
        // case.
        for (int status : new int[]{400, 406}) {
            OpalApi.failNext("events/report/json", status);
            OpalAnalytics.logEvent("PLAY_GAME", "DROPPED_" + status, null);
            drain();
            await(() -> stored("DROPPED_" + status) == 0);
            assertNull(reported("DROPPED_" + status));
        }
    }

    private static void assertNull(Object o) {
        assertEquals(null, o);
    }
}
