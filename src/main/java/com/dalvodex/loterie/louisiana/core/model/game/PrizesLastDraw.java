/*
 * Unwraps the previous draw's results from a JSON object.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;

public class PrizesLastDraw {
    /**
     * The JSON key "last" feeds this field.
     */
    @SerializedName("last")
    private PastDraw pastDraw;

    public PastDraw getPastDraw() {
        return pastDraw;
    }

    public void setPastDraw(PastDraw pastDraw) {
        this.pastDraw = pastDraw;
    }
}
