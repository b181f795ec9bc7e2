/*
 * Drives the inbox from the lobby's inbox option through listing, opening and swiping messages
 * that are seeded into OpalApi for one user UUID. message builds each entry's JSON, titles reads
 * the visible rows, and drain blocks on TBOpalExecutor so that SDK work queued by a tap gets to
 * run. StartTest's servers must be up first, and StartTest.start must run before the lobby is
 * built. The server-side effects are checked by polling OpalApi's stored message until the reads
 * or deletes show up.
 */
package com.dalvodex.loterie.louisiana.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import co.syvitro.opal.sdk.push.TBOpalNotificationActivity;
import co.syvitro.opal.sdk.util.TBOpalExecutor;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.OpalApi;

/**
 * The inbox, opened from the lobby: it lists the messages the OpalApi stand-in holds for the
 * user, marks one read on the server when it is opened and deletes one there when it is swiped.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {


    /**
     * Uses StartTest's servers, including the OPAL server whose /opal/ handler answers from
     * OpalApi's state.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartTest.stopServer();
    }

    /**
     * The text is the title with "!" added; createdAt and expiresAt are in seconds, like now in
     * the test, and an entry whose expiresAt is 0 is expected to be listed.
     */
    private static JsonObject message(String campaign, String title, long createdAt, long expiresAt) {
        JsonObject message = new JsonObject();
        message.addProperty("campaign_id", campaign);
        message.addProperty("title", title);
        message.addProperty("text", title + "!");
        message.addProperty("category", 0);
        message.addProperty("createdAt", createdAt);
        message.addProperty("expiresAt", expiresAt);
        return message;
    }

    /**
     * Reads only the rows attached to the RecyclerView, so a message scrolled out of view would
     * not be counted.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Blocks until an empty task submitted to TBOpalExecutor has completed; it is called after
     * taps so that work they queued there has a chance to finish.
     */
    private static void drain() throws Exception {
        TBOpalExecutor.submit((Callable<Object>) () -> null).get();
    }

    @Test
    public void theLobbysInboxListsOpensAndDeletesTheUsersMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seconds since the epoch, the unit of the message times.
        long now = System.currentTimeMillis() / 1000;
        SharedPreferencesHelper.setUUID(app, "inbox-reader");
        // Four messages: two current ones for this UUID, one whose expiresAt is already past, and
        // one for another UUID. Only the two current ones are expected, newest createdAt first:
        // now-60 before now-120.
        OpalApi.addMessage("user", "inbox-reader", message("inbox-draw", "Draw results", now - 120, 0));
        OpalApi.addMessage("user", "inbox-reader", message("inbox-promo", "Second chance", now - 60, now + 3600));
        OpalApi.addMessage("user", "inbox-reader", message("inbox-expired", "Expired", now - 30, now - 10));
        OpalApi.addMessage("user", "someone-else", message("inbox-else", "Not yours", now, 0));

        Intent lobbyIntent = StartTest.start(true);
        OperatorLobbyActivity lobby = Robolectric.buildActivity(OperatorLobbyActivity.class, lobbyIntent).setup().get();
        lobby.findViewById(R.id.option_inbox).performClick();
        Intent inboxIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), inboxIntent.getComponent().getClassName());
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, inboxIntent).setup().get();
        RecyclerView list = inbox.findViewById(R.id.overview);
        StartTest.await(() -> titles(list).equals(List.of("Second chance", "Draw results")));

        // A tap opens the message as a tapped notification would: it is read on the server.
        list.getChildAt(0).performClick();
        // Lets the SDK work queued by the tap run before the started intent is read.
        drain();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The read is expected only after TBOpalNotificationActivity handles the intent, so that
        // activity is built and its queued work drained before waiting for readAt.
        Robolectric.buildActivity(TBOpalNotificationActivity.class, open).setup();
        drain();
        StartTest.await(() -> OpalApi.message("inbox-promo").has("readAt"));

        // A swipe deletes it there too.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        // mCallback is private in ItemTouchHelper and is read by reflection; the helper is taken
        // as the list's first item decoration, and position 1 is the Draw results row.
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        StartTest.await(() -> OpalApi.message("inbox-draw").has("deletedAt"));
        // Refresh reloads the list from the server, so the deleted message drops out and only
        // Second chance remains.
        inbox.findViewById(R.id.option_refresh).performClick();
        StartTest.await(() -> titles(list).equals(List.of("Second chance")));
    }
}
