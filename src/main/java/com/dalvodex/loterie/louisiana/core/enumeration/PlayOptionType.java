package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares five constants, from COUPON to STATISTICS, with no fields or methods.
 */
public enum PlayOptionType {
    COUPON,
    FAVORITES,
    QUICKPICK,
    WEATHER,
    STATISTICS;
}
