/*
 * Tests core pieces without any activity: DataSource add, read and delete round trips for
 * favourites, saved slips, scanned tickets and the favourite store; a QR code rendered to a bitmap
 * and read back with ZXing; and the wallet-balance response factory on good and broken bodies. The
 * test runs on the plain platform Application, not the app's own.
 */
package com.dalvodex.loterie.louisiana.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.WalletBalanceResponse;
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccess;
import com.dalvodex.loterie.louisiana.core.model.game.Store;
import com.dalvodex.loterie.louisiana.core.util.database.DataSource;
import com.dalvodex.loterie.louisiana.core.util.qr.QRCodeEncoder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreLayerTest {

    @Test
    public void dataSourceKeepsReturnsAndDeletesRows() throws Exception {
        DataSource db = new DataSource(RuntimeEnvironment.getApplication());
        // The data source must be opened before any call and is closed at the end.
        db.open();
        JSONObject coupon = new JSONObject("{\"coupons\":[{\"games\":[],\"couponCost\":200}]}");

        assertTrue(db.addFavoriteCoupon(coupon, GameType.PICK_3, "fav1"));
        // JSON objects are compared by their string form, since JSONObject has no value equality.
        assertEquals(coupon.toString(), db.getFavoriteCoupons().get(0).toString());
        // The row is deleted by passing the same JSON object that was stored.
        assertTrue(db.deleteFavorite(coupon));
        assertEquals(0, db.getFavoriteCoupons().size());

        assertTrue(db.addSavedTicket(coupon, GameType.PICK_4, "slip1"));
        assertEquals(1, db.getSavedCoupons().size());
        assertTrue(db.deleteSaved(coupon));
        assertEquals(0, db.getSavedCoupons().size());

        // A found ticket parsed by Gson; its barcode is the key used to read and delete it below.
        FindCouponSuccess ticket = new Gson().fromJson("{\"barcode\":\"123456789012\",\"game\":2138,"
                + "\"winnings\":{\"status\":1,\"amounts\":{\"gross\":500,\"net\":500}}}", FindCouponSuccess.class);
        assertTrue(db.addScannedTicket(ticket));
        assertEquals(2138, db.getScannedTicket("123456789012").getGame());
        assertTrue(db.deleteScannedTicket("123456789012"));
        assertEquals(0, db.getScannedTickets().size());

        Store store = new Store();
        store.setRetailerId(42);
        store.setDescription("Corner store");
        store.setLat(30.45);
        store.setLng(-91.18);
        assertTrue(db.addFavoriteStore(store));
        assertEquals(42, db.getFavoriteStore().getRetailerId());
        assertTrue(db.deleteFavoriteStore(42));
        // Once the only favourite store is deleted, the lookup returns null.
        assertNull(db.getFavoriteStore());
        db.close();
    }

    @Test
    public void qrCodeBitmapDecodesToItsText() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text to encode travels in the share intent's EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, "2138;1,2,3;200");
        Bitmap bitmap = new QRCodeEncoder(RuntimeEnvironment.getApplication(), intent, 300, false).encodeAsBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the bitmap's ARGB pixels row by row, width times height values, into the array
        // ZXing's luminance source expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The binarizer turns luminance into black and white, and the reader must return exactly
        // the encoded text.
        assertEquals("2138;1,2,3;200", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void responseFactoryReadsTheEnvelopeAndThrowsOnABrokenBody() throws Exception {
        WalletBalanceResponse balance = (WalletBalanceResponse) JSONResponse.createJSONResponseForGetWalletBalance(
                new JSONObject("{\"date\":1700000000000,\"response\":{\"balance\":\"1500\"}}"));
        assertEquals(1700000000000L, balance.getDate());
        // The balance string "1500" comes out as 15.0, that is 1500 / 100.
        assertEquals(15.0, balance.getResponse().getCurrentBalance(), 0.001);
        try {
            // The response is an array where an object is expected, so the Gson parsing error
            // propagates out of the factory.
            JSONResponse.createJSONResponseForGetWalletBalance(new JSONObject("{\"date\":1,\"response\":[1,2]}"));
            // Reached only when no exception is thrown.
            throw new AssertionError("a broken body must throw");
        } catch (JsonSyntaxException expected) {
        }
    }
}
