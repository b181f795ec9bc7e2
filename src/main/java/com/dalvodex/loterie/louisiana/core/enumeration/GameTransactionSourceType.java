package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares one constant, DEFAULT, with no fields or methods.
 */
public enum GameTransactionSourceType {
    DEFAULT;
}
