/*
 * Holds one game's winning-number display data: extra categories, game id, colours and balls. Only
 * the game id is parsed, to int, on each read; the colours are returned as stored. The constructor
 * gives additionalCategories an empty list, but balls stays null until setBalls runs.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;
import java.util.ArrayList;

public class WinningNumber implements Serializable{
    private static final long serialVersionUID = -6827505677009449764L;
    private ArrayList<AdditionalCategory> additionalCategories;
    private String gameId;
    private String boardBackgroundColor;
    private String viewAllBackgroundColor;
    private String detailsBackgroundColor;
    private String viewAllTextColor;
    private String detailsTextColor;
    private ArrayList<Ball> balls;

    /**
     * Starting with an empty list lets callers iterate the categories without a null check, unless
     * the setter later stores null.
     */
    public WinningNumber() {
        additionalCategories = new ArrayList<>();
    }
    public ArrayList<AdditionalCategory> getAdditionalCategories() {
        return additionalCategories;
    }

    /**
     * Stores the given list itself, replacing the one made in the constructor, so passing null
     * undoes that default.
     */
    public void setAdditionalCategories(ArrayList<AdditionalCategory> additionalCategories) {
        this.additionalCategories = additionalCategories;
    }

    /**
     * Returns 0 after a printed trace when gameId is null or not a whole number; for example "7"
     * gives 7 and "07a" gives 0.
     */
    public int getGameId() {

        try {
            return Integer.parseInt(gameId);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setGameId(final String gameId) {
        this.gameId = gameId;
    }

    public String getBoardBackgroundColor() {
        return boardBackgroundColor;
    }

    public void setBoardBackgroundColor(String boardBackgroundColor) {
        this.boardBackgroundColor = boardBackgroundColor;
    }

    public String getViewAllBackgroundColor() {
        return viewAllBackgroundColor;
    }

    public void setViewAllBackgroundColor(String viewAllBackgroundColor) {
        this.viewAllBackgroundColor = viewAllBackgroundColor;
    }

    public String getDetailsBackgroundColor() {
        return detailsBackgroundColor;
    }

    public void setDetailsBackgroundColor(String detailsBackgroundColor) {
        this.detailsBackgroundColor = detailsBackgroundColor;
    }

    public String getViewAllTextColor() {
        return viewAllTextColor;
    }

    public void setViewAllTextColor(String viewAllTextColor) {
        this.viewAllTextColor = viewAllTextColor;
    }

    public String getDetailsTextColor() {
        return detailsTextColor;
    }

    public void setDetailsTextColor(String detailsTextColor) {
        this.detailsTextColor = detailsTextColor;
    }

    /**
     * Null until set; the stored list itself is returned, so a caller's edits change this object.
     */
    public ArrayList<Ball> getBalls() {
        return balls;
    }

    public void setBalls(ArrayList<Ball> balls) {
        this.balls = balls;
    }
}
