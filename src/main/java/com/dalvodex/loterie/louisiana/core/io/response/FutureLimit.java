/*
 * A limit that applies from a later start: an int limit value and a start date kept as text, read
 * from the JSON keys "LimitValue" and "StartDate".
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;

public class FutureLimit extends JSONResponse {
    @SerializedName("LimitValue")
    private int limitValue;

    @SerializedName("StartDate")
    private String startDate;

    /**
     * Gson uses this no-argument constructor, so a reply that lacks either key keeps 0 and an
     * empty string instead of null.
     */
    public FutureLimit() {
        limitValue = 0;
        startDate = "";
    }

    public FutureLimit(int limitValue, String startDate) {
        this.limitValue = limitValue;
        this.startDate = startDate;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
