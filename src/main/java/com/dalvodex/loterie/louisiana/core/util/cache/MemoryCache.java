/*
 * Holds one draft coupon per game id in a process-wide singleton and lets screens add, replace or
 * clear its columns. Each add method fetches the draft or makes a new Coupon from the rules, and
 * ensures a column list exists. It then checks the limit set by the first panel's number of panels
 * and stores the coupon back only when the columns fit.
 */
package com.dalvodex.loterie.louisiana.core.util.cache;

import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MemoryCache {
    private static final MemoryCache instance = new MemoryCache();
    private Map<Integer, Coupon> draftCoupons;
    private MemoryCache() {
        draftCoupons = Collections.synchronizedMap(new HashMap<Integer, Coupon>());
    }

    public static MemoryCache getInstance() {
        return instance;
    }

    /**
     * Returns null when the game has no draft yet.
     */
    public synchronized Coupon getDraftCoupon(Integer gameId) {
        return draftCoupons.get(gameId);
    }

    public void setDraftCoupon(int gameId, Coupon coupon) {
        draftCoupons.put(gameId, coupon);
    }

    /**
     * Accepts the column only while the count is below the limit. With a limit of 5, a draft
     * holding 4 takes one more, and one holding 5 returns false.
     */
    public synchronized boolean addColumnToDraftCoupon(GameRulesConfiguration config, Column column) {
        // getInstance() is this object, so the nested synchronized calls reuse the lock already
        // held.
        Coupon draftCoupon = getInstance().getDraftCoupon(config.getGameId());

        if (draftCoupon == null) {
            draftCoupon = new Coupon(config);
        }

        if (draftCoupon.columns == null) {
            draftCoupon.columns = new ArrayList<Column>();
        }

        if (draftCoupon.columns.size() < config.getPanels().get(0).getNumberOfPanels()) {
            draftCoupon.columns.add(column);
            getInstance().setDraftCoupon(config.getGameId(), draftCoupon);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Applies the same limit as addColumnToDraftCoupon and, on success, also adds cost to the
     * coupon's calculatedCost. A rejected column leaves the cost unchanged.
     */
    public synchronized boolean addColumnToDraftCouponStatistics(GameRulesConfiguration config, Column column, double cost) {
        Coupon draftCoupon = getInstance().getDraftCoupon(config.getGameId());

        if (draftCoupon == null) {
            draftCoupon = new Coupon(config);
        }

        if (draftCoupon.columns == null) {
            draftCoupon.columns = new ArrayList<Column>();
        }

        if (draftCoupon.columns.size() < config.getPanels().get(0).getNumberOfPanels()) {
            draftCoupon.columns.add(column);
            draftCoupon.calculatedCost += cost;

            getInstance().setDraftCoupon(config.getGameId(), draftCoupon);
            return true;
        } else {
            return false;
        }
    }
    public synchronized void updateColumnToDraftCoupon(GameRulesConfiguration config, Column column) {
        Coupon draftCoupon = getInstance().getDraftCoupon(config.getGameId());

        if (draftCoupon == null) {
            draftCoupon = new Coupon(config);
        }

        if (draftCoupon.columns == null) {
            draftCoupon.columns = new ArrayList<Column>();
        }

        // Removes every column whose id matches ignoring case, then appends the new one, so a
        // replaced column moves to the end. No limit is checked here, and each stored column needs
        // a non-null id.
        Iterator<Column> it = draftCoupon.columns.iterator();
        while (it.hasNext()) {
            Column col = it.next();
            if (col.id.equalsIgnoreCase(column.id)) {
                it.remove();
            }
        }
        draftCoupon.columns.add(column);
            getInstance().setDraftCoupon(config.getGameId(), draftCoupon);
    }

    public synchronized boolean addColumnsToDraftCoupon(GameRulesConfiguration config, ArrayList<Column> columns) {
        Coupon draftCoupon = getInstance().getDraftCoupon(config.getGameId());

        if (draftCoupon == null) {
            draftCoupon = new Coupon(config);
        }

        if (draftCoupon.columns == null) {
            draftCoupon.columns = new ArrayList<Column>();
        }

        // All or nothing: with a limit of 5 and 3 columns held, adding 2 fits exactly, while
        // adding 3 adds none.
        if (draftCoupon.columns.size() + columns.size() <= config.getPanels().get(0).getNumberOfPanels()) {
            draftCoupon.columns.addAll(columns);
            getInstance().setDraftCoupon(config.getGameId(), draftCoupon);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The next add for this game starts from a new Coupon.
     */
    public synchronized void clearDraftCoupon(Integer gameId) {
        draftCoupons.remove(gameId);
    }
}
