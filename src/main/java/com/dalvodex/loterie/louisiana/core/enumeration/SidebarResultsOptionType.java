package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares three constants, DETAILS, SHARE and ALL, with no fields or methods.
 */
public enum SidebarResultsOptionType {
    DETAILS,
    SHARE,
    ALL;
}
