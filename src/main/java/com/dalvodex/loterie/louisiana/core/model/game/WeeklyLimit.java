/*
 * Weekly limit with operator minimum and maximum, a current value, and an optional FutureLimit
 * read from the Future key. SpendingLimits holds one as its Week entry.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.FutureLimit;

public class WeeklyLimit {

    private int operatorsMin;
    private int operatorsMax;
    private int currentValue;

    @SerializedName("Future")
    private FutureLimit futureLimit;

    /**
     * SpendingLimits builds limits through this form, so a fresh limit has all values 0 and a null
     * future limit. Callers must check getFutureLimit for null.
     */
    public WeeklyLimit() {
        operatorsMin = 0;
        operatorsMax = 0;
        currentValue = 0;
        futureLimit = null;
    }

    /**
     * Stores each value as given. It does not check that currentValue lies between operatorsMin
     * and operatorsMax, or that futureLimit is non-null.
     */
    public WeeklyLimit(int operatorsMin, int operatorsMax, int currentValue, FutureLimit futureLimit) {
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
