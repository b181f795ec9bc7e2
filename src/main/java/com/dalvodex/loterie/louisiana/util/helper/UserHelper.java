package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;

/**
 * Helper class for keeping user's basic account information in Shared Preferences
 */
public class UserHelper {

    /** String TAG key for saving user active information in shared preferences as JSON key*/
    private static final String ACTIVE_USER_INFORMATION = "active_user_information";

    /**
     * Method that updates shared preferences json object as the active user information
     *
     * @param cxt .
     * @param userInfo model of user's account information .
     * */
    public static void setActiveUserInformation(Context cxt, UserInformation userInfo) {

        // This changes the fields of the caller's object in place, so after the call userInfo
        // holds encrypted values. If encryption fails partway through, some fields stay in plain
        // text and are still saved.
        if (userInfo != null) {
            try {
                userInfo.setUsername(StoreKeysHelper.encrypt(StoreKeysHelper.generateKey(true),
                        StoreKeysHelper.generateKey(false), userInfo.getUsername()));
                userInfo.setPassword(StoreKeysHelper.encrypt(StoreKeysHelper.generateKey(true),
                        StoreKeysHelper.generateKey(false), userInfo.getPassword()));
                userInfo.setEmail(StoreKeysHelper.encrypt(StoreKeysHelper.generateKey(true),
                        StoreKeysHelper.generateKey(false), userInfo.getEmail()));
                if (userInfo.getExclusionType() != null) {
                    userInfo.setExclusionType(StoreKeysHelper.encrypt(StoreKeysHelper.generateKey(true),
                            StoreKeysHelper.generateKey(false), userInfo.getExclusionType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SharedPreferences.Editor editor = cxt.getSharedPreferences("MONTANA_PREFERENCES", Context.MODE_PRIVATE).edit();
        // A null userInfo is stored as the JSON "null", which reads back as null.
        editor.putString(ACTIVE_USER_INFORMATION, new Gson().toJson(userInfo));
        editor.apply();
    }

    /**
     * Method that return the json object of the shared preferences as the active user information
     *
     * @param cxt .
     * @return model of user's account information if one is exist. Otherwise return null.
     * */
    public static UserInformation getActiveUserInformation(Context cxt) {
        SharedPreferences sharedPref = cxt.getSharedPreferences("MONTANA_PREFERENCES", Context.MODE_PRIVATE);
        // A missing key gives a null string, and Gson returns null for it, so there is no user.
        UserInformation info = new Gson().fromJson(sharedPref.getString(ACTIVE_USER_INFORMATION, null), UserInformation.class);

        if (info != null) {
            try {
                String username = StoreKeysHelper.decrypt(StoreKeysHelper.generateKey(true),
                        StoreKeysHelper.generateKey(false), info.getUsername());
                String password = StoreKeysHelper.decrypt(StoreKeysHelper.generateKey(true),
                        StoreKeysHelper.generateKey(false), info.getPassword());
                String email = StoreKeysHelper.decrypt(StoreKeysHelper.generateKey(true),
                        StoreKeysHelper.generateKey(false), info.getEmail());
                String exType = StoreKeysHelper.decrypt(StoreKeysHelper.generateKey(true),
                        StoreKeysHelper.generateKey(false), info.getExclusionType());

                // The decrypted values are applied only when all three required fields decrypted
                // successfully; otherwise info keeps its encrypted values.
                if (username != null && password!=null && email!=null) {
                    info.setUsername(username);
                    info.setPassword(password);
                    info.setEmail(email);
                    info.setExclusionType(exType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    /**
     * Method that removes the json object of the shared preferences as the active user information
     *
     * @param cxt .
     * */
    public static void removeActiveUserInformation(Context cxt) {

        SharedPreferences.Editor editor = cxt.getSharedPreferences("MONTANA_PREFERENCES", Context.MODE_PRIVATE).edit();
        // Putting a null value removes the key from the preferences.
        editor.putString(ACTIVE_USER_INFORMATION, null);
        editor.apply();
    }

    /**
     * Method that removes user related information key values from shared preferences
     *
     * @param cxt .
     * */
    public static void cleanUserSharedPreferences(Context cxt) {
        SharedPreferences.Editor editor = cxt.getSharedPreferences("MONTANA_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString(ACTIVE_USER_INFORMATION, null);
        editor.apply();
    }
}
