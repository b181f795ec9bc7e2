/*
 * Holds the settings of an automated play as public mutable fields: when, what and how long to
 * play, the schedule counts, and the coupon to use.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class RobotPlay {

    public int mGameId;
    public ArrayList<RobotPlayRule> mRules;
    public ArrayList<RobotPlayWhenRule> rulesWhen;
    public ArrayList<RobotPlayWhatRule> rulesWhat;
    public ArrayList<RobotPlayDuration> rulesDuration;
    public String subscriptionTitle;
    public boolean isEnabled;
    public int playIntervalType;
    public int playIntervalEveryNum;
    public int playWeeklyNumDays;
    public int playIntervalDayWeekendOnly;
    public int playIntervalDayWeekdayOnly;
    public int playNumConsecutiveDraws;
    public int playFromDate;
    public int playUntilType;
    public int advancedDraws;
    public String playUntilDate;
    public int acceptBetMinutesBeforeDraw;
    public String playTime;
    public boolean notifyUser;
    public int numCouponBought;
    public int playNumHoursBeforeDraw;

    public int playForNumDraws;

    public Coupon coupon;


    /**
     * Creates the four rule lists empty so callers can add to them at once; the int fields start
     * at 0, and the strings and coupon start at null.
     */
    public RobotPlay() {
        mRules = new ArrayList<>();
        rulesWhen = new ArrayList<>();
        rulesWhat = new ArrayList<>();
        rulesDuration = new ArrayList<>();
    }
}
