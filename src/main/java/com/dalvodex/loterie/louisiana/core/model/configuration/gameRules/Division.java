package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.io.Serializable;

/**
 * A prize division of a game, named as the draw's prize list shows it.
 */
public class Division implements Serializable {
    /**
     * Serializable, so a Division can travel in an Intent or Bundle extra.
     */
    private String divisionName;

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }
}
