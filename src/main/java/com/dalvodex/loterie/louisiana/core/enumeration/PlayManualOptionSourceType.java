package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares two constants, PLAY and FAVORITES, with no fields or methods.
 */
public enum PlayManualOptionSourceType {
    PLAY,
    FAVORITES;
}
