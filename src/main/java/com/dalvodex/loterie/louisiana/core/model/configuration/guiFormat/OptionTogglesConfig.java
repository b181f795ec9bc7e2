/*
 * Keeps a list of option toggles, starting empty, and finds one by game id with a linear scan.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.util.ArrayList;

public class OptionTogglesConfig {
    private ArrayList<OptionToggle> optionToggles;

    public OptionTogglesConfig() {
        this.optionToggles = new ArrayList<>();
    }

    public ArrayList<OptionToggle> getOptionToggles() {
        return optionToggles;
    }

    public void setOptionToggles(ArrayList<OptionToggle> optionToggles) {
        this.optionToggles = optionToggles;
    }

    /**
     * Returns the first entry whose game id equals gameId, or null if none match. It needs the
     * list to be non-null, so passing null to the setter makes this throw.
     */
    public OptionToggle getOptionToggleByGameLobbyID(final int gameId) {
        for(int inc = 0; inc < this.optionToggles.size(); inc++) {
            if(this.optionToggles.get(inc).getGameId() == gameId) {

                return this.optionToggles.get(inc);
            }
        }

        return null;
    }
}
