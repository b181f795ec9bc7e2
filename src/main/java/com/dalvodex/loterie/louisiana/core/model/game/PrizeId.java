/*
 * Identifies a prize tier by a single integer category code, which defaults to 0.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class PrizeId {

    private int categoryCd;

    public int getCategoryCd() {
        return categoryCd;
    }

    public void setCategoryCd(int categoryCd) {
        this.categoryCd = categoryCd;
    }
}
