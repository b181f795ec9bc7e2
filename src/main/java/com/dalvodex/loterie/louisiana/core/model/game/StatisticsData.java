/*
 * Serializable holder pairing a Number with its repeat count and delay.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.io.Serializable;

public class StatisticsData implements Serializable {

    public Number number;
    public int repeats;
    public int delay;
}
