/*
 * Groups day, week and month limits like DepositLimits but without JSON key annotations, so any
 * Gson mapping uses the field names. Each limit starts as a fresh object, which keeps the getters
 * non-null until a setter stores null.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class EWalletLimits {
    private DailyLimit dailyLimits = new DailyLimit();
    private WeeklyLimit weeklyLimits = new WeeklyLimit();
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
