package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares eleven constants, from MANUAL_PICK to STATISTICS, with no fields or methods.
 */
public enum ColumnOriginType {
    MANUAL_PICK,
    RANDOM_PICK,
    WHITE_NUMBERS_QP,
    POWERBALL_QP,
    QUICK_PICK,
    TRUE_QP,
    FAVORITES,
    COLLABORATIVE_PLAY,
    COUPON_WIZARD,
    WEATHER,
    STATISTICS;
}
