/*
 * Serializable per-number entry with repeat count, delay and a localized position string, as
 * returned by Statistics.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.io.Serializable;

public class StatisticsItem implements Serializable {

    private static final long serialVersionUID = -8599559685895632438L;
    public int number;
    public int repeats;
    public int delay;
    public String localizedPosition;

}
