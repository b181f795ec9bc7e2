/*
 * Pairs a button label with the TYPE sent to the listener when that button is tapped.
 */
package com.dalvodex.loterie.louisiana.dialog;

public class InformationDialogAction {
    public enum TYPE {
        OK_SUCCESS, OK_FAILURE, CANCEL, SETTINGS, SETTINGS_LOCATION, OK_FINISH, OK_DELETE, OK_UPGRADE, EXIT, SETTINGS_PERMISSIONS
    }

    public String action;
    public TYPE type;
}
