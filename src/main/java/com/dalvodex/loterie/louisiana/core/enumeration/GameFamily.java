package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares three constants, ONE, TWO and THREE, with no fields or methods.
 */
public enum GameFamily {
    ONE,
    TWO,
    THREE;
}
