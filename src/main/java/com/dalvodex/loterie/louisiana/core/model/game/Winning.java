package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * One winning record over a range of draws from startDraw to endDraw.
 */
public class Winning {
    private String status;
    // stores the int value of the rDraw attribute
    private int rDraw;
    // stores the long value of the startDraw attribute
    private long startDraw;
    // stores the long value of the endDraw attribute
    private long endDraw;

    private Amount amounts;

    private int cost;

    public String getStatus() {

        // Never returns null: a missing status gives an empty string.
        if (status != null && status.getClass().equals(String.class))
            return status;

        return "";
    }

    public int getrDraw() {
        return rDraw;
    }

    public long getStartDraw() {
        return startDraw;
    }

    public long getEndDraw() {
        return endDraw;
    }

    public Amount getAmounts() {
        return amounts;
    }

    public int getCost() {
        return cost;
    }

    /**
     * // Mutators for all of the attributes
     * ====================================================
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setrDraw(int rDraw) {
        this.rDraw = rDraw;
    }

    public void setStartDraw(long startDraw) {
        this.startDraw = startDraw;
    }

    public void setEndDraw(long endDraw) {
        this.endDraw = endDraw;
    }

    public void setAmounts(Amount amount) {
        this.amounts = amount;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }


}//end of Winning entity
