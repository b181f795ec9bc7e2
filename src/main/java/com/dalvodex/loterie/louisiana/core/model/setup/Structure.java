/*
 * Gives the numbers per row for the game type, system, results, coupon and area layouts.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

public class Structure {

    public int gameTypeNumbersPerRow;

    public int gameTypeSystemNumbersPerRow;

    public int numbersPerRowForResults;

    public int numbersPerRowForCoupon;

    public int numbersPerRowForArea;

    public Structure() {
    }
}
