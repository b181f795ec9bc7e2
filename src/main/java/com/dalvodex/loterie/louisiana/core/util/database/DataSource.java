/*
 * Stores and reads the app's favorites, saved tickets, scanned tickets and favorite stores in the
 * SQLite tables that DatabaseOpenHelper creates. Each record is kept as the JSON text of its
 * object in a content column, next to a few lookup columns such as id, game_type and date. A
 * caller builds a DataSource with a Context and calls open() to fill the database field, and only
 * then uses the other methods, which all dereference that field. Every read and write runs inside
 * its own begin, setTransactionSuccessful, end transaction. Readers rebuild model objects with
 * their fromJSONObject methods; list readers print the stack trace and leave out any row whose
 * text fails to parse.
 */
package com.dalvodex.loterie.louisiana.core.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccess;
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccessInstant;
import com.dalvodex.loterie.louisiana.core.model.game.Store;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSource {

    private static final String TAG = DataSource.class.getSimpleName();
    /**
     * Written to the favorites type column by addFavoriteCoupon and required by the filter in
     * getFavoriteCoupons(GameType).
     */
    public final static String TYPE_COUPON = "coupon";
    public final static String TYPE_COLUMN = "column";
    public final static String TYPE_NUMBER = "number";

    private DatabaseOpenHelper databaseHelper;
    /**
     * Null until open() runs; every method other than open and close uses it, so calling them
     * first fails on a null reference.
     */
    private SQLiteDatabase database;

    public DataSource(Context context) {
        databaseHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Opens the database.
     *
     * @throws SQLException
     */
    public void open() throws SQLException {
        // The first call makes the helper create the file through onCreate, or rebuild it through
        // onUpgrade if DATABASE_VERSION is higher than the file's version.
        database = databaseHelper.getWritableDatabase();
    }

    /**
     * Close the database.
     */
    public void close() {
        // The helper closes the database it opened, which leaves the database field pointing at a
        // closed connection until open() is called again.
        databaseHelper.close();
    }

    /**
     * Inserts one row holding the coupon's JSON text, its game type name and TYPE_COUPON. The key
     * column is left for SQLite to assign, so two calls with the same couponId store two rows.
     * Returns false only when insert reports -1 for a failed insert.
     */
    public boolean addFavoriteCoupon(JSONObject jsonObject, GameType gameType, String couponId) {
        database.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_ID, couponId);
        contentValues.put(DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_GAME_TYPE, gameType.toString());
        contentValues.put(DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_CONTENT, jsonObject.toString());
        contentValues.put(DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_TYPE, TYPE_COUPON);
        long insertId = database.insert(DatabaseOpenHelper.TABLE_FAVORITES, null, contentValues);
        LogHelper.e(TAG, "Inserting favorite coupon with insertId: " + insertId);
        database.setTransactionSuccessful();
        database.endTransaction();
        return insertId != -1;
    }

    /**
     * An empty where clause deletes every favorite row, whatever its game type or type. Returns
     * true when the reported row count is above zero.
     */
    public boolean deleteFavorites() {
        database.beginTransaction();
        String whereClause = "";
        String[] whereArgs = {};
        int rows = database.delete(DatabaseOpenHelper.TABLE_FAVORITES, whereClause, whereArgs);
        database.setTransactionSuccessful();
        database.endTransaction();
        return rows > 0;
    }

    /**
     * Matches by exact text, so the object must serialize to the same string that
     * addFavoriteCoupon stored, key order included. Every row with that text is removed.
     */
    public boolean deleteFavorite(JSONObject jsonObject) {
        database.beginTransaction();
        String whereClause = DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_CONTENT + " = ?";
        String[] whereArgs = {jsonObject.toString()};
        int rows = database.delete(DatabaseOpenHelper.TABLE_FAVORITES, whereClause, whereArgs);
        database.setTransactionSuccessful();
        database.endTransaction();
        return rows > 0;
    }

    /**
     * Same exact-text match against what addSavedTicket stored; every identical row goes.
     */
    public boolean deleteSaved(JSONObject jsonObject) {
        database.beginTransaction();
        String whereClause = DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_CONTENT + " = ?";
        String[] whereArgs = {jsonObject.toString()};
        int rows = database.delete(DatabaseOpenHelper.TABLE_SAVED_TICKETS, whereClause, whereArgs);
        database.setTransactionSuccessful();
        database.endTransaction();
        return rows > 0;
    }

    /**
     * Returns every saved ticket's JSON newest first, ordered by the millisecond date that
     * addSavedTicket recorded. An empty table gives an empty list.
     */
    public ArrayList<JSONObject> getSavedCoupons() {
        ArrayList<JSONObject> couponList = new ArrayList<JSONObject>();

        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_CONTENT + " FROM " + DatabaseOpenHelper.TABLE_SAVED_TICKETS + " ORDER BY " + DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_DATE + " DESC ";
        String[] selectionArgs = {};
        Cursor cursor = database.rawQuery(sql, selectionArgs);


        while (cursor.moveToNext()) {
            // This empty object is always replaced before it is added; a row whose text fails to
            // parse is skipped and the loop continues.
            JSONObject tempCouponJSONObject = new JSONObject();
            try {
                tempCouponJSONObject = new JSONObject(cursor.getString(0));
                couponList.add(tempCouponJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return couponList;
    }


    /**
     * Returns all favorite rows, whatever their game type or type column, in whatever order SQLite
     * yields them, since the query has no ORDER BY.
     */
    public ArrayList<JSONObject> getFavoriteCoupons() {
        ArrayList<JSONObject> couponList = new ArrayList<JSONObject>();

        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_CONTENT + " FROM " + DatabaseOpenHelper.TABLE_FAVORITES + " ";
        String[] selectionArgs = {};
        Cursor cursor = database.rawQuery(sql, selectionArgs);


        while (cursor.moveToNext()) {
            JSONObject tempCouponJSONObject = new JSONObject();
            try {
                tempCouponJSONObject = new JSONObject(cursor.getString(0));
                couponList.add(tempCouponJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return couponList;
    }


    /**
     * Merges the first element of each favorite's coupons array into one object of the form
     * {"coupons":[...]}. For rows {"coupons":[A,X]} and {"coupons":[B]} the result is
     * {"coupons":[A,B]}, so X is not included. An empty table yields {"coupons":[]}.
     */
    public JSONObject getFavoriteCouponsAsObject() {

        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_CONTENT + " FROM " + DatabaseOpenHelper.TABLE_FAVORITES + " ";
        String[] selectionArgs = {};
        Cursor cursor = database.rawQuery(sql, selectionArgs);


        JSONObject couponsObject = new JSONObject();

        JSONArray couponsList = new JSONArray();

        while (cursor.moveToNext()) {

            try {
                JSONObject tempCouponJSONObject = new JSONObject(cursor.getString(0));
                // A row with no coupons array, or with an empty one, throws JSONException here and
                // is left out.
                couponsList.put(tempCouponJSONObject.getJSONArray("coupons").get(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            couponsObject.put("coupons", couponsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return couponsObject;
    }


    /**
     * Keeps only rows whose game_type equals gameType.toString() and whose type is TYPE_COUPON,
     * and converts each one with Coupon.fromJSONObject. Both values are passed as bound arguments
     * rather than written into the SQL text.
     */
    public ArrayList<Coupon> getFavoriteCoupons(GameType gameType) {
        ArrayList<Coupon> couponList = new ArrayList<Coupon>();
        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_CONTENT + " FROM " + DatabaseOpenHelper.TABLE_FAVORITES + " WHERE " + DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_GAME_TYPE + " = ? AND " + DatabaseOpenHelper.TABLE_FAVORITES_COLUMN_TYPE + " = ?";
        String[] selectionArgs = {gameType.toString(), TYPE_COUPON};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            Coupon tempCouponObject = new Coupon();
            try {
                JSONObject tempCouponJSONObject = new JSONObject(cursor.getString(0));
                tempCouponObject = Coupon.fromJSONObject(tempCouponJSONObject);
                couponList.add(tempCouponObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return couponList;
    }

    /**
     * The current time in milliseconds goes into date. getSavedCoupons sorts on it, and
     * getSavedTicket copies it onto the Coupon. jsonID is not unique, so repeated calls add more
     * rows.
     */
    public boolean addSavedTicket(JSONObject jsonObject, GameType gameType, String jsonID) {
        database.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_ID, jsonID);
        contentValues.put(DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_GAME_TYPE, gameType.toString());
        contentValues.put(DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_CONTENT, jsonObject.toString());
        contentValues.put(DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_DATE, System.currentTimeMillis());
        long insertId = database.insert(DatabaseOpenHelper.TABLE_SAVED_TICKETS, null, contentValues);
        LogHelper.e(TAG, "Inserting saved ticket with insertId: " + insertId);
        database.setTransactionSuccessful();
        database.endTransaction();
        return insertId != -1;
    }


    /**
     * The retailer id goes into the id column that deleteFavoriteStore matches on. The insert time
     * goes into date, which getFavoriteStore sorts on to pick the newest store.
     */
    public boolean addFavoriteStore(Store store) {
        database.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.TABLE_FAVORTIE_STORES_COLUMN_ID, store.getRetailerId());
        contentValues.put(DatabaseOpenHelper.TABLE_FAVORTIE_STORES_COLUMN_CONTENT, store.toJSONObject().toString());
        contentValues.put(DatabaseOpenHelper.TABLE_FAVORTIE_STORES_COLUMN_DATE, System.currentTimeMillis());
        long insertId = database.insert(DatabaseOpenHelper.TABLE_FAVORTIE_STORES, null, contentValues);
        LogHelper.e(TAG, "Inserting saved ticket with insertId: " + insertId);
        database.setTransactionSuccessful();
        database.endTransaction();
        return insertId != -1;
    }


    /**
     * The long is compared as its decimal text; for example 42 matches a row whose id is "42".
     * Every row with that id is removed.
     */
    public boolean deleteFavoriteStore(long storeId) {
        database.beginTransaction();
        String whereClause = DatabaseOpenHelper.TABLE_FAVORTIE_STORES_COLUMN_ID + " = ?";
        String[] whereArgs = {String.valueOf(storeId)};
        int rows = database.delete(DatabaseOpenHelper.TABLE_FAVORTIE_STORES, whereClause, whereArgs);
        database.setTransactionSuccessful();
        database.endTransaction();
        return rows > 0;
    }

    /**
     * Returns the last matching row the cursor yields, with that row's date column copied into
     * coupon.date, or null when no row has that id. If the last row fails to parse, the result is
     * the empty Coupon created just before the parse, even if an earlier row parsed.
     */
    public Coupon getSavedTicket(String id) {
        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_CONTENT + ", " + DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_DATE + " FROM " + DatabaseOpenHelper.TABLE_SAVED_TICKETS + " WHERE " + DatabaseOpenHelper.TABLE_SAVED_TICKETS_COLUMN_ID + " = ?";
        String[] selectionArgs = {id};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        Coupon coupon = null;
        while (cursor.moveToNext()) {
            try {
                coupon = new Coupon();
                coupon = Coupon.fromJSONObject(new JSONObject(cursor.getString(0)));
                coupon.date = cursor.getLong(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return coupon;
    }

    /**
     * Rows are read oldest first and the loop keeps overwriting store, so the returned value is
     * the row with the newest date. Returns null when the table is empty.
     */
    public Store getFavoriteStore() {
        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_FAVORTIE_STORES_COLUMN_CONTENT + ", " + DatabaseOpenHelper.TABLE_FAVORTIE_STORES_COLUMN_DATE + " FROM " + DatabaseOpenHelper.TABLE_FAVORTIE_STORES + " ORDER BY " + DatabaseOpenHelper.TABLE_FAVORTIE_STORES_COLUMN_DATE + " ASC";
        String[] selectionArgs = {};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        Store store = null;
        while (cursor.moveToNext()) {
            try {
                // If the newest row fails to parse, this blank Store is what gets returned, not
                // null and not an older store.
                store = new Store();
                store = Store.fromJSONObject(new JSONObject(cursor.getString(0)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return store;
    }

    /**
     * Stores the barcode in both id and internal_id and takes game_type from the ticket's game
     * code through GamesHelper. It also stamps the current time and leaves username as an empty
     * string.
     */
    public boolean addScannedTicket(FindCouponSuccess ticket) {
        database.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_ID, ticket.getBarcode());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_INTERNAL_ID, ticket.getBarcode());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_GAME_TYPE, GamesHelper.getGameTypeByGameCode(ticket.getGame()).toString());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_CONTENT, ticket.toJSONObject().toString());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_DATE, System.currentTimeMillis());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_USERNAME, "");
        long insertId = database.insert(DatabaseOpenHelper.TABLE_SCANNED_TICKETS, null, contentValues);
        LogHelper.e(TAG, "Inserting scanned ticket with insertId: " + insertId);
        database.setTransactionSuccessful();
        database.endTransaction();
        return insertId != -1;
    }


    /**
     * Same row layout as the other overload, except that game_type always comes from the
     * Statics.INSTANT code rather than from the ticket.
     */
    public boolean addScannedTicket(FindCouponSuccessInstant ticket) {
        database.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_ID, ticket.getBarcode());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_INTERNAL_ID, ticket.getBarcode());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_GAME_TYPE, GamesHelper.getGameTypeByGameCode(Statics.INSTANT).toString());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_CONTENT, ticket.toJSONObject().toString());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_DATE, System.currentTimeMillis());
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_USERNAME, "");
        long insertId = database.insert(DatabaseOpenHelper.TABLE_SCANNED_TICKETS, null, contentValues);
        LogHelper.e(TAG, "Inserting scanned ticket with insertId: " + insertId);
        database.setTransactionSuccessful();
        database.endTransaction();
        return insertId != -1;
    }


    /**
     * Replaces only the content text of every row whose id equals the barcode; date, game_type and
     * the other columns keep their inserted values. Despite its name, insertId holds the row count
     * that update returns.
     */
    public boolean updateScannedTicket(FindCouponSuccess ticket) {
        database.beginTransaction();
        String whereClause = DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_ID + " = ?";
        String[] whereArgs = {ticket.getBarcode()};
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_CONTENT, ticket.toJSONObject().toString());
        long insertId = database.update(DatabaseOpenHelper.TABLE_SCANNED_TICKETS, contentValues, whereClause, whereArgs);
        LogHelper.e(TAG, "Updating scanned ticket with insertId: " + insertId);
        database.setTransactionSuccessful();
        database.endTransaction();
        return insertId != -1;
    }

    /**
     * Instant-ticket counterpart: changes only the content column, with rows matched by barcode in
     * the same way.
     */
    public boolean updateScannedTicket(FindCouponSuccessInstant ticket) {
        database.beginTransaction();
        String whereClause = DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_ID + " = ?";
        String[] whereArgs = {ticket.getBarcode()};
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_CONTENT, ticket.toJSONObject().toString());
        long insertId = database.update(DatabaseOpenHelper.TABLE_SCANNED_TICKETS, contentValues, whereClause, whereArgs);
        LogHelper.e(TAG, "Updating scanned ticket with insertId: " + insertId);
        database.setTransactionSuccessful();
        database.endTransaction();
        return insertId != -1;
    }

    /**
     * Rebuilds the ticket from its stored JSON, then sets its barcode to id and its date to the
     * row's date column. Those two values therefore come from the query, not from the JSON.
     * Returns null when nothing matches; when several rows share the barcode, the last one read
     * wins.
     */
    public FindCouponSuccess getScannedTicket(String id) {
        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_CONTENT + ", " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_DATE + " FROM " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS + " WHERE " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_ID + " = ?";
        String[] selectionArgs = {id};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        FindCouponSuccess coupon = null;
        while (cursor.moveToNext()) {
            try {
                coupon = new FindCouponSuccess();
                coupon = FindCouponSuccess.fromJSONObject(new JSONObject(cursor.getString(0)));
                coupon.setBarcode(id);
                coupon.setDate(cursor.getLong(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return coupon;
    }


    /**
     * Reads the same table and id column as getScannedTicket but parses with
     * FindCouponSuccessInstant. Rows of both kinds share the table, so the caller's choice of
     * method decides how a row is read.
     */
    public FindCouponSuccessInstant getScannedTicketInstant(String id) {
        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_CONTENT + ", " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_DATE + " FROM " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS + " WHERE " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_ID + " = ?";
        String[] selectionArgs = {id};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        FindCouponSuccessInstant coupon = null;
        while (cursor.moveToNext()) {
            try {
                coupon = new FindCouponSuccessInstant();
                coupon = FindCouponSuccessInstant.fromJSONObject(new JSONObject(cursor.getString(0)));
                coupon.setBarcode(id);
                coupon.setDate(cursor.getLong(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return coupon;
    }


    /**
     * Reads every scanned row newest first. Column 0 is the id used as the barcode, 1 is the JSON
     * and 2 is the date, following the order of the SELECT list. Rows that fail to parse are left
     * out.
     */
    public ArrayList<FindCouponSuccess> getScannedTickets() {
        ArrayList<FindCouponSuccess> coupons = new ArrayList<FindCouponSuccess>();
        database.beginTransaction();
        String sql = "SELECT " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_ID + ", " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_CONTENT + ", " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_DATE + " FROM " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS + " ORDER BY " + DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_DATE + " DESC";
        String[] selectionArgs = {};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        FindCouponSuccess coupon = null;
        while (cursor.moveToNext()) {
            try {
                coupon = FindCouponSuccess.fromJSONObject(new JSONObject(cursor.getString(1)));
                coupon.setBarcode(cursor.getString(0));
                coupon.setDate(cursor.getLong(2));
                coupons.add(coupon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        return coupons;
    }

    /**
     * Removes every scanned row with that barcode; returns true when at least one was deleted.
     */
    public boolean deleteScannedTicket(String id) {
        database.beginTransaction();
        String whereClause = DatabaseOpenHelper.TABLE_SCANNED_TICKETS_COLUMN_ID + " = ?";
        String[] whereArgs = {id};
        int rows = database.delete(DatabaseOpenHelper.TABLE_SCANNED_TICKETS, whereClause, whereArgs);
        database.setTransactionSuccessful();
        database.endTransaction();
        return rows > 0;
    }

    /**
     * An empty where clause clears the whole scanned-ticket table.
     */
    public boolean deleteScannedTickets() {
        database.beginTransaction();
        String whereClause = "";
        String[] whereArgs = {};
        int rows = database.delete(DatabaseOpenHelper.TABLE_SCANNED_TICKETS, whereClause, whereArgs);
        database.setTransactionSuccessful();
        database.endTransaction();
        return rows > 0;
    }


}
