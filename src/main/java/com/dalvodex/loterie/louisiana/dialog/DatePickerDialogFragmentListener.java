/*
 * Receives the year, zero-based month and day picked in DatePickerDialogFragment.
 */
package com.dalvodex.loterie.louisiana.dialog;

public interface DatePickerDialogFragmentListener {
    void onDateSet(int year, int monthOfYear, int dayOfMonth);
}
