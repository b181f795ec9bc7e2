/*
 * Plain holder for seven colour strings, each read and written as stored with no parsing or format
 * check. It does not implement Serializable. Every field starts null and stays null until its
 * setter runs, so readers must handle a missing colour.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

public class MpStatistics {
    /**
     * The active and inactive pairs each hold a background and a text colour; nothing here chooses
     * between the two states.
     */
    private String activeBackgroundColor;
    private String activeTextColor;
    private String inactiveBackgroundColor;
    private String inactiveTextColor;
    private String titleBackgroundColor;
    private String mainBackgroundColor;
    /**
     * Like the other colours, no default is supplied when this is unset.
     */
    private String barColor;

    public String getActiveBackgroundColor() {
        return activeBackgroundColor;
    }

    public void setActiveBackgroundColor(String activeBackgroundColor) {
        this.activeBackgroundColor = activeBackgroundColor;
    }

    public String getActiveTextColor() {
        return activeTextColor;
    }

    public void setActiveTextColor(String activeTextColor) {
        this.activeTextColor = activeTextColor;
    }

    public String getInactiveBackgroundColor() {
        return inactiveBackgroundColor;
    }

    public void setInactiveBackgroundColor(String inactiveBackgroundColor) {
        this.inactiveBackgroundColor = inactiveBackgroundColor;
    }

    public String getInactiveTextColor() {
        return inactiveTextColor;
    }

    public void setInactiveTextColor(String inactiveTextColor) {
        this.inactiveTextColor = inactiveTextColor;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public void setTitleBackgroundColor(String titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public String getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public void setMainBackgroundColor(String mainBackgroundColor) {
        this.mainBackgroundColor = mainBackgroundColor;
    }

    public String getBarColor() {
        return barColor;
    }

    public void setBarColor(String barColor) {
        this.barColor = barColor;
    }
}
