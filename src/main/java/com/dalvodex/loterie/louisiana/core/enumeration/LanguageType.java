package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Lowercase constants, so name() returns exactly "en" or "es".
 */
public enum LanguageType {
    en,
    es;
}
