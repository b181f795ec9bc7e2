package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares two constants, GROUP_PLAY and WISHLIST, with no fields or methods.
 */
public enum PlayNoOptionsSourceType {
    GROUP_PLAY,
    WISHLIST;
}
