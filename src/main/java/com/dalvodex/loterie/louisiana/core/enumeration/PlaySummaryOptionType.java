package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares three constants, from CONSECUTIVE_DRAWS to SECONDARY_GAME, with no fields or methods.
 */
public enum PlaySummaryOptionType {
    CONSECUTIVE_DRAWS,
    FUTURE_DRAWS,
    SECONDARY_GAME;
}
