/*
 * Persists the app's settings, user limits, coupon results, list filters, tutorial flags,
 * favourite numbers, profile photos and per-game column multipliers in a single private
 * SharedPreferences file. The static getter and setter pairs meet only through the string key
 * constants. Objects are written as JSON text with Gson and parsed back into their class on read,
 * so a key that was never written reads back as null, while boolean flags fall back to false and
 * multipliers to 1. Some setters commit synchronously and others apply in the background; both
 * update the in-memory copy at once, so a getter called right after a setter sees the new value.
 * The validated coupon is one-shot: reading it also deletes it.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.enumeration.LanguageType;
import com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration.CellConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.CompositeMultipliersConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.OptionTogglesConfig;
import com.dalvodex.loterie.louisiana.core.model.game.CountriesLocal;
import com.dalvodex.loterie.louisiana.core.model.game.CouponObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.CouponVerifyInformation;
import com.dalvodex.loterie.louisiana.core.model.game.DepositLimits;
import com.dalvodex.loterie.louisiana.core.model.game.ETicketFilter;
import com.dalvodex.loterie.louisiana.core.model.game.EWalletLimits;
import com.dalvodex.loterie.louisiana.core.model.game.LossLimits;
import com.dalvodex.loterie.louisiana.core.model.game.LoterieNumber;
import com.dalvodex.loterie.louisiana.core.model.game.ProfilePhoto;
import com.dalvodex.loterie.louisiana.core.model.game.SelfExclusionLimits;
import com.dalvodex.loterie.louisiana.core.model.game.SpendingLimits;
import com.dalvodex.loterie.louisiana.core.model.game.TransactionFilter;
import com.dalvodex.loterie.louisiana.core.model.setup.Setup;
import com.dalvodex.loterie.louisiana.core.util.Statics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Holds logic how to manage shared preferences. Stores objects as JSON in SharedPreferences.
 */
public class SharedPreferencesHelper {

  private static final String TAG = SharedPreferencesHelper.class.getSimpleName();

  // Shared preferences file name
  private static final String SHARED_PREFERENCES_NAME = "MONTANA_PREFERENCES";

  // Setup preference
  public static final String SETUP_PREFERENCE = "setup";
  /**
   * Key for the GUIFormat object, written as JSON by setGUIFormatConfiguration and parsed back by
   * getGUIFormatConfiguration; it reads as null until the setter has run once.
   */
  public static final String GUI_FORMAT_CONFIGURATION_PREFERENCE = "gui_format";

  // Game rules configuration preference
  public static final String GAME_RULES_CONFIGURATION_PREFERENCE = "game_rules";

  /**
   * Key for the CompositeMultipliersConfig JSON; its setter uses apply, so the disk write happens
   * in the background while the in-memory value changes at once.
   */
  public static final String COMPOSITE_MULTIPLIER_PREFERENCES = "composite_multipliers";

  // Cell configuration preference
  public static final String CELL_CONFIGURATION_PREFERENCE = "cell_configuration";

  /**
   * Key holding the login cookie string written by setLoginCookie and read by getLoginCookie.
   */
  public static final String EDGE_MOB_DEVELOPMENT = "edge_mob_development";

  //User devices uuid
  public static final String UUID = "uuid";

  //locale/language
  public static final String LANG = "lang";
  /**
   * Key for the CountriesLocal JSON written by setLocalCountries and parsed by getLocalCountries.
   */
  public static final String LOCAL_COUNTRIES = "local_countries";

  /**
   * Integer keys for the stored column multiplier of each of the three pick games. setMultiplier
   * and getMultiplier pick one of them from the lobby game id, and a key never written reads as 1.
   */
  public static final String PICK_3_COLUMN_MULTIPLIER = "pick_3_column_multiplier";
  public static final String PICK_4_COLUMN_MULTIPLIER = "pick_4_column_multiplier";
  public static final String PICK_5_COLUMN_MULTIPLIER = "pick_5_column_multiplier";
  public static final String TOGGLE_OPTIONS = "toggle_options";

  /**
   * Key for the default OptionTogglesConfig JSON, replaced whole on each setDefaultOptionToggles
   * call.
   */
  public static final String DEFAULT_OPTION_TOGGLES = "default_option_toggles";

  /**
   * Key for a CouponObjectValidation that getValidatedCoupon removes right after reading it and
   * clearValidatedCoupon removes without reading.
   */
  public static final String VALIDATED_COUPON = "validated_coupon";

  // Users' favourite lucky numbers
  public static final String FAVORITE_NUMBERS_PREFERENCE = "favorite_numbers";

  // Limits preference
  public static final String DEPOSIT_LIMITS_PREFERENCE = "deposit_limits";
  /**
   * Of the five limits keys, this is the only one removeUserLimits leaves in place, so
   * self-exclusion limits outlive a reset of the other four.
   */
  public static final String SELF_EXCLUSION_PREFERENCE = "self_exclusion_limits";
  public static final String SPENDING_LIMITS_PREFERENCE = "spending_limits";
  public static final String LOSS_LIMITS_PREFERENCE = "loss_limits";
  public static final String EWALLET_LIMITS_PREFERENCE = "ewallet_limits";

  // Language preference
  public static final String LANGUAGE_PREFERENCE = "current_language";

  // Version preference
  public static final String VERSION_PREFERENCE = "version";

  /**
   * Boolean key read by hasCleanUserPrefs and written by setCleanUserPrefs; it reads as false when
   * never written.
   */
  public static final String CLEAN_USER_PREFS = "CLEAN_USER_PREFS";

  // Terms preference
  public static final String TERMS_PREFERENCE = "terms";

  // Loyalty setting preference
  public static final String SETTING_LOYALTY_PREFERENCE = "setting_loyalty";

  // Verify Coupon
  public static final String VERIFY_COUPON = "verify_coupon";

  // e-ticket filter for ticket results
  public static final String ETICKET_FILTER = "eticket_filter";

  // Transaction filter for wallet results
  public static final String WALLET_FILTER = "wallet_filter";

  // Setting first time
  public static final String SETTING_FIRST_TIME = "first_time";

  private static ArrayList<LoterieNumber> numbers = new ArrayList<>();

  // ===============================================================
  // Walkthroughs
  // ===============================================================

  // Walkthroughs preference
  public static final String WALKTHROUGHS_PREFERENCE = "walkthroughs";

  // Operator Lobby Tutorial preference
  public static final String OPERATOR_LOBBY_TUTORIAL_PREFERENCE = "operator_lobby";

  // Game Lobby Tutorial preference
  public static final String GAME_LOBBY_TUTORIAL_PREFERENCE = "game_lobby_";

  //Play Game Lobby Tutorial preference
  public static final String PLAY_GAME_LOBBY_TUTORIAL_PREFERENCE = "play_game_lobby_";

  // Set limits Tutorial preference
  public static final String SET_LIMITS_TUTORIAL_PREFERENCE = "set_limits";

  // Set self exclusion Tutorial preference
  public static final String SELF_EXCLUSION_TUTORIAL_PREFERENCE = "self_exclusion";

  // Weather Tutorial preference
  public static final String WEATHER_PREFERENCE = "setting_weather";

  // Profile photo preference
  public static final String PROFILE_PHOTO_PREFERENCE = "profile_photo_";

  /**
   * Get stored version via SharedPreferences.
   */
  public static String getVersion(Context context) {
    LogHelper.d(TAG, "getVersion");

    // getSharedPreferences returns the same instance for the same file name within a process, so
    // every method here shares one in-memory map. MODE_PRIVATE limits the file to this app.
    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // Null when nothing has been stored under VERSION_PREFERENCE.
    return preferences.getString(VERSION_PREFERENCE, null);
  }

  /**
   * Stores the language code under LANG, a key separate from LANGUAGE_PREFERENCE used by
   * setCurrentLanguage, so the two language values never overwrite each other.
   */
  public static void setLang(Context context, @NonNull final String lang) {
    LogHelper.d(TAG, "setLocale");

    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(LANG, lang);
    // apply changes the shared in-memory map at once and writes to disk in the background, so
    // getLang sees the new value immediately.
    editor.apply();
  }

  /**
   * Returns null until setUUID has stored a value.
   */
  public static String getUUID(Context context) {
    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    return preferences.getString(UUID, null);
  }

  public static void setUUID(Context context, final String uuid) {
    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // A null uuid removes the key, since the editor treats a null string as a removal, and getUUID
    // then returns null again.
    editor.putString(UUID, uuid);
    editor.apply();
  }

  @NonNull
  public static String getLang(Context context) {
    LogHelper.d(TAG, "getLocale");

    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // The default getSystemLang(context) is computed on every call, even when a stored value
    // exists, because Java evaluates the argument before getString runs. With nothing stored and a
    // device whose primary locale is French, the result is "fr".
    return preferences.getString(LANG, getSystemLang(context));
  }

  @NonNull
  private static String getSystemLang(Context context) {
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();

    // Configuration.getLocales appears at API level N; older devices fall back to the single
    // deprecated locale field. Both paths reduce the locale to its language code, dropping any
    // country part.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return getSystemLocale(configuration).getLanguage();
    }
    return getSystemLocaleLegacy(configuration).getLanguage();
  }

  @SuppressWarnings("deprecation")
  private static Locale getSystemLocaleLegacy(Configuration config) {
    // Deprecated single-locale field, read only below API level N, where getLocales is not
    // available.
    return config.locale;
  }

  /**
   * Configuration.getLocales() exists only from API level N, so getSystemLang calls this method
   * only on those OS versions.
   */
  @TargetApi(Build.VERSION_CODES.N)
  private static Locale getSystemLocale(Configuration config) {
    // Index 0 is the user's highest-priority locale in the list.
    return config.getLocales().get(0);
  }


  /**
   * Serialises the countries object with a fresh Gson instance; passing null stores the JSON text
   * null, which reads back as null.
   */
  public static void setLocalCountries(Context context, CountriesLocal localCountries) {
    LogHelper.d(TAG, "setLocalCountries");

    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    // LOCAL_COUNTRIES uses its own key, separate from SELF_EXCLUSION_PREFERENCE.
    editor.putString(LOCAL_COUNTRIES, gson.toJson(localCountries));
    // commit writes to disk before returning, unlike the apply used by setLang and setUUID.
    editor.commit();
  }

  public static CountriesLocal getLocalCountries(Context context) {
    LogHelper.d(TAG, "getLocalCountries");

    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // Null when the key is missing; Gson turns a null string into a null result rather than
    // throwing.
    String localCountriesJson = preferences.getString(LOCAL_COUNTRIES, null);

    // The stored JSON is read back as CountriesLocal.
    return new Gson().fromJson(localCountriesJson, CountriesLocal.class);
  }

  public static void setDefaultOptionToggles(Context context, OptionTogglesConfig optionTogglesConfig) {
    LogHelper.d(TAG, "setDefaultOptionToggles");

    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    // Replaces any earlier toggle config; fields are not merged with the previous value.
    editor.putString(DEFAULT_OPTION_TOGGLES, gson.toJson(optionTogglesConfig));
    editor.commit();
  }

  public static OptionTogglesConfig getDefaultOptionToggles(Context context) {
    LogHelper.d(TAG, "getDefaultOptionToggles");

    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String optionTogglesJson = preferences.getString(DEFAULT_OPTION_TOGGLES, null);

    // Returns null if setDefaultOptionToggles has never run.
    return new Gson().fromJson(optionTogglesJson, OptionTogglesConfig.class);
  }

  public static void setValidatedCoupon(Context context, CouponObjectValidation couponObjectValidation) {
    LogHelper.d(TAG, "setValidatedCoupon");

    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    // Overwrites any coupon still waiting to be read, so only the latest validation survives for
    // getValidatedCoupon.
    editor.putString(VALIDATED_COUPON, gson.toJson(couponObjectValidation));
    editor.commit();
  }

  public static CouponObjectValidation getValidatedCoupon(Context context) {
    LogHelper.d(TAG, "getValidatedCoupon");

    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String validatedCouponJson = preferences.getString(VALIDATED_COUPON, null);

    // Parsing happens before the removal below, so the object is built from the stored text before
    // it is deleted.
    CouponObjectValidation couponObjectValidation = new Gson().fromJson(validatedCouponJson, CouponObjectValidation.class);

    // Makes the coupon a one-shot value: a second call without a new setValidatedCoupon returns
    // null. commit makes the deletion durable before the method returns.
    preferences.edit().
        remove(VALIDATED_COUPON).
        commit();

    return couponObjectValidation;
  }

  /**
   * Drops a pending coupon without parsing it; nothing happens when no coupon is stored.
   */
  public static void clearValidatedCoupon(Context context) {
    LogHelper.d(TAG, "getValidatedCoupon");
    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    preferences.edit().remove(VALIDATED_COUPON).commit();
  }

  /**
   * Remove all local stored user limits.
   */
  public static void removeUserLimits(Context context) {
    LogHelper.d(TAG, "removeUserLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // putString with a null value acts as a removal, so after this commit the deposit, spending,
    // loss and e-wallet getters return null. SELF_EXCLUSION_PREFERENCE is not touched, so stored
    // self-exclusion limits remain.
    editor.putString(DEPOSIT_LIMITS_PREFERENCE, null);
    editor.putString(SPENDING_LIMITS_PREFERENCE, null);
    editor.putString(LOSS_LIMITS_PREFERENCE, null);
    editor.putString(EWALLET_LIMITS_PREFERENCE, null);
    editor.commit();
  }

  public static void setDepositLimits(Context context, DepositLimits depositLimits) {
    LogHelper.d(TAG, "setDepositLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    // Each limits setter replaces the whole stored object under its own key; there is no merging
    // with earlier values.
    editor.putString(DEPOSIT_LIMITS_PREFERENCE, gson.toJson(depositLimits));
    editor.commit();
  }

  public static DepositLimits getDepositLimits(Context context) {
    LogHelper.d(TAG, "getDepositLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String depositLimitsPreference = preferences.getString(DEPOSIT_LIMITS_PREFERENCE, null);

    // Null when nothing is stored or after removeUserLimits has run.
    return new Gson().fromJson(depositLimitsPreference, DepositLimits.class);
  }

  public static void setSelfExclusionLimits(Context context, SelfExclusionLimits selfExclusionLimits) {
    LogHelper.d(TAG, "setSelfExclusionLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    // This key is outside the set cleared by removeUserLimits, so only another call here changes
    // it.
    editor.putString(SELF_EXCLUSION_PREFERENCE, gson.toJson(selfExclusionLimits));
    editor.commit();
  }

  /**
   * Returns null when no self-exclusion limits are stored.
   */
  public static SelfExclusionLimits getSelfExclusionLimits(Context context) {
    LogHelper.d(TAG, "getSelfExclusionLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String selfExclusionPreference = preferences.getString(SELF_EXCLUSION_PREFERENCE, null);

    return new Gson().fromJson(selfExclusionPreference, SelfExclusionLimits.class);
  }

  public static void setSpendingLimits(Context context, SpendingLimits spendingLimits) {
    LogHelper.d(TAG, "setSpendingLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    editor.putString(SPENDING_LIMITS_PREFERENCE, gson.toJson(spendingLimits));
    editor.commit();
  }

  public static SpendingLimits getSpendingLimits(Context context) {
    LogHelper.d(TAG, "getSpendingLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String spendingLimitsPreference = preferences.getString(SPENDING_LIMITS_PREFERENCE, null);

    // Null when no spending limits are stored or after removeUserLimits.
    return new Gson().fromJson(spendingLimitsPreference, SpendingLimits.class);
  }

  public static void setLossLimits(Context context, LossLimits lossLimits) {
    LogHelper.d(TAG, "setLossLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    editor.putString(LOSS_LIMITS_PREFERENCE, gson.toJson(lossLimits));
    editor.commit();
  }

  public static LossLimits getLossLimits(Context context) {
    LogHelper.d(TAG, "getLossLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String lossLimitsPreference = preferences.getString(LOSS_LIMITS_PREFERENCE, null);

    // Null when no loss limits are stored or after removeUserLimits.
    return new Gson().fromJson(lossLimitsPreference, LossLimits.class);
  }

  public static void setEWalletLimits(Context context, EWalletLimits eWalletLimits) {
    LogHelper.d(TAG, "setEWalletLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    // Stored under EWALLET_LIMITS_PREFERENCE, one of the four keys cleared by removeUserLimits.
    editor.putString(EWALLET_LIMITS_PREFERENCE, gson.toJson(eWalletLimits));
    editor.commit();
  }

  public static EWalletLimits getEWalletLimits(Context context) {
    LogHelper.d(TAG, "getLossLimits");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String eWalletLimitsPreference = preferences.getString(EWALLET_LIMITS_PREFERENCE, null);

    // Null when no e-wallet limits are stored or after removeUserLimits.
    return new Gson().fromJson(eWalletLimitsPreference, EWalletLimits.class);
  }

  public static void setCurrentLanguage(Context context, LanguageType currentLanguage) {
    LogHelper.d(TAG, "setCurrentLanguage");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // currentLanguage must not be null, because toString is called on it. getCurrentLanguage
    // rebuilds the enum with valueOf, which looks constants up by name, so the round trip holds
    // only while toString returns the constant's name.
    editor.putString(LANGUAGE_PREFERENCE, currentLanguage.toString());
    editor.commit();
  }

  public static LanguageType getCurrentLanguage(Context context) {
    LogHelper.d(TAG, "getCurrentLanguage");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String currentLanguage = preferences.getString(LANGUAGE_PREFERENCE, null);

    // A missing key yields null rather than a default language. A stored name matching no constant
    // makes valueOf throw IllegalArgumentException.
    if (currentLanguage != null) {
      return LanguageType.valueOf(currentLanguage);
    }

    return null;
  }

  /**
   * Sets Rules configuration via SharedPreferences
   */
  public static void setGameRulesConfiguration(Context context, GameRulesConfig gameRulesConfig) {
    LogHelper.d(TAG, "setGameRulesConfiguration");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    Gson gson = new Gson();

    // The whole rules config is replaced, and getGameRulesConfiguration returns null until this
    // has been called once.
    editor.putString(GAME_RULES_CONFIGURATION_PREFERENCE, gson.toJson(gameRulesConfig));
    editor.commit();
  }

  /**
   * Get Rules configuration from SharedPreferences
   *
   * @return GameRulesConfig object
   */
  public static GameRulesConfig getGameRulesConfiguration(Context context) {
    LogHelper.d(TAG, "getGameRulesConfiguration");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String gsonGameRulesConfig = preferences.getString(GAME_RULES_CONFIGURATION_PREFERENCE, null);

    // Every call parses the stored text again, so each caller gets a separate object; edits to it
    // are not saved unless passed back to the setter.
    return new Gson().fromJson(gsonGameRulesConfig, GameRulesConfig.class);
  }

  /**
   * Sets GUI Format configuration via SharedPreferences
   */
  public static void setGUIFormatConfiguration(Context context, GUIFormat guiFormat) {
    LogHelper.d(TAG, "setGUIFormatConfiguration");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    Gson gsonGUIFormat = new Gson();

    // Stored as one JSON document under GUI_FORMAT_CONFIGURATION_PREFERENCE; a null guiFormat
    // stores the JSON text null, which reads back as null.
    editor.putString(GUI_FORMAT_CONFIGURATION_PREFERENCE, gsonGUIFormat.toJson(guiFormat));
    editor.commit();
  }

  /**
   * Get GUI Format configuration from SharedPreferences
   */
  public static GUIFormat getGUIFormatConfiguration(Context context) {
    LogHelper.d(TAG, "getGUIFormatConfiguration");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String gsonGUIFormat = preferences.getString(GUI_FORMAT_CONFIGURATION_PREFERENCE, null);

    return new Gson().fromJson(gsonGUIFormat, GUIFormat.class);
  }

  /**
   * Sets Cell configuration via SharedPreferences
   */
  public static void setCellConfiguration(Context context, CellConfiguration cell) {
    LogHelper.d(TAG, "setCellConfiguration");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    Gson gsonCell = new Gson();

    // Replaces the stored cell configuration; getCellConfiguration returns null until this has
    // run.
    editor.putString(CELL_CONFIGURATION_PREFERENCE, gsonCell.toJson(cell));
    editor.commit();
  }

  /**
   * Get Cell configuration from SharedPreferences
   *
   * @return CellConfiguration object
   */
  public static CellConfiguration getCellConfiguration(Context context) {
    LogHelper.d(TAG, "getCellConfiguration");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String gsonCellConfig = preferences.getString(CELL_CONFIGURATION_PREFERENCE, null);

    return new Gson().fromJson(gsonCellConfig, CellConfiguration.class);
  }

  /**
   * Sets Setup configuration via SharedPreferences
   */
  public static void setSetup(Context context, Setup setup) {
    LogHelper.d(TAG, "setSetup");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    Gson gsonSetup = new Gson();

    // Setup is stored as a single JSON document, written synchronously by commit.
    editor.putString(SETUP_PREFERENCE, gsonSetup.toJson(setup));
    editor.commit();
  }

  /**
   * Get Setup configuration from SharedPreferences
   *
   * @return Setup object
   */
  public static Setup getSetup(Context context) {
    LogHelper.d(TAG, "getSetup");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    String gsonSetup = preferences.getString(SETUP_PREFERENCE, null);

    // Each call builds a new Setup from the stored text, so changes to a returned object are not
    // saved until setSetup is called with it.
    return new Gson().fromJson(gsonSetup, Setup.class);
  }

  public static boolean isSettingLoyaltyAvailable(Context context) {
    LogHelper.d(TAG, "isSettingLoyaltyAvailable");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // Checks only that the key exists, not its value: after setSettingLoyalty(context, false) this
    // still returns true.
    return preferences.contains(SETTING_LOYALTY_PREFERENCE);
  }

  /**
   * Sets Loyalty setting via SharedPreferences
   */
  public static void setSettingLoyalty(Context context, boolean isLoyaltyEnabled) {
    LogHelper.d(TAG, "setSettingLoyalty");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(SETTING_LOYALTY_PREFERENCE, isLoyaltyEnabled);
    editor.commit();
  }

  /**
   * Get Loyalty setting from SharedPreferences
   *
   * @return loyalty setting flag
   */
  public static boolean getSettingLoyalty(Context context) {
    LogHelper.d(TAG, "getSettingLoyalty");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // False when the loyalty flag has never been set.
    return preferences.getBoolean(SETTING_LOYALTY_PREFERENCE, false);
  }

  // ===============================================================
  // Terms
  // ===============================================================

  /**
   * Set terms accepted flag via SharedPreferences (singular).
   */
  public static void setAcceptedTerms(Context context, boolean isAccepted) {
    LogHelper.d(TAG, "setAcceptedTerms");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(TERMS_PREFERENCE, isAccepted);
    editor.commit();
  }

  /**
   * Get terms accepted flag via SharedPreferences (singular).
   */
  public static boolean getAcceptedTerms(Context context) {
    LogHelper.d(TAG, "getAcceptedTerms");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // Terms count as not accepted until setAcceptedTerms(context, true) has run.
    return preferences.getBoolean(TERMS_PREFERENCE, false);
  }

  // ===============================================================
  // Walkthrough
  // ===============================================================

  /**
   * Sets walkthroughs presented flag via SharedPreferences.
   */
  public static void setPresentedWalkthroughs(Context context, boolean isPresented) {
    LogHelper.d(TAG, "setPresentedWalkthroughs");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(WALKTHROUGHS_PREFERENCE, isPresented);
    editor.commit();
  }

  /**
   * Get walkthroughs presented flag via SharedPreferences (singular).
   */
  public static boolean getPresentedWalkthroughs(Context context) {
    LogHelper.d(TAG, "getPresentedWalkthroughs");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // Defaults to false, so the walkthroughs count as not yet presented on a fresh install.
    return preferences.getBoolean(WALKTHROUGHS_PREFERENCE, false);
  }

  // ===============================================================
  // Operator Lobby Tutorial
  // ===============================================================

  /**
   * Sets operator lobby tutorial presented flag via SharedPreferences.
   */
  public static void setPresentedOperatorLobbyTutorial(Context context, boolean isPresented) {
    LogHelper.d(TAG, "setPresentedOperatorLobbyTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(OPERATOR_LOBBY_TUTORIAL_PREFERENCE, isPresented);
    editor.commit();
  }

  /**
   * Get operator lobby tutorial presented flag via SharedPreferences (singular).
   */
  public static boolean getPresentedOperatorLobbyTutorial(Context context) {
    LogHelper.d(TAG, "getPresentedOperatorLobbyTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // False until setPresentedOperatorLobbyTutorial has stored true.
    return preferences.getBoolean(OPERATOR_LOBBY_TUTORIAL_PREFERENCE, false);
  }

  // ===============================================================
  // Set Limits Tutorial
  // ===============================================================

  /**
   * Sets set limits tutorial presented flag via SharedPreferences.
   */
  public static void setPresentedSetLimitsTutorial(Context context, boolean isPresented) {
    LogHelper.d(TAG, "setPresentedSetLimitsTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(SET_LIMITS_TUTORIAL_PREFERENCE, isPresented);
    editor.commit();
  }

  /**
   * Get when self exclusion tutorial has been presented.
   */
  public static boolean getPresentedSelfExclusionTutorial(Context context) {
    LogHelper.d(TAG, "getPresentedSelfExclusionTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // False until setPresentedSelfExclusionTutorial has stored true.
    return preferences.getBoolean(SELF_EXCLUSION_TUTORIAL_PREFERENCE, false);
  }

  /**
   * Sets self exclusion tutorial presented flag via SharedPreferences.
   */
  public static void setPresentedSelfExclusionTutorial(Context context, boolean isPresented) {
    LogHelper.d(TAG, "setPresentedSelfExclusionTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(SELF_EXCLUSION_TUTORIAL_PREFERENCE, isPresented);
    editor.commit();
  }

  /**
   * Get set limits tutorial presented flag via SharedPreferences (singular).
   */
  public static boolean getPresentedSetLimitsTutorial(Context context) {
    LogHelper.d(TAG, "getPresentedSetLimitsTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // False until setPresentedSetLimitsTutorial has stored true.
    return preferences.getBoolean(SET_LIMITS_TUTORIAL_PREFERENCE, false);
  }

  // ===============================================================
  // Game Lobby Tutorial
  // ===============================================================

  /**
   * Sets game lobby tutorial presented flag via SharedPreferences.
   */
  public static void setPresentedGameLobbyTutorial(Context context, boolean isPresented, int gameId) {
    LogHelper.d(TAG, "setPresentedGameLobbyTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // One flag per game: gameId 7 gives the key "game_lobby_7", so each game's tutorial is tracked
    // on its own.
    editor.putBoolean(GAME_LOBBY_TUTORIAL_PREFERENCE + String.valueOf(gameId), isPresented);
    editor.commit();
  }

  /**
   * Get game lobby tutorial presented flag via SharedPreferences (singular).
   */
  public static boolean getPresentedGameLobbyTutorial(Context context, int gameId) {
    LogHelper.d(TAG, "getPresentedGameLobbyTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // Builds the key the same way as the setter; a game with no stored flag reads false.
    return preferences.getBoolean(GAME_LOBBY_TUTORIAL_PREFERENCE + String.valueOf(gameId), false);
  }

  // ===============================================================
  // Play Game Lobby Tutorial
  // ===============================================================

  /**
   * Sets play game lobby tutorial presented flag via SharedPreferences.
   */
  public static void setPresentedPlayGameLobbyTutorial(Context context, boolean isPresented,
                                                       GameType gameTypeCode) {
    LogHelper.d(TAG, "setPresentedPlayGameLobbyTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // gameTypeCode must not be null; its toString result is appended to the prefix, so each
    // GameType gets its own flag.
    editor.putBoolean(PLAY_GAME_LOBBY_TUTORIAL_PREFERENCE + gameTypeCode.toString(), isPresented);
    editor.commit();
  }

  /**
   * Get play game lobby tutorial presented flag via SharedPreferences (singular).
   */
  public static boolean getPresentedPlayGameLobbyTutorial(Context context, GameType gameTypeCode) {
    LogHelper.d(TAG, "getPresentedPlayGameLobbyTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // The key must match the setter's; a game type with no stored flag reads false.
    return preferences.getBoolean(PLAY_GAME_LOBBY_TUTORIAL_PREFERENCE + gameTypeCode.toString(), false);
  }

  // ===============================================================
  // Weather Tutorial
  // ===============================================================

  /**
   * Sets weather tutorial presented flag via SharedPreferences.
   */
  public static void setPresentedWeatherTutorial(Context context, boolean isPresented) {
    LogHelper.d(TAG, "setPresentedWeatherTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(WEATHER_PREFERENCE, isPresented);
    editor.commit();
  }

  /**
   * Get weather tutorial presented flag via SharedPreferences (singular).
   */
  public static boolean getPresentedWeatherTutorial(Context context) {
    LogHelper.d(TAG, "getPresentedWeatherTutorial");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // False until setPresentedWeatherTutorial has stored true.
    return preferences.getBoolean(WEATHER_PREFERENCE, false);
  }

  // ===============================================================
  // Composite Games
  // ===============================================================

  public static void setCompositeMultiplier(Context context, CompositeMultipliersConfig compositeMultiplier) {
    LogHelper.d(TAG,"setCompositeMultiplier");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // Replaces the stored composite multipliers JSON; apply writes to disk in the background.
    editor.putString(COMPOSITE_MULTIPLIER_PREFERENCES,new Gson().toJson(compositeMultiplier));
    editor.apply();
  }

  public static CompositeMultipliersConfig getCompositeMultipliers(Context context) {
    LogHelper.d(TAG,"setCompositeMultiplier");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    String jsonCompoiteMultipliersConfig = preferences
        .getString(COMPOSITE_MULTIPLIER_PREFERENCES, null);

    // Null when setCompositeMultiplier has never run.
    return new Gson()
        .fromJson(jsonCompoiteMultipliersConfig, CompositeMultipliersConfig.class);
  }

  public static void setVerifyCouponResponse(Context context, CouponVerifyInformation couponVerifyInformation) {
    LogHelper.d(TAG,"setVerifyCouponResponse");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // Keeps only the latest verification response; unlike the validated coupon, reading it does
    // not remove it.
    editor.putString(VERIFY_COUPON,new Gson().toJson(couponVerifyInformation));
    editor.apply();
  }

  public static CouponVerifyInformation getVerifyCouponResponse(Context context) {
    LogHelper.d(TAG,"getVerifyCouponResponse");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // Null when no verification response has been stored.
    return new Gson().fromJson(preferences.getString(VERIFY_COUPON, null), CouponVerifyInformation.class);
  }

  public static void setEticketFilter(Context context, ETicketFilter eticketFilter) {
    LogHelper.d(TAG,"setEticketFilter");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // Date fields are written with the pattern of day, abbreviated month name and four-digit year,
    // so any time of day is dropped. getEticketFilter must parse with the same pattern to read the
    // dates back.
    editor.putString(ETICKET_FILTER,new GsonBuilder().setDateFormat("dd MMM yyyy").create().toJson(eticketFilter));
    editor.apply();
  }

  public static ETicketFilter getEticketFilter(Context context) {
    LogHelper.d(TAG,"getEticketFilter");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // Uses the same pattern as setEticketFilter; dates come back with day precision only, and a
    // missing key yields null.
    return new GsonBuilder().setDateFormat("dd MMM yyyy").create().fromJson(preferences.getString(ETICKET_FILTER, null), ETicketFilter.class);
  }

  public static void setWalletFilter(Context context, TransactionFilter walletFilter) {
    LogHelper.d(TAG,"setWalletFilter");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // Uses the same date pattern as the e-ticket filter, so wallet filter dates also keep only
    // day, month and year.
    editor.putString(WALLET_FILTER,new GsonBuilder().setDateFormat("dd MMM yyyy").create().toJson(walletFilter));
    editor.apply();
  }

  public static TransactionFilter getWalletFilter(Context context) {
    LogHelper.d(TAG,"getWalletFilter");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // Parses with the pattern used by setWalletFilter; null when no wallet filter is stored.
    return new GsonBuilder().setDateFormat("dd MMM yyyy").create().fromJson(preferences.getString(WALLET_FILTER, null), TransactionFilter.class);
  }

  public static boolean isNotFirstTimeInApp(Context context) {
    LogHelper.d(TAG, "isFirstTimeInApp");

    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // True once SETTING_FIRST_TIME exists at all, whatever boolean was stored in it.
    return preferences.contains(SETTING_FIRST_TIME);
  }

  /**
   * Sets setting first time.
   */
  public static void setNotFirstTimeInApp(Context context, boolean isFirstTime) {
    LogHelper.d(TAG, "setFirstTimeInApp");

    SharedPreferences preferences = context.getSharedPreferences(
      SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // isNotFirstTimeInApp never reads this value back, so any call here, even with false, marks
    // the app as not first time.
    editor.putBoolean(SETTING_FIRST_TIME, isFirstTime);
    editor.apply();
  }

  public static boolean hasCleanUserPrefs(Context context) {
    LogHelper.d(TAG,"hasCleanUserPrefs");

    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // False when the flag has never been written.
    return preferences.getBoolean(CLEAN_USER_PREFS, false);
  }

  public static void setCleanUserPrefs(Context context, boolean shoudCleanPrefs) {
    LogHelper.d(TAG,"setCleanUserPrefs");

    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(CLEAN_USER_PREFS, shoudCleanPrefs);
    // apply updates the in-memory value at once, so hasCleanUserPrefs sees it immediately.
    editor.apply();
  }

  // Lobby game ids 2138, 2139 and 2201 map to the Pick 3, Pick 4 and Pick 5 multipliers
  public static boolean setMultiplier(Context context, LobbyGame lobbyGame, int multiplier) {
    // Routes the multiplier to the pick game whose id matches. Returns true when it was stored,
    // and false for a null lobby game or any other id; in those cases nothing is written.
    if (lobbyGame != null) {
      if (lobbyGame.getLobbyGameId() == Statics.PICK_3) {
        setPick3Multiplier(context, multiplier);

        return true;
      } else if (lobbyGame.getLobbyGameId() == Statics.PICK_4) {
        setPick4Multiplier(context, multiplier);

        return true;
      } else if (lobbyGame.getLobbyGameId() == Statics.PICK_5) {
        setPick5Multiplier(context, multiplier);

        return true;
      }
    }

    return false;
  }

  public static void setPick3Multiplier(Context context, int multiplier) {
    LogHelper.d(TAG, "setQuatroMultiplier: " + multiplier);
    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // The multiplier is stored as given, with no range check.
    editor.putInt(PICK_3_COLUMN_MULTIPLIER, multiplier);
    editor.apply();
  }

  public static void setPick4Multiplier(Context context, int multiplier) {
    LogHelper.d(TAG, "setKenoMultiplier: " + multiplier);
    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putInt(PICK_4_COLUMN_MULTIPLIER, multiplier);
    editor.apply();
  }

  public static void setPick5Multiplier(Context context, int multiplier) {
    LogHelper.d(TAG, "setKenoMultiplier: " + multiplier);
    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    editor.putInt(PICK_5_COLUMN_MULTIPLIER, multiplier);
    editor.apply();
  }

  /**
   * Has three outcomes: null for a null lobby game, 1 for a lobby game that is not one of the
   * three pick games, and otherwise the stored value for that game, or 1 if none is stored. A
   * PICK_4 lobby game after setMultiplier(context, game, 5) yields 5.
   */
  public static Integer getMultiplier(Context context, LobbyGame lobbyGame) {
    if (lobbyGame != null) {
      if (lobbyGame.getLobbyGameId() == Statics.PICK_3) {

        return getPick3Multiplier(context);
      } else if (lobbyGame.getLobbyGameId() == Statics.PICK_4) {
        return getPick4Multiplier(context);
      } else if (lobbyGame.getLobbyGameId() == Statics.PICK_5) {
        return getPick5Multiplier(context);
      }

      // Games without their own multiplier key use 1, the same value the pick getters fall back
      // to.
      return 1;
    }
    return null;
  }

  public static int getPick3Multiplier(Context context) {
    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // 1 when no Pick 3 multiplier has been stored.
    int multiplier = preferences.getInt(PICK_3_COLUMN_MULTIPLIER, 1);

    LogHelper.d(TAG, "getQuatroMultiplier: " + multiplier);

    return multiplier;
  }

  public static int getPick4Multiplier(Context context) {
    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // 1 when no Pick 4 multiplier has been stored.
    int multiplier = preferences.getInt(PICK_4_COLUMN_MULTIPLIER, 1);

    LogHelper.d(TAG, "getKenoMultiplier: " + multiplier);

    return multiplier;
  }

  public static int getPick5Multiplier(Context context) {
    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // Like the other two, defaults to 1 when nothing is stored.
    return preferences.getInt(PICK_5_COLUMN_MULTIPLIER, 1);
  }

  public static void setLoginCookie(Context context, String cookie) {
    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    LogHelper.d("SET COOKIE", "@@@@ SET COOKIE");

    // commit is chained on the editor, so the cookie is on disk before the method returns; a null
    // cookie removes the key.
    editor.putString(EDGE_MOB_DEVELOPMENT, cookie).commit();
  }

  public static String getLoginCookie(Context context) {
    LogHelper.d(TAG, "getLoginCookie");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    LogHelper.d("GET COOKIE", "@@@@ GET COOKIE");

    // Null when no cookie is stored.
    return preferences.getString(EDGE_MOB_DEVELOPMENT, null);
  }

  public static void setFavoriteNumbers(Context context, ArrayList<LoterieNumber> numbers) {
    LogHelper.d(TAG, "setFavoriteNumbers");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // The list is written as a JSON array; an empty list stores [] and reads back as an empty
    // list.
    editor.putString(FAVORITE_NUMBERS_PREFERENCE, new Gson().toJson(numbers)).commit();
  }

  public static ArrayList<LoterieNumber> getFavoriteNumbers(Context context) {
    LogHelper.d(TAG, "getFavoriteNumbers");

    SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    // When nothing has ever been stored, the contains check returns a fresh empty list instead of
    // parsing a null string.
    if (preferences.contains(FAVORITE_NUMBERS_PREFERENCE)) {
      String favoriteNumbersPreferences = preferences.getString(FAVORITE_NUMBERS_PREFERENCE, null);
      // Parsing into an array type avoids needing a generic type token for
      // ArrayList<LoterieNumber>.
      LoterieNumber[] loterieNumbers = new Gson().fromJson(favoriteNumbersPreferences, LoterieNumber[].class);

      // Arrays.asList gives a fixed-size view, so copying it into a new ArrayList lets callers add
      // and remove numbers.
      return new ArrayList<>(Arrays.asList(loterieNumbers));
    }

    return new ArrayList<>();
  }

  public static void setProfilePhoto(Context context, ProfilePhoto profilePhoto, String uuid) {
    LogHelper.d(TAG, "setProfilePhoto");

    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();

    // Each uuid gets its own key, the prefix followed by the uuid, so photos of different users on
    // one device do not overwrite each other. A null uuid yields a key ending in "null".
    editor.putString(PROFILE_PHOTO_PREFERENCE + uuid, gson.toJson(profilePhoto));
    editor.commit();
  }

  public static ProfilePhoto getProfilePhoto(Context context, String uuid) {
    LogHelper.d(TAG, "getProfilePhoto");

    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    // The key must be built exactly as in setProfilePhoto for the same uuid to be found.
    String profilePhotoJson = preferences.getString(PROFILE_PHOTO_PREFERENCE + uuid, null);

    // Returns null for a missing photo without calling Gson.
    if (profilePhotoJson != null) {
      return new Gson().fromJson(profilePhotoJson, ProfilePhoto.class);
    }

    return null;
  }

  public static void removeProfilePhoto(Context context, String uuid) {
    LogHelper.d(TAG, "removeProfilePhoto");

    SharedPreferences preferences = context.getSharedPreferences(
        SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = preferences.edit();
    // Writing a null string removes the key, so getProfilePhoto returns null for this uuid
    // afterwards; photos stored for other uuids stay.
    editor.putString(PROFILE_PHOTO_PREFERENCE + uuid, null);
    editor.commit();
  }
}
