/*
 * Groups the day, week and month limits, which are read from the JSON keys "Day", "Week" and
 * "Month".
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

@SuppressWarnings("serial")
public class DepositLimits extends JSONResponse {

    /**
     * Each limit starts as a fresh object. On a new instance, or when Gson fills it through the
     * default constructor and the key is absent, the getters return a non-null limit.
     */
    @SerializedName("Day")
    private DailyLimit dailyLimits = new DailyLimit();

    @SerializedName("Week")
    private WeeklyLimit weeklyLimits = new WeeklyLimit();

    @SerializedName("Month")
    private MonthlyLimit monthlyLimits = new MonthlyLimit();

    public DailyLimit getDailyLimits() {
        return dailyLimits;
    }

    public void setDailyLimits(DailyLimit dailyLimits) {
        this.dailyLimits = dailyLimits;
    }

    public WeeklyLimit getWeeklyLimits() {
        return weeklyLimits;
    }

    public void setWeeklyLimits(WeeklyLimit weeklyLimits) {
        this.weeklyLimits = weeklyLimits;
    }

    public MonthlyLimit getMonthlyLimits() {
        return monthlyLimits;
    }

    public void setMonthlyLimits(MonthlyLimit monthlyLimits) {
        this.monthlyLimits = monthlyLimits;
    }
}
