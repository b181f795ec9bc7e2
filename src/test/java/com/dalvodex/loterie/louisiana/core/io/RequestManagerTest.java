/*
 * Calls RequestManager's network methods against a local HTTP server started once for the class,
 * whose address is handed over through the `loterie.api.url` system property. Each call gets a
 * `Result` that records whichever callback fires, and the test then polls the main looper, where
 * responses are delivered, until one of them arrives. Every test goes through the one manager
 * returned by `getInstance`, and a login cookie is kept in shared preferences.
 */
package com.dalvodex.loterie.louisiana.core.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.core.io.response.CouponVerifyResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.StoresResponse;
import com.dalvodex.loterie.louisiana.core.io.response.UserResponse;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestManagerTest {

    private static HttpServer server;

    /** What one request got back: exactly one of the two is set. */
    private static class Result implements APICallback {
        JSONResponse response;
        VolleyError error;

        public void onSuccess(JSONResponse jsonResponse) {
            response = jsonResponse;
        }

        public void onFailure(VolleyError volleyError) {
            error = volleyError;
        }

        /**
         * Polls up to 400 × 20 ms, about 8 seconds, idling the main looper each round; a timeout
         * returns with both fields null, so the caller's assertion fails.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 400 && response == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // The port is read back from the started server, and the property is set before any test
        // makes a request.
        System.setProperty("loterie.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static RequestManager manager() {
        return RequestManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginKeepsTheCookieAndTheUserIsReadWithIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Result login = new Result();
        manager().authenticateLogin("demo", "demo1234", login);
        assertNotNull(login.await().response);
        // Login stores a cookie, which the `getUser` request below is sent with.
        assertNotNull(SharedPreferencesHelper.getLoginCookie(context));

        Result user = new Result();
        manager().getUser(user);
        assertEquals("Jean", ((UserResponse) user.await().response).getResponse().getFirstName());
    }

    @Test
    public void storesNearAPointComeAsAList() throws Exception {
        Result stores = new Result();
        // Longitude comes before latitude, and the radius is passed as the string "5".
        manager().getStoresRadius(-91.17, 30.45, "5", stores);
        assertEquals(3, ((StoresResponse) stores.await().response).getResponse().size());
    }

    @Test
    public void verifyPostsTheCouponAndReadsItsCost() throws Exception {
        // Unquoted keys, parsed leniently by JSONObject.
        JSONObject coupon = new JSONObject("{games:[{gameStateId:5172,multiDraws:2,groups:[{groupNumber:1,multiplier:1,"
                + "boards:[{boardId:1,numbers:[1,2,3,4,5]},{boardId:2,numbers:[7]}]}]}]}");
        Result verify = new Result();
        manager().verifyCoupon(coupon, verify);
        CouponVerifyResponse response = (CouponVerifyResponse) verify.await().response;
        // The reply must price the two-draw slip at 4.0 and list one game.
        assertEquals(4.0, response.getResponse().getCouponCost(), 0);
        assertEquals(1, response.getResponse().getGames().size());
    }

    @Test
    public void errorsReachOnFailureWithStatusAndBody() throws Exception {
        Result wrong = new Result();
        manager().authenticateLogin("demo", "wrong", wrong);
        assertNull(wrong.await().response);
        // The error keeps the HTTP status.
        assertEquals(401, wrong.error.networkResponse.statusCode);
        // `onErrorResponse` returns the message read from the error body.
        assertEquals("Invalid username or password", DialogManager.onErrorResponse(wrong.error, null));

        Result temporary = new Result();
        manager().authenticateLogin("newplayer", "temp1234", temporary);
        // These credentials fail, and the text returned is the code string "522".
        assertEquals("522", DialogManager.onErrorResponse(temporary.await().error, null));
    }

    @Test
    public void aCancelledRequestGetsNoCallback() throws Exception {
        Result cancelled = new Result();
        manager().getDrawConsecutives(5172, cancelled);
        // Cancelled by its tag before the looper runs, so no delivery for the first request can
        // happen.
        manager().cancelRequest("GET_DRAW_CONSECUTIVES");
        Result after = new Result();
        // A second request of the same kind, made after the cancel, is still answered, so the
        // cancel affects only requests queued before it.
        manager().getDrawConsecutives(5171, after);
        assertNotNull(after.await().response);
        // Waiting for the second request gave the first enough time to call back, and neither of
        // its callbacks ran.
        assertNull(cancelled.response);
        assertNull(cancelled.error);
    }
}
