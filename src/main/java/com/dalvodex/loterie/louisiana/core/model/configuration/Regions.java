/*
 * Holds the region list as plain fields filled from a JSON file, with each region carrying its own
 * list of city names.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions and their cities, read from assets/setup/Regions.json.
 */
public class Regions {
    private ArrayList<Region> regions = new ArrayList<>();

    public List<Region> getRegions() {
        // Returns the live list, not a copy.
        return regions;
    }

    public static class Region {
        private String region;
        private ArrayList<String> cities = new ArrayList<>();

        public String getRegion() {
            return region;
        }

        public List<String> getCities() {
            return cities;
        }
    }
}
