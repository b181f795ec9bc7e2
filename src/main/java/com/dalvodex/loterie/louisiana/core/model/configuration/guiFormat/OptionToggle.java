package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The option toggles (extra games) of one game in {@link OptionTogglesConfig}.
 */
public class OptionToggle implements Serializable {
    private int gameId;
    /**
     * Starts as an empty list, so getOptions on a new instance does not return null.
     */
    private ArrayList<Option> options = new ArrayList<>();

    public int getGameId() {
        return gameId;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }
}
