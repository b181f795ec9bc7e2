/*
 * Pairs a RobotPlay with a Coupon; both start null.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class RobotPlayCoupon {

    public RobotPlay robotPlay;
    public Coupon coupon;
}
