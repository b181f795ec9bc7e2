/*
 * Formats amounts with DecimalFormat, replacing the locale's separators with fixed ones.
 * formatAmount, formatJackpotAmount and formatAmountWithFollowingZeros group with commas and use a
 * dot for decimals. formatAmountNoSymbol and formatSimpleAmount swap the two, for example 1234.5
 * becomes "1.234,5".
 */
package com.dalvodex.loterie.louisiana.util.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Helper class that moves all amount formating in one place.
 */
public class CurrencyHelper {

    /**
     * Whole values get no trailing separator, for example 1000 gives "1,000" and 1234567.5 gives
     * "1,234,567.5". formatJackpotAmount applies identical settings.
     */
    public static String formatAmount(double amount) {
        DecimalFormat formatter = new DecimalFormat();
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        formatter.setDecimalSeparatorAlwaysShown(false);
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');
        // getDecimalFormatSymbols hands back a copy, so the separator changes only take effect
        // once the symbols are set back.
        formatter.setDecimalFormatSymbols(symbols);
        formatter.setMinimumFractionDigits(0);
        formatter.setGroupingUsed(true);
        return formatter.format(amount);
    }

    /**
     * Unlike formatSimpleAmount, this leaves the minimum fraction digits at the pattern's default
     * and keeps the sign, so -1234.5 gives "-1.234,5".
     */
    public static String formatAmountNoSymbol(double amount) {
        DecimalFormat formatter = new DecimalFormat();
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        formatter.setDecimalSeparatorAlwaysShown(false);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        formatter.setDecimalFormatSymbols(symbols);
        formatter.setGroupingUsed(true);
        return formatter.format(amount);
    }

    public static String formatSimpleAmount(double amount) {
        DecimalFormat formatter = new DecimalFormat();
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        formatter.setDecimalSeparatorAlwaysShown(false);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        formatter.setDecimalFormatSymbols(symbols);
        formatter.setMinimumFractionDigits(0);
        formatter.setGroupingUsed(true);
        // The absolute value drops any sign, so -1234.5 and 1234.5 both give "1.234,5".
        return formatter.format(Math.abs(amount));
    }

    public static String formatJackpotAmount(double amount) {
        DecimalFormat formatter = new DecimalFormat();
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        formatter.setDecimalSeparatorAlwaysShown(false);
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        formatter.setMinimumFractionDigits(0);
        formatter.setGroupingUsed(true);
        return formatter.format(amount);
    }

    public static String formatAmountWithFollowingZeros(double amount) {
        DecimalFormat formatter = new DecimalFormat();
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        formatter.setDecimalSeparatorAlwaysShown(false);
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        // Always at least two decimals, so 3 gives "3.00" and 1234.5 gives "1,234.50".
        formatter.setMinimumFractionDigits(2);
        formatter.setGroupingUsed(true);
        return formatter.format(amount);
    }
}
