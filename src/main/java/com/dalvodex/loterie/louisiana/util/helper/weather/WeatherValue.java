/*
 * Mutable holder of a titled, described integer value and a selection flag.
 */
package com.dalvodex.loterie.louisiana.util.helper.weather;

public class WeatherValue {

    public String title;

    public String description;

    public int value;

    public boolean isSelected;
}
