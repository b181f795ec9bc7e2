/*
 * Holds a lower and an upper operator bound, a current value and a FutureLimit for one limit
 * period, with plain getters and setters.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.FutureLimit;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

@SuppressWarnings("serial")
public class DailyLimit extends JSONResponse {

    private int operatorsMin, operatorsMax, currentValue;
    /**
     * Gson reads this field from the JSON key "Future", not from the field name.
     */
    @SerializedName("Future") 
    private FutureLimit futureLimit;

    /**
     * A new instance starts with currentValue 0 and an empty FutureLimit, so getFutureLimit
     * returns non-null until a null is set.
     */
    public DailyLimit() {
        currentValue = 0;
        futureLimit = new FutureLimit();
    }

    /**
     * Stores futureLimit exactly as given, including null, without the default that the
     * no-argument constructor supplies.
     */
    public DailyLimit(int operatorsMin, int operatorsMax, int currentValue, FutureLimit futureLimit) {
        this.operatorsMin = operatorsMin;
        this.operatorsMax = operatorsMax;
        this.currentValue = currentValue;
        this.futureLimit = futureLimit;
    }


    public int getOperatorsMin() {
        return operatorsMin;
    }

    public void setOperatorsMin(int operatorsMin) {
        this.operatorsMin = operatorsMin;
    }

    public int getOperatorsMax() {
        return operatorsMax;
    }

    public void setOperatorsMax(int operatorsMax) {
        this.operatorsMax = operatorsMax;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public FutureLimit getFutureLimit() {
        return futureLimit;
    }

    public void setFutureLimit(FutureLimit futureLimit) {
        this.futureLimit = futureLimit;
    }
}
