/*
 * Holds how winning numbers are defined: a total count kept as a string and a list of number
 * categories. getTotalNumbers parses the count on each call and returns 0, after printing the
 * stack trace, when it is missing or not an integer. Nothing checks the count against the
 * categories.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.util.ArrayList;

/**
 * This class is the Core Model for the structure "WinningNumbersDefinition"
 */
public class WinningNumbersDefinition {
    private String totalNumbers;
    private ArrayList<NumberCategories> numberCategories;

    public int getTotalNumbers() {
        int result = 0;
        try{
            result = Integer.parseInt(totalNumbers);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setTotalNumbers(String totalNumbers) {
        this.totalNumbers = totalNumbers;
    }

    public ArrayList<NumberCategories> getNumberCategories() {
        return numberCategories;
    }

    public void setNumberCategories(ArrayList<NumberCategories> numberCategories) {
        this.numberCategories = numberCategories;
    }
}
