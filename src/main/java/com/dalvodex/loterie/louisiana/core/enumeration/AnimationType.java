/*
 * Declares two constants, ANIMATION and NO_ANIMATION, with no fields or methods.
 */
package com.dalvodex.loterie.louisiana.core.enumeration;

public enum AnimationType {
    ANIMATION,
    NO_ANIMATION;
}
