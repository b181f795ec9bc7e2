package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Declares five constants, from CANCEL to OK_DELETE, with no fields or methods.
 */
public enum InformationActionType {
    CANCEL,
    OK_SUCCESS,
    OK_FAILURE,
    SETTINGS,
    OK_DELETE;
}
