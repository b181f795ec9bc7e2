package com.dalvodex.loterie.louisiana.util.enumeration;

/**
 * Enumeration for {@link android.app.Activity} transition types.
 */
public enum ActivityTransitionType {
    /**
     * Entering transition.
     */
    IN,
    OUT,
}
