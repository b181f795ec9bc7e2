/*
 * Holds the daily, weekly and monthly limit objects of a JSON response, mapped by Gson from the
 * Day, Week and Month keys.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

public class SpendingLimits extends JSONResponse {

    @SerializedName("Day")
    private DailyLimit dailyLimits;

    @SerializedName("Week")
    private WeeklyLimit weeklyLimits;

    @SerializedName("Month")
    private MonthlyLimit monthlyLimits;

    /**
     * Gson calls this no-argument constructor, so a limit missing from the payload stays this
     * empty object, and a key that is present replaces it.
     */
    public SpendingLimits() {
        dailyLimits = new DailyLimit();
        weeklyLimits = new WeeklyLimit();
        monthlyLimits = new MonthlyLimit();
    }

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
