/*
 * Holds one layer of a content item: its id, type, enabled flag, next-draw date and jackpot,
 * whether past results show a jackpot, the past draw date, and free text. Dates and the jackpot
 * are kept as strings.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.LayerType;

public class Layer {

    public long layerId;

    public LayerType type;

    public boolean isEnabled;

    public boolean nextDrawHasJackpot;

    public String nextDrawDate;

    public String nextDrawJackpot;

    public boolean pastResultsIsJackpot;

    public String pastDrawDate;

    public String textContent;

    public Layer() {
    }
}
