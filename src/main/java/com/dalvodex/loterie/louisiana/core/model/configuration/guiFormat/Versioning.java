/*
 * Wraps the Android versioning block, which Gson reads from the JSON key "android"; if that key is
 * absent, the field stays null.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import com.google.gson.annotations.SerializedName;

public class Versioning {
    @SerializedName("android")
    private VersioningAndroid mVersioningAndroid;

    public VersioningAndroid getVersioningAndroid() {
        return mVersioningAndroid;
    }
}
