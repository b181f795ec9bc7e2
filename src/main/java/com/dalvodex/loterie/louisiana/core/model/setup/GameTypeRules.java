/*
 * Holds eligible game type values alongside a String array of labels, both public and null until
 * set.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

public class GameTypeRules {

    public Integer[] eligibleValues;

    public String[] eligibleValuesLabels;

    public GameTypeRules() {
    }
}
