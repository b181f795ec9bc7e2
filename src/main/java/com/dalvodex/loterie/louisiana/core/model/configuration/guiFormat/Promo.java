/*
 * Holds one promoted app's title, description, image, store link and package name, plus an
 * installed flag that is set from outside through setInstalled.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * A promoted app of the GUI configuration; whether it is installed is found on the device.
 */
public class Promo implements Serializable {
    private String title;
    private String description;
    private String image;
    private String androidUrl;
    private String packageName;
    /**
     * Starts false and changes only through setInstalled; nothing in this class works it out from
     * packageName.
     */
    private boolean installed;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
