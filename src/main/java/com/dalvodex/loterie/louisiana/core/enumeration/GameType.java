package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares fifteen game constants, from LOTO_3 to PICK_5, with no fields or methods.
 */
public enum GameType {
    LOTO_3,
    LOTO_CHILE,
    RACHA,
    BOLETO,
    GAME,
    KENO,
    QUATRO,
    JOKER,
    POWERBALL,
    MEGA_MILLIONS,
    LOTO,
    EASY_5,
    PICK_3,
    PICK_4,
    PICK_5;
}
