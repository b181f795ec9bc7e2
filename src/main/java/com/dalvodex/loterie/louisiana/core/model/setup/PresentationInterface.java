/*
 * Groups how a game is presented: its layout structure, lists of play, manual play, summary and
 * sidebar options, number colours and game colours. Its only method picks the default manual play
 * option.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import java.util.ArrayList;

public class PresentationInterface {

    public Structure structure;

    public ArrayList<PlayOption> playOptions;

    public ArrayList<PlayManualOption> playManualOptions;

    public ArrayList<PlaySummaryOption> playSummaryOptions;

    public ArrayList<SidebarResultsOption> sidebarResultsOptions;

    public ArrayList<SidebarOtherOption> sidebarOtherOptions;

    public NumberColors numberColors;

    public GameColors gameColors;

    public PresentationInterface() {

    }

    /**
     * Scans playManualOptions in order and returns the first one with isDefault true. If none is
     * flagged, the result is null. A null list throws NullPointerException.
     */
    public PlayManualOption getDefaultPlayManualOption() {
        for (PlayManualOption playManualOption : playManualOptions) {
            if (playManualOption.isDefault) {
                return playManualOption;
            }
        }

        return null;
    }
}
