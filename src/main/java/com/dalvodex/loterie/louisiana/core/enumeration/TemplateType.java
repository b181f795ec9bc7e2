package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares five constants, ONE to FIVE; no trailing semicolon is needed because no members follow.
 */
public enum TemplateType {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE
}
