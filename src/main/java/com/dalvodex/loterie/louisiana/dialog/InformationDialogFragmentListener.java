/*
 * Receives the type of the information-dialog button the user tapped.
 */
package com.dalvodex.loterie.louisiana.dialog;

public interface InformationDialogFragmentListener {
    void onActionClicked(InformationDialogAction.TYPE type);
}
