package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares two constants, KEYBOARD and COUPON, with no fields or methods.
 */
public enum PlayManualOptionType {
    KEYBOARD,
    COUPON;
}
