/*
 * Holds app-wide constants: preference and configuration names, the divisor that turns stored
 * amounts into currency units, deep-link URLs for deposit results, device-type tags and numeric
 * game ids. It also has a helper that lists the main games' ids as strings.
 */
package com.dalvodex.loterie.louisiana.core.util;

import java.util.ArrayList;

public class Statics {

    /**
     * Compile-time constant set to true, so code that tests it sees debug mode enabled.
     */
    public static final boolean DEBUG                  = true;
    public static final String  PREFERENCES            = "MONTANA_PREFERENCES";
    /**
     * Amounts are held in hundredths, so dividing by 100 gives currency units. For example,
     * GamesCache shows a jackpot of 150000 as 1500.0.
     */
    public static final double  DIVIDENT               = 100;
    public static final String  CURRENCY_SYMBOL        = "$";

    /**
     * Same divisor as DIVIDENT in int and long form, so integer code can use it without a double
     * conversion.
     */
    public static final int     DIVIDENT_INT           = 100;
    public static final long    DIVIDENT_LONG          = 100L;
    public static final String  CASINO_ACTION_ADD      = "add";
    public static final String  CASINO_ACTION_REMOVE   = "remove";
    public static final int     CASINO_PAGE_NUMBER     = 1;
    public static final int     CASINO_ITEMS_NUMBER    = 10000;
    public static final String  TWITTER_KEY            = "YOUR_TWITTER_KEY";
    public static final String  TWITTER_SECRET         = "YOUR_TWITTER_SECRET";
    public static final int     MAX_BALLS_PER_ROW      = 10;
    public static final int     OPTION_DISABLED        = 0;
    public static final int     OPTION_ENABLED         = 1;
    /**
     * Unlike its neighbours this field is not final, so it can be reassigned at run time.
     */
    public static       String  FACEBOOK_ID            = "YOUR_FACEBOOK_APP_ID";
    public static final String  SECRET_KEY             = "YOUR_SECRET_KEY";
    public static final String[] SECURE_KEY            = {"YOUR_SECURE_KEY_1",
            "YOUR_SECURE_KEY_2",
            "YOUR_SECURE_KEY_3",
            "YOUR_SECURE_KEY_4",
            "YOUR_SECURE_KEY_5" };

    public static final String  GUI_CONFIG             = "configuration_gui_mobileLoterie";
    public static final String  RULES_CONFIG           = "configuration_mobileLoterie";
    /**
     * The three deposit outcome URLs share one custom scheme and differ only in the result they
     * name: pending, success or failure.
     */
    public static final String  WALLET_DEPOSIT_PENDING_URL  = "mlchileurl://walletDepositPending";
    public static final String  WALLET_DEPOSIT_SUCCESS_URL  = "mlchileurl://walletDepositSuccess";
    public static final String  WALLET_DEPOSIT_FAILURE_URL  = "mlchileurl://walletDepositFailure";
    // Google Analytics Property ID
    public static final String  GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

    public static final String  IS_TABLET = "tablet";
    public static final String  IS_PHONE   = "phone";
    // Game IDs
    public static final int     JACKPOTUSA = 300003;
    public static final int     FIFTY_THOUSAND_ROULETTE = 100190;
    public static final int     MONEY_MONEY_MONEY = 100186;

    public static final int     LOTO       = 5171;
    public static final int     POWERBALL  = 5172;
    public static final int     MEGA_MILLIONS  = 5189;
    public static final int     PICK_3     = 2138;
    public static final int     PICK_4     = 2139;
    public static final int     PICK_5     = 2201;
    public static final int     GAME       = 99999;
    public static final int     FPLOBBY    = 9999;
    public static final int     INSTANT    = 9998;
    public static final int     BINGO      = 100188;

    public static final int     FASTPLAY   = 16110;
    public static final int     EASY_5     = 5170;

    public static final int     FIVE_LA_JACKPOT = 100199;
    public static final int     TEN_LA_JACKPOT = 100200;
    public static final int     TWO_LA_JACKPOT = 100198;
    public static final int     FABULOUS_FIVE = 100189;
    public static final int     BEADS_AND_BUCKS = 100212;
    public static final int     FIRE_AND_DICE = 100187;

    public static final int     CANDY_CANE_CASH = 0;
    /**
     * JACKPOT10, JACKPOT5 and JACKPOT2 repeat the values of TEN_LA_JACKPOT, FIVE_LA_JACKPOT and
     * TWO_LA_JACKPOT. Both names therefore match the same game, and they cannot both label cases
     * in one switch.
     */
    public static final int     JACKPOT10 = 100200;
    public static final int     JACKPOT5  = 100199;
    public static final int     JACKPOT2  = 100198;
    public static final int     NINES_IN_A_LINE = 100197;
    public static final String  MALE  = "male";
    public static final String  FEMALE  = "female";

    /**
     * Builds a fresh list on every call, so callers may change it freely. It holds nine ids as
     * decimal strings in this order (POWERBALL becomes "5172") and leaves out the other ids, such
     * as BINGO and JACKPOTUSA.
     */
    public static ArrayList<String> getGameIds(){
        ArrayList<String> ids = new ArrayList<>();
        ids.add(String.valueOf(POWERBALL));
        ids.add(String.valueOf(MEGA_MILLIONS));
        ids.add(String.valueOf(LOTO));
        ids.add(String.valueOf(EASY_5));
        ids.add(String.valueOf(PICK_3));
        ids.add(String.valueOf(PICK_4));
        ids.add(String.valueOf(PICK_5));
        ids.add(String.valueOf(INSTANT));
        ids.add(String.valueOf(FASTPLAY));

        return ids;
    }

    public static final String  ACTION_OPEN            = "MONTANA_ACTION_VIEW";
}
