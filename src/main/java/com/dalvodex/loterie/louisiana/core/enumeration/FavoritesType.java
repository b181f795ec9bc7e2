package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares three constants, COLUMN, COUPON and NUMBER, with no fields or methods.
 */
public enum FavoritesType {
    COLUMN,
    COUPON,
    NUMBER;
}
