package com.dalvodex.loterie.louisiana.core.io.response;

/**
 * One play limit of the player: its type (101 daily, 102 weekly, 103 monthly), value, start
 * and whether it is the current ("C") or a future limit.
 */
public class PlayerLimits {
    private long startDate;
    private int limitType;
    private double limitValue;
    /**
     * Not the period, which is limitType; this holds "C" for the current limit, and otherwise
     * marks a future one.
     */
    private String type;

    public long getStartDate() {
        return startDate;
    }

    public int getLimitType() {
        return limitType;
    }

    public double getLimitValue() {
        return limitValue;
    }

    public String getType() {
        return type;
    }
}
