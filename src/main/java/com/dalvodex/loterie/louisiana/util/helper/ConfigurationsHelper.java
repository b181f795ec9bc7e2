package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.core.model.configuration.Regions;
import com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration.CellConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;

/**
 * Helper class for parsing configurations
 */
public class ConfigurationsHelper {

    /**
     * Parses a games rule config from local asset file
     *
     * @param context   context
     * @param file_path the gameRulesConfig json file
     * @return the parsed configuration, or null on failure
     */
    public static GameRulesConfig parseGameRulesConfigurationFile(Context context, String file_path) {
        GameRulesConfig config;
        Gson gson;

        try {
            gson = new Gson();
            // Gson returns null for empty input, so an empty file also gives null.
            config = gson.fromJson(AssetHelper.loadFileFromAsset(context, file_path), GameRulesConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
        }

        return config;
    }

    /**
     * Parses a gui format config from local asset file
     *
     * @param context   context
     * @param file_path the guiFormat json file
     * @return the parsed configuration, or null on failure
     */
    public static GUIFormat parseGUIFormatConfigurationFile(Context context, String file_path) {
        GUIFormat config;
        Gson gson;

        try {
            gson = new Gson();
            config = gson.fromJson(AssetHelper.loadFileFromAsset(context, file_path), GUIFormat.class);
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
        }

        return config;
    }

    /**
     * Parses a cell configuration from local asset file
     *
     * @param context   context
     * @param file_path the cell configuration json file
     * @return the parsed configuration, or null on failure
     */
    public static CellConfiguration parseCellConfigurationFile(Context context, String file_path) {
        CellConfiguration config;
        Gson gson;

        try {
            gson = new Gson();
            config = gson.fromJson(AssetHelper.loadFileFromAsset(context, file_path), CellConfiguration.class);
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
        }

        return config;
    }

    /**
     * Parses a region configuration from local asset file
     *
     * @param context   context
     * @param file_path the region configuration json file
     * @return the parsed configuration, or null on failure
     */
    public static Regions parseRegionConfigurationFile(Context context, String file_path) {
        Regions config;
        Gson gson;

        try {
            gson = new Gson();
            config = gson.fromJson(AssetHelper.loadFileFromAsset(context, file_path), Regions.class);
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
        }

        return config;
    }
}
