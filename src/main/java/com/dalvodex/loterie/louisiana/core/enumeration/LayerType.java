package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares three constants, NEXT_DRAW, PAST_RESULTS and TEXT, with no fields or methods.
 */
public enum LayerType {
    NEXT_DRAW,
    PAST_RESULTS,
    TEXT;
}
