/*
 * Declares two constants, REGISTER and EDIT, with no fields or methods.
 */
package com.dalvodex.loterie.louisiana.core.enumeration;

public enum AccountSourceType {
    REGISTER,
    EDIT;
}
