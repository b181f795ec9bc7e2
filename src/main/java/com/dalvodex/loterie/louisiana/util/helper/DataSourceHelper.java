/*
 * Wraps each DataSource query or update in a short-lived connection so that callers get a plain
 * result instead of a SQLException. Every public method follows the same steps: record the start
 * time, build a new DataSource from the given Context, open it, make one call (or, in
 * addScannedTicket, a lookup followed by one write), close it in a finally block, and log the
 * elapsed milliseconds. No connection or other state is kept between calls, so the methods can be
 * called in any order, and each pays its own open and close cost. When open or the call throws
 * SQLException, the message is logged and the method returns the value it started with: false, an
 * empty list or JSONObject, a new Store(), or null.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;

import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccess;
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccessInstant;
import com.dalvodex.loterie.louisiana.core.model.game.Store;
import com.dalvodex.loterie.louisiana.core.util.database.DataSource;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONObject;

public class DataSourceHelper {

    /**
     * Log tag taken from the simple class name and used by every log call in this class.
     */
    private static final String TAG = DataSourceHelper.class.getSimpleName();

    /**
     * Returns what DataSource.addFavoriteCoupon reports for storing couponToSave under mGame and
     * couponId. It is also false when opening or inserting throws SQLException, so false does not
     * tell the caller which step failed.
     */
    public static boolean addFavoriteCoupon(Context context, GameType mGame, JSONObject couponToSave, String couponId) {
        // The timed span covers creating, opening and closing the DataSource as well as the
        // insert; for example, a start of 1000 and an end of 1042 logs "Duration: 42".
        long startTime = System.currentTimeMillis();
        boolean resultForAdd = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            resultForAdd = dataSource.addFavoriteCoupon(couponToSave, mGame, couponId);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));

        return resultForAdd;
    }

    /**
     * Removes the favorite that DataSource.deleteFavorite matches against couponToDelete and
     * returns its result, or false on SQLException.
     */
    public static boolean deleteFavoriteCoupon(Context context, JSONObject couponToDelete) {
        long startTime = System.currentTimeMillis();
        boolean resultForDelete = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            resultForDelete = dataSource.deleteFavorite(couponToDelete);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return resultForDelete;
    }

    /**
     * Clears the stored favorite coupons through DataSource.deleteFavorites; false means either
     * that the call reported failure or that a SQLException was logged.
     */
    public static boolean deleteFavoriteCoupons(Context context) {
        long startTime = System.currentTimeMillis();
        boolean resultForDelete = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            resultForDelete = dataSource.deleteFavorites();
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return resultForDelete;
    }

    /**
     * Returns the favorites DataSource holds for the given game type as Coupon objects; on
     * SQLException the empty list created first is returned, so in that case callers can iterate
     * it without a null check.
     */
    public static ArrayList<Coupon> getFavoriteCoupons(Context context, GameType type) {
        ArrayList<Coupon> coupons = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            coupons = dataSource.getFavoriteCoupons(type);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return coupons;
    }

    /**
     * This overload takes no game type and returns the favorites as raw JSONObject entries instead
     * of Coupon objects, with an empty list on SQLException.
     */
    public static ArrayList<JSONObject> getFavoriteCoupons(Context context) {
        ArrayList<JSONObject> coupons = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            coupons = dataSource.getFavoriteCoupons();
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return coupons;
    }

    /**
     * Deletes the saved ticket that DataSource.deleteSaved matches against ticketToDelete; this is
     * separate from the favorites that deleteFavoriteCoupon removes.
     */
    public static boolean deleteSavedCoupon(Context context, JSONObject ticketToDelete) {
        long startTime = System.currentTimeMillis();
        boolean resultForDelete = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            resultForDelete = dataSource.deleteSaved(ticketToDelete);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return resultForDelete;
    }

    /**
     * Returns saved tickets as JSONObject entries; on SQLException the empty list created here is
     * returned.
     */
    public static ArrayList<JSONObject> getSavedCoupons(Context context) {
        ArrayList<JSONObject> coupons = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            coupons = dataSource.getSavedCoupons();
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return coupons;
    }

    /**
     * Returns the favorites gathered into one JSONObject by DataSource.getFavoriteCouponsAsObject,
     * or an empty JSONObject on SQLException.
     */
    public static JSONObject getFavoriteCouponsAsObject(Context context) {
        JSONObject coupons = new JSONObject();
        long startTime = System.currentTimeMillis();
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            coupons = dataSource.getFavoriteCouponsAsObject();
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return coupons;
    }

    /**
     * Stores couponToSave as a saved ticket for mGame together with ticketQRCode; getSavedTicket
     * takes the same ticketQRCode string to look one up.
     */
    public static boolean addSavedTicket(Context context, GameType mGame, JSONObject couponToSave, String ticketQRCode) {
        long startTime = System.currentTimeMillis();
        boolean resultForAdd = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            resultForAdd = dataSource.addSavedTicket(couponToSave, mGame, ticketQRCode);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));

        return resultForAdd;
    }

    /**
     * Returns DataSource's result for storing store as the favorite store, or false on
     * SQLException.
     */
    public static boolean addFavoriteStore(Context context, Store store) {
        long startTime = System.currentTimeMillis();
        boolean res = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            res = dataSource.addFavoriteStore(store);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return res;
    }

    /**
     * Removes the favorite store with the given storeId and returns DataSource's result, or false
     * on SQLException.
     */
    public static boolean deleteFavoriteStore(Context context, long storeId) {
        long startTime = System.currentTimeMillis();
        boolean res = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            res = dataSource.deleteFavoriteStore(storeId);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return res;
    }

    /**
     * Returns the saved ticket for ticketQRCode as a Coupon; res starts as null, so a SQLException
     * yields null and callers must check for it.
     */
    public static Coupon getSavedTicket(Context context, String ticketQRCode) {
        long startTime = System.currentTimeMillis();
        Coupon res = null;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            res = dataSource.getSavedTicket(ticketQRCode);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return res;
    }

    /**
     * Unlike the other single-item readers, the fallback here is a new Store() rather than null,
     * so on SQLException the caller gets a Store holding whatever the Store constructor sets.
     */
    public static Store getFavoriteStore(Context context) {
        Store res = new Store();
        long startTime = System.currentTimeMillis();
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            res = dataSource.getFavoriteStore();
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return res;
    }

    /**
     * Returns scanned tickets as FindCouponSuccess objects, or the empty list created here on
     * SQLException.
     */
    public static ArrayList<FindCouponSuccess> getScannedTickets(Context mContext) {
        ArrayList<FindCouponSuccess> res = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        DataSource dataSource = new DataSource(mContext);
        try {
            dataSource.open();
            res = dataSource.getScannedTickets();
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return res;
    }

    /**
     * Deletes the scanned ticket whose barcode is barcodeToDelete and returns DataSource's result,
     * or false on SQLException.
     */
    public static boolean deleteScannedTicket(Context context, String barcodeToDelete) {
        long startTime = System.currentTimeMillis();
        boolean resultForDelete = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            resultForDelete = dataSource.deleteScannedTicket(barcodeToDelete);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return resultForDelete;
    }

    /**
     * Clears the scanned tickets through DataSource.deleteScannedTickets; false on a reported
     * failure or on SQLException.
     */
    public static boolean deleteScannedTickets(Context context) {
        long startTime = System.currentTimeMillis();
        boolean resultForDelete = false;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            resultForDelete = dataSource.deleteScannedTickets();
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return resultForDelete;
    }

    /**
     * Saves a scanned ticket as an insert or as an update, depending on whether one with the same
     * barcode is already stored.
     */
    public static boolean addScannedTicket(Context mContext, FindCouponSuccess ticket, String ticketBarcode, long date) {
        long startTime = System.currentTimeMillis();
        boolean resultFoOperation = false;
        DataSource dataSource = new DataSource(mContext);
        // The barcode and date are written into the caller's ticket object before the connection
        // opens, so the caller sees them set even if the database step then fails.
        ticket.setBarcode(ticketBarcode);
        ticket.setDate(date);
        try {
            dataSource.open();
            // The lookup uses the barcode just copied from ticketBarcode and runs on the same open
            // connection as the write that follows. A null result leads to addScannedTicket;
            // anything else leads to updateScannedTicket. Scanning the same barcode twice
            // therefore adds on the first call and updates on the second.
            if (dataSource.getScannedTicket(ticket.getBarcode()) == null) {
                resultFoOperation = dataSource.addScannedTicket(ticket);
            } else {
                resultFoOperation = dataSource.updateScannedTicket(ticket);
            }
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return resultFoOperation;
    }

    /**
     * Runs the same insert-or-update steps for FindCouponSuccessInstant tickets, but checks for an
     * existing one with getScannedTicketInstant rather than getScannedTicket before calling the
     * DataSource add or update overload for this type.
     */
    public static boolean addScannedTicket(Context mContext, FindCouponSuccessInstant ticket, String ticketBarcode, long date) {
        long startTime = System.currentTimeMillis();
        boolean resultFoOperation = false;
        DataSource dataSource = new DataSource(mContext);
        ticket.setBarcode(ticketBarcode);
        ticket.setDate(date);
        try {
            dataSource.open();
            if (dataSource.getScannedTicketInstant(ticket.getBarcode()) == null) {
                resultFoOperation = dataSource.addScannedTicket(ticket);
            } else {
                resultFoOperation = dataSource.updateScannedTicket(ticket);
            }
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return resultFoOperation;
    }

    /**
     * Looks up one scanned ticket by barcode. A null result either came from
     * DataSource.getScannedTicket, which addScannedTicket treats as "not stored", or means a
     * SQLException was logged.
     */
    public static FindCouponSuccess getScannedTicket(Context context, String barcodeToSearch) {
        long startTime = System.currentTimeMillis();
        FindCouponSuccess result = null;
        DataSource dataSource = new DataSource(context);
        try {
            dataSource.open();
            result = dataSource.getScannedTicket(barcodeToSearch);
        } catch (SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            dataSource.close();
        }
        long endTime = System.currentTimeMillis();

        LogHelper.e(TAG, "Duration: " + (endTime - startTime));
        return result;
    }
}
