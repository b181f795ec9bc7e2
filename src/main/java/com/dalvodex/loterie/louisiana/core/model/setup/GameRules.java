/*
 * Sets the ranges and pick counts for simple and special numbers, the column limit per coupon, the
 * cost per column and a superKino flag.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

public class GameRules {

    public int minimumSimpleNumber;

    public int maximumSimpleNumber;

    public int minimumSpecialNumber;

    public int maximumSpecialNumber;

    public int picksSimple;

    public int picksSpecial;

    public int maximumColumnsPerCoupon;

    public double costPerColumn;

    public boolean superKino;

    public GameRules() {
    }
}
