/*
 * Holds seven background colour values as strings, each with a plain getter and setter. Nothing
 * here parses or checks them, so any string, including null, is kept as given.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

public class ExtraColors implements Serializable{

    /**
     * Each field stays null until its setter is called, so callers must handle a missing colour.
     */
    private String fastPlayBackgroundColor;
    private String notificationBgColor;
    private String savedBgColor;
    private String checkedBgColor;
    private String favNumberBgColor;
    private String ticketBarBgColor;
    private String scannedBgColor;


    public String getFastPlayBackgroundColor() {
        return fastPlayBackgroundColor;
    }

    public void setFastPlayBackgroundColor(String fastPlayBackgroundColor) {
        this.fastPlayBackgroundColor = fastPlayBackgroundColor;
    }

    public String getNotificationBgColor() {
        return notificationBgColor;
    }

    public void setNotificationBgColor(String notificationBgColor) {
        this.notificationBgColor = notificationBgColor;
    }

    public String getSavedBgColor() {
        return savedBgColor;
    }

    /**
     * Stores into savedBgColor whatever the parameter is called, and getSavedBgColor reads it
     * back.
     */
    public void setSavedBgColor(String selectedBgColor) {
        this.savedBgColor = selectedBgColor;
    }

    public String getCheckedBgColor() {
        return checkedBgColor;
    }

    /**
     * In the same way, this writes checkedBgColor, the field read by getCheckedBgColor.
     */
    public void setCheckedBgColor(String unSelectedBgColor) {
        this.checkedBgColor = unSelectedBgColor;
    }

    public String getFavNumberBgColor() {
        return favNumberBgColor;
    }

    public void setFavNumberBgColor(String favNumberBgColor) {
        this.favNumberBgColor = favNumberBgColor;
    }

    public String getTicketBarBgColor() {
        return ticketBarBgColor;
    }

    public void setTicketBarBgColor(String ticketBarBgColor) {
        this.ticketBarBgColor = ticketBarBgColor;
    }

    public String getScannedBgColor() {
        return scannedBgColor;
    }

    public void setScannedBgColor(String scannedBgColor) {
        this.scannedBgColor = scannedBgColor;
    }


}
