package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares four constants, from INFO to KINO_BONUS, with no fields or methods.
 */
public enum SidebarOtherOptionType {
    INFO,
    STATISTICS,
    FAVORITES,
    KINO_BONUS;
}
