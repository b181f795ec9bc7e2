/*
 * Plain set of constants naming the tutorial kinds, with no data or methods.
 */
package com.dalvodex.loterie.louisiana.core.enumeration;

public enum TutorialType {
    OPERATOR_LOBBY,
    GAME_LOBBY,
    PLAY_GAME_OPTIONS,
    WEATHER,
    INFO,
    SET_LIMIT,
    SELF_EXCLUSION,
    GAME_INFO
}
