/*
 * Turns server JSON strings into game-rules and GUI-format response objects with Gson, then
 * enriches them with settings read from bundled asset files. parseGameRules also decodes a Base64
 * directives string from the rules and writes it as a script file, then attaches option toggles to
 * each game configuration through setupOptionToggles. parseGUIFormat picks a page template for
 * each page from its tile sizes through setupTemplate. Every method that reads files or assets
 * uses the static context, so setmContext must be called before any of them.
 */
package com.dalvodex.loterie.louisiana.core.util.parser;

import android.content.Context;
import android.util.Base64;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvodex.loterie.louisiana.core.io.response.GUIFormatResponse;
import com.dalvodex.loterie.louisiana.core.io.response.GameRulesResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.SystemRules;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.OptionToggle;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.OptionTogglesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Page;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumbersConfig;
import com.dalvodex.loterie.louisiana.util.helper.AssetHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private static final String TAG = "JsonParser";
    /**
     * Shared instance for GUI-format parsing and the asset loaders; it keeps null fields when
     * serializing. parseGameRules builds its own instance so that it can add an exclusion
     * strategy.
     */
    private static Gson gson = new GsonBuilder()
            .serializeNulls()
            .create();
    /**
     * Static context set by setmContext and read by writeFile, parseGameRules and both asset
     * loaders; calling them while it is still null throws a NullPointerException.
     */
    private static Context mContext;
    /**
     * Tile-size codes compared against PageTile.getTileSize() in setupTemplate.
     */
    public static final int LARGE = 2;
    public static final int EXTRA_LARGE = 4;

    private static void writeFile(String fileName, String str) {
        try {
            // Writes the file into the application's internal files directory,
            // creating it if it does not exist.
            File traceFile = new File(mContext.getFilesDir(), fileName);
            FileOutputStream fos = new FileOutputStream(traceFile);
            fos.write(str.getBytes());
            fos.close();
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
    }
    /**
     * Any exception after parsing is caught and printed, so the caller may get a partly set-up
     * response; if Gson itself fails, the empty response created first is returned.
     */
    public static synchronized GameRulesResponse parseGameRules(final String jsonString) throws JSONException {
        GameRulesResponse gameRulesResponse = new GameRulesResponse();
        try {
            // Applies only while deserializing, so the two named SystemRules fields stay unset
            // even when present in the JSON.
            ExclusionStrategy myExStrategy = new ExclusionStrategy() {

                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    //EXCLUDE THE FIELDS THAT ARE NOT NEEDED IN THE GAMERULESRESPONSE FOR THE GAMERULESCONFIG
                    return (f.getDeclaringClass() == SystemRules.class && f.getName().equals("additionalGamesTypesMap"))
                            || (f.getDeclaringClass() == SystemRules.class && f.getName().equals("additionalGamesSelectionRules"));
                }

                @Override
                public boolean shouldSkipClass(Class<?> arg0) {
                    return false;
                }
            };
            gameRulesResponse = new GsonBuilder()
                    .addDeserializationExclusionStrategy(myExStrategy)
                    .serializeNulls()
                    .create()
                    .fromJson(jsonString, GameRulesResponse.class);
            // The directives must be non-null Base64; a decode failure falls through to the catch
            // below, and no toggles are attached.
            byte[] data = Base64.decode(gameRulesResponse.getGameRulesConfig().getDirectives(), Base64.DEFAULT);
            String text = new String(data, "UTF-8");
            // Each "return obj" becomes "return JSON.stringify(obj)", so the written script
            // returns JSON text instead of an object.
            writeFile("functionjsOnline.js", text.replaceAll("return obj", "return JSON.stringify(obj)") );
            // Called only after the script file has been written.
            JSEvaluatorHelper.getInstance(mContext);
            // Each configuration reloads and reparses the toggle asset in setupOptionToggles.
            for ( GameRulesConfiguration conf : gameRulesResponse.getGameRulesConfig().getGameRulesConfiguration() ) {
                setupOptionToggles(conf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameRulesResponse;
    }

    /**
     * A failure in any page's setup leaves later pages without a template but still returns the
     * parsed response.
     */
    public static synchronized GUIFormatResponse parseGUIFormat(String jsonString) throws JSONException {
        GUIFormatResponse guiFormatResponse = new GUIFormatResponse();
        try {
            guiFormatResponse = gson.fromJson(jsonString, GUIFormatResponse.class);

            for ( Page page : guiFormatResponse.getGuiFormat().getGuiConfiguration().getPages() ) {
                setupTemplate(page);
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return guiFormatResponse;
    }

    /**
     * The template is chosen from the first tile's size and, for small first tiles, the sizes at
     * positions 2, 3 and 4. For example, sizes [1,1,2,2] reach the final branch, and because tiles
     * 2 and 3 are LARGE the result is "two". With [1,1,1,1,2] the result is "six".
     */
    public static void setupTemplate ( Page page ) {
        // Pages with no tiles keep whatever template they already had.
        if ( page==null || page.getPageTiles()==null || page.getPageTiles().size()<=0 )
            return;

        PageTile pt = page.getPageTiles().get(0);
        if ( pt != null ) {

            if ( pt.getTileSize() == EXTRA_LARGE ) {
                page.setPageTemplate( "one" );
            } else if ( pt.getTileSize() == LARGE ) {

                // With four or more tiles, a LARGE tile at position 3 gives "three" and a LARGE
                // tile at position 1 gives "seven"; with three or fewer tiles the result is always
                // "three".
                if ( page.getPageTiles().size() > 3 ) {
                    if ( page.getPageTiles().get(0).getTileSize() == LARGE && page.getPageTiles().get(3).getTileSize() == LARGE ) {
                        page.setPageTemplate( "three" );
                    } else if ( page.getPageTiles().get(0).getTileSize() == LARGE && page.getPageTiles().get(1).getTileSize() == LARGE  ) {
                        page.setPageTemplate( "seven" );
                    } else {
                        page.setPageTemplate( "five" );
                    }
                } else {
                    page.setPageTemplate( "three" );
                }

            } else
            {
                // Pages with one or two small-first tiles fall to "maintemplate".
                if ( page.getPageTiles().size() > 2 ) {
                    if ( page.getPageTiles().get(2).getTileSize() == LARGE && page.getPageTiles().size() > 3 && page.getPageTiles().get(3).getTileSize() == LARGE ) {
                        page.setPageTemplate( "two" );
                    } else if ( page.getPageTiles().get(2).getTileSize() == LARGE  ) {
                        page.setPageTemplate( "maintemplate" );
                    } else if ( page.getPageTiles().size() > 4 ) {
                        if ( page.getPageTiles().get(4).getTileSize() == LARGE ) {
                            page.setPageTemplate( "six" );
                        } else {
                            page.setPageTemplate( "four" );
                        }
                    } else {
                        page.setPageTemplate( "four" );
                    }
                } else {
                    page.setPageTemplate( "maintemplate" );
                }
            }

        }

    }

    // Loads the winning numbers setup from a bundled asset file
    public static void setupWinningNumbers ( GUIFormat guiFormat ) throws JSONException {
        // The asset is parsed into a JSONObject and re-serialized before Gson reads it, so
        // malformed JSON throws JSONException here.
        String strIn = AssetHelper.loadFileFromAsset(mContext, "setup/WinningNumbers.json");
        JSONObject jsonObjectIn = new JSONObject(strIn);
        WinningNumbersConfig winningNumbers = gson.fromJson(jsonObjectIn.toString(), WinningNumbersConfig.class);
        guiFormat.getGuiConfiguration().setWinningNumbers( winningNumbers.getWinningNumbers() );
    }

    public static void setupOptionToggles( GameRulesConfiguration gameRulesConfiguration ) throws JSONException {
        String strIn = AssetHelper.loadFileFromAsset(mContext, "setup/OptionTogglesConfig.json");
        JSONObject jsonObjectIn = new JSONObject(strIn);
        OptionTogglesConfig optionTogglesConfig = gson.fromJson(jsonObjectIn.toString(), OptionTogglesConfig.class);
        // Configurations whose game id has no matching toggle are left unchanged.
        OptionToggle optionToggle = optionTogglesConfig.getOptionToggleByGameLobbyID(gameRulesConfiguration.getGameId());
        if ( optionToggle != null) {

            // Slot 0 holds a cost of 0, and option i's cost goes in slot i+1. For example, option
            // costs 1.0 and 2.0 give [0, 1.0, 2.0].
            double[] additionalGameCosts = new double[optionToggle.getOptions().size() + 1];
            additionalGameCosts[0] = 0;
            for (int i = 0; i < optionToggle.getOptions().size(); i++) {
                additionalGameCosts[i + 1] = optionToggle.getOptions().get(i).getCost();
            }

            gameRulesConfiguration.setOptions(optionToggle.getOptions());
            for (int i = 0; i < gameRulesConfiguration.getPanels().size(); i++) {
                // Every panel gets the same options list instance that was set on the
                // configuration.
                gameRulesConfiguration.getPanels().get(i).setOptionToggles(optionToggle.getOptions());
            }
            // The whole toggle config is stored again for each matching configuration, so the last
            // write wins.
            SharedPreferencesHelper.setDefaultOptionToggles(mContext, optionTogglesConfig);
            gameRulesConfiguration.setAdditionalGameCosts( additionalGameCosts );
        }

    }

    public static void setmContext(Context mContext) {
        JsonParser.mContext = mContext;
    }
}
