/*
 * Holds the eligible consecutive-draw values in a public Integer array, which is null until
 * assigned.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

public class ConsecutiveDrawsRules {

    public Integer[] eligibleValues;

    public ConsecutiveDrawsRules() {
    }
}
