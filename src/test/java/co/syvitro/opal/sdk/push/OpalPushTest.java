/*
 * Drives push through the SDK under Robolectric: the messaging service receives tokens and
 * RemoteMessages built as Firebase delivers them, notifications are read from the shadow
 * NotificationManager, and a tap is imitated by launching TBOpalNotificationActivity with the
 * notification's content intent. Each test first waits, through OpalSdkTest.startSdk, for the
 * device to be saved on OpalApi, then polls OpalApi's device record and events with await. drain
 * waits for the SDK's executor and then idles the main looper, so background work and posted
 * callbacks have both run.
 */
package co.syvitro.opal.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;


import co.syvitro.opal.sdk.OpalSdkTest;
import com.dalvodex.loterie.louisiana.activity.StartTest;
import co.syvitro.opal.sdk.fcm.TBOpalFirebaseMessagingService;
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity;
import co.syvitro.opal.sdk.util.TBOpalExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import standin.OpalApi;

/**
 * Push: the token and push state reach the OpalApi stand-in; a message handed to the messaging
 * service as Firebase hands it shows its notification, whose tap opens its link and reports the open.
 */
@RunWith(RobolectricTestRunner.class)
public class OpalPushTest {

    @BeforeClass
    public static void serveOpal() throws Exception {
        StartTest.serveOpal();
    }

    private Application app;
    private String entityId;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        entityId = OpalSdkTest.startSdk();
    }

    static void drain() throws Exception {
        TBOpalExecutor.submit((Callable<Object>) () -> null).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 500 times with 20 ms sleeps, about 10 seconds, then asserts the condition once
     * more.
     */
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Boolean pushEnabled() {
        JsonObject device = OpalApi.device(entityId);
        // Null while the device record has no push_enabled, which the tests tell apart from false
        // through Boolean.TRUE.equals.
        return device.has("push_enabled") ? device.get("push_enabled").getAsBoolean() : null;
    }

    private static JsonObject reported(String action, String campaign) {
        // campaign_id is read only for events whose action matches; the first such event wins.
        return OpalApi.events().stream().filter(e -> action.equals(e.get("action").getAsString())
                && campaign.equals(e.get("campaign_id").getAsString())).findFirst().orElse(null);
    }

    private static RemoteMessage message(Map<String, String> data) {
        // The message id is 0: followed by op_id, and the map becomes the message's data payload.
        return new RemoteMessage.Builder("FCM_SENDER_ID@fcm.googleapis.com").setMessageId("0:" + data.get("op_id")).setData(data).build();
    }

    private Notification[] notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().toArray(new Notification[0]);
    }

    /** Taps the notification: returns the screen its TBOpalNotificationActivity opens. */
    private Intent tap(Notification notification) throws Exception {
        // getSavedIntent returns the intent wrapped by the content PendingIntent, and launching
        // the activity with it imitates the user's tap.
        Robolectric.buildActivity(TBOpalNotificationActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        drain();
        // The activity that TBOpalNotificationActivity started, taken from the application's
        // record; null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushDisabledAndEnabledAgain() throws Exception {
        // Every switch must reach the device record on OpalApi before the next one is made.
        OpalPush.enablePushMessaging();
        await(() -> Boolean.TRUE.equals(pushEnabled()));
        OpalPush.disablePushMessaging();
        await(() -> Boolean.FALSE.equals(pushEnabled()));
        OpalPush.enablePushMessaging();
        await(() -> Boolean.TRUE.equals(pushEnabled()));
    }

    @Test
    public void aPushMessageShowsItsNotificationAndItsTapOpensItsLink() throws Exception {
        TBOpalFirebaseMessagingService service = Robolectric.setupService(TBOpalFirebaseMessagingService.class);
        service.onNewToken("fcm-token-1");
        // The push_id check guards against the key being absent before reading it, until the token
        // arrives.
        await(() -> "fcm-token-1".equals(OpalApi.device(entityId).get("push_id") == null ? null : OpalApi.device(entityId).get("push_id").getAsString()));
        OpalPush.enablePushMessaging();
        await(() -> Boolean.TRUE.equals(pushEnabled()));

        Map<String, String> data = new HashMap<>();
        // This first message names another user in op_user; the single notification expected below
        // shows that only the second message is displayed.
        data.put("op_id", "campaign-other");
        data.put("op_user", "other@example.com");
        data.put("op_title", "Not yours");
        service.onMessageReceived(message(data));
        data = new HashMap<>();
        data.put("op_id", "campaign-1");
        data.put("op_title", "Jackpot");
        data.put("op_text", "The jackpot is 5 million");
        data.put("op_url", "http://127.0.0.1/promo");
        service.onMessageReceived(message(data));
        drain();
        await(() -> notifications().length == 1);
        Notification notification = notifications()[0];
        assertEquals("Jackpot", notification.extras.getString(Notification.EXTRA_TITLE));
        // op_text becomes the notification's big text.
        assertEquals("The jackpot is 5 million", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        await(() -> reported("+PUSH_CAMPAIGN_RECEIVED", "campaign-1") != null);

        Intent opened = tap(notification);
        // A message with op_url opens OpalRichPushMessageActivity, whose WebView, the first child
        // of the content view, loads that URL.
        assertEquals(OpalRichPushMessageActivity.class.getName(), opened.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(OpalRichPushMessageActivity.class, opened).setup().get().findViewById(android.R.id.content);
        assertEquals("http://127.0.0.1/promo", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        await(() -> reported("+PUSH_CAMPAIGN_OPENED", "campaign-1") != null);
        // An open from a tapped notification is reported with opal_source NOTIFICATION_CENTER.
        assertEquals("NOTIFICATION_CENTER", reported("+PUSH_CAMPAIGN_OPENED", "campaign-1").getAsJsonObject("extra").get("opal_source").getAsString());
    }

    @Test
    public void aMessagesDeepLinkActionOpensTheAppsDeepLink() throws Exception {
        OpalPush.enablePushMessaging();
        await(() -> Boolean.TRUE.equals(pushEnabled()));
        Map<String, String> data = new HashMap<>();
        data.put("op_id", "campaign-link");
        data.put("op_title", "Results");
        data.put("op_action_type", "4");
        data.put("op_action", "link?opal_scheme=OPOP_application_key&opal_value=" + Base64.encodeToString("results/5172".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
        Robolectric.setupService(TBOpalFirebaseMessagingService.class).onMessageReceived(message(data));
        drain();
        await(() -> notifications().length == 1);
        Intent opened = tap(notifications()[0]);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("OPOP_application_key://deeplink/results/5172", opened.getDataString());
        await(() -> reported("+PUSH_CAMPAIGN_OPENED", "campaign-link") != null);
    }
}
