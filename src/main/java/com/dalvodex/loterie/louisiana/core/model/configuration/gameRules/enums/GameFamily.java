package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.enums;

/**
 * This is the families of the games.
 */
public enum GameFamily {
    /**
     * Constant names are case sensitive, so valueOf needs this exact spelling.
     */
    Keno,
    Lotto,
    Pick
}
