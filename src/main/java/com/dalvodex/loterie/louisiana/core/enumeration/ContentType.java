package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares five constants, from PROMO to INTERNAL_GENERAL, with no fields or methods.
 */
public enum ContentType {
    PROMO,
    GAME,
    INTERNAL,
    EXTERNAL,
    INTERNAL_GENERAL;
}
