/*
 * Defines the names of four SQLite tables and their columns, and creates those tables in one
 * database file; DataSource builds all its SQL from these constants. SQLiteOpenHelper calls
 * onCreate when the file does not yet exist, and onUpgrade when DATABASE_VERSION is higher than
 * the version stored in the file. onUpgrade drops all four tables and rebuilds them, so stored
 * favorites, tickets and stores are lost whenever the version is raised.
 */
package com.dalvodex.loterie.louisiana.core.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvodex.loterie.louisiana.util.helper.LogHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {


    public static final String TABLE_FAVORITES = "FAVORITES";

    public static final String TABLE_FAVORITES_COLUMN_KEY = "key";
    public static final String TABLE_FAVORITES_COLUMN_ID = "id";
    public static final String TABLE_FAVORITES_COLUMN_NAME = "name";
    public static final String TABLE_FAVORITES_COLUMN_GAME_TYPE = "game_type";
    public static final String TABLE_FAVORITES_COLUMN_CONTENT = "content";
    public static final String TABLE_FAVORITES_COLUMN_GAME_ID = "game_id";
    public static final String TABLE_FAVORITES_COLUMN_TYPE = "type";
    public static final String TABLE_FAVORITES_COLUMN_USERNAME = "username";

    public static final String TABLE_SAVED_TICKETS = "SAVED_TICKETS";

    public static final String TABLE_SAVED_TICKETS_COLUMN_KEY = "key";
    public static final String TABLE_SAVED_TICKETS_COLUMN_ID = "id";
    public static final String TABLE_SAVED_TICKETS_COLUMN_GAME_TYPE = "game_type";
    public static final String TABLE_SAVED_TICKETS_COLUMN_CONTENT = "content";
    public static final String TABLE_SAVED_TICKETS_COLUMN_DATE = "date";
    public static final String TABLE_SAVED_TICKETS_COLUMN_CALCULATED_COST = "calculatedCost";
    public static final String TABLE_SAVED_TICKETS_COLUMN_AVAILABLE_GAME_TYPE = "availableGameType";
    public static final String TABLE_SAVED_TICKETS_COLUMN_USERNAME = "username";

    public static final String TABLE_SCANNED_TICKETS = "SCANNED_TICKETS";

    public static final String TABLE_SCANNED_TICKETS_COLUMN_KEY = "key";
    public static final String TABLE_SCANNED_TICKETS_COLUMN_ID = "id";
    public static final String TABLE_SCANNED_TICKETS_COLUMN_INTERNAL_ID = "internal_id";
    public static final String TABLE_SCANNED_TICKETS_COLUMN_GAME_TYPE = "game_type";
    public static final String TABLE_SCANNED_TICKETS_COLUMN_CONTENT = "content";
    public static final String TABLE_SCANNED_TICKETS_COLUMN_DATE = "date";
    public static final String TABLE_SCANNED_TICKETS_COLUMN_USERNAME = "username";

    public static final String TABLE_FAVORTIE_STORES = "FAVORITE_STORES";

    public static final String TABLE_FAVORTIE_STORES_COLUMN_KEY = "key";
    public static final String TABLE_FAVORTIE_STORES_COLUMN_ID = "id";
    public static final String TABLE_FAVORTIE_STORES_COLUMN_CONTENT = "content";
    public static final String TABLE_FAVORTIE_STORES_COLUMN_DATE = "date";


    private static final String TAG = DatabaseOpenHelper.class.getSimpleName();


    private static final String DATABASE_NAME = "loterienationale.db";
    /**
     * Raising this number makes the next getWritableDatabase call run onUpgrade, which empties
     * every table.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * key is declared INTEGER and is the only primary-key column, so SQLite treats it as the rowid
     * and assigns a value when an insert leaves it out, as DataSource's inserts do. ON CONFLICT
     * REPLACE means an insert with an existing key replaces that row. The id column has no
     * uniqueness constraint. IF NOT EXISTS lets the statement run against a file that already has
     * the table.
     */
    private static final String CREATE_TABLE_FAVORITES = "CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITES + " (" + TABLE_FAVORITES_COLUMN_KEY + " INTEGER NOT NULL, " + TABLE_FAVORITES_COLUMN_ID + " TEXT, " + TABLE_FAVORITES_COLUMN_NAME + " TEXT, " + TABLE_FAVORITES_COLUMN_GAME_TYPE + " TEXT, " + TABLE_FAVORITES_COLUMN_CONTENT + " TEXT, " + TABLE_FAVORITES_COLUMN_TYPE + " TEXT, " + TABLE_FAVORITES_COLUMN_USERNAME + " TEXT" + ", PRIMARY KEY (" + TABLE_FAVORITES_COLUMN_KEY + ") ON CONFLICT REPLACE);";
    /**
     * date holds the System.currentTimeMillis value that DataSource writes and orders by.
     */
    private static final String CREATE_TABLE_SAVED_TICKETS = "CREATE TABLE IF NOT EXISTS " + TABLE_SAVED_TICKETS + " (" + TABLE_SAVED_TICKETS_COLUMN_KEY + " INTEGER NOT NULL, " + TABLE_SAVED_TICKETS_COLUMN_ID + " TEXT, " + TABLE_SAVED_TICKETS_COLUMN_GAME_TYPE + " TEXT, " + TABLE_SAVED_TICKETS_COLUMN_CONTENT + " TEXT, " + TABLE_SAVED_TICKETS_COLUMN_DATE + " INTEGER, " + TABLE_SAVED_TICKETS_COLUMN_CALCULATED_COST + " DOUBLE, " + TABLE_SAVED_TICKETS_COLUMN_AVAILABLE_GAME_TYPE + " INTEGER, " + TABLE_SAVED_TICKETS_COLUMN_USERNAME + " TEXT" + ", PRIMARY KEY (" + TABLE_SAVED_TICKETS_COLUMN_KEY + ") ON CONFLICT REPLACE);";
    private static final String CREATE_TABLE_SCANNED_TICKETS = "CREATE TABLE IF NOT EXISTS " + TABLE_SCANNED_TICKETS + " (" + TABLE_SCANNED_TICKETS_COLUMN_KEY + " INTEGER NOT NULL, " + TABLE_SCANNED_TICKETS_COLUMN_ID + " TEXT, " + TABLE_SCANNED_TICKETS_COLUMN_INTERNAL_ID + " TEXT, " + TABLE_SCANNED_TICKETS_COLUMN_GAME_TYPE + " TEXT, " + TABLE_SCANNED_TICKETS_COLUMN_CONTENT + " TEXT, " + TABLE_SCANNED_TICKETS_COLUMN_DATE + " INTEGER, " + TABLE_SCANNED_TICKETS_COLUMN_USERNAME + " TEXT" + ", PRIMARY KEY (" + TABLE_SCANNED_TICKETS_COLUMN_KEY + ") ON CONFLICT REPLACE);";
    /**
     * Only id, content and date are filled by DataSource; date decides which row getFavoriteStore
     * returns.
     */
    private static final String CREATE_TABLE_FAVORITE_STORES = "CREATE TABLE IF NOT EXISTS " + TABLE_FAVORTIE_STORES + " (" + TABLE_FAVORTIE_STORES_COLUMN_KEY + " INTEGER NOT NULL, " + TABLE_FAVORTIE_STORES_COLUMN_ID + " TEXT, " + TABLE_FAVORTIE_STORES_COLUMN_CONTENT + " TEXT, " + TABLE_FAVORTIE_STORES_COLUMN_DATE + " INTEGER" + ", PRIMARY KEY (" + TABLE_FAVORTIE_STORES_COLUMN_KEY + ") ON CONFLICT REPLACE);";

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogHelper.e(TAG, "onCreate");
        LogHelper.e(TAG, "Starting creating tables...");
        db.execSQL(CREATE_TABLE_FAVORITES);
        db.execSQL(CREATE_TABLE_SAVED_TICKETS);
        db.execSQL(CREATE_TABLE_SCANNED_TICKETS);
        db.execSQL(CREATE_TABLE_FAVORITE_STORES);
        LogHelper.e(TAG, "Finished creating tables...");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogHelper.e(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", " + "which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAVED_TICKETS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCANNED_TICKETS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORTIE_STORES);
        onCreate(db);
    }
}
