/*
 * Holds one game's system rules as read from configuration: its id and name, cost, a panel count
 * and the panels, extra options, draw settings, the winning-numbers definition, and several fields
 * kept as plain strings. Nothing here validates the values. Only getGameId and getNumberOfPanels
 * convert their strings, and each returns 0 after printing a stack trace when the value is missing
 * or not an integer. The other getters return the stored reference as is, so lists and nested
 * objects are shared with callers.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.util.ArrayList;

/**
 * This class is the Core Model for the structure "SystemRules"
 */
public class SystemRules {

    private String gameId;
    private String gameName;
    /**
     * Kept and returned as a string. Unlike gameId and numberOfPanels it is never parsed here, so
     * callers must do their own conversion.
     */
    private String costPerColumn;
    /**
     * Set independently of panels; nothing here keeps this count equal to panels.size().
     */
    private String numberOfPanels;
    private ArrayList<Panel> panels;
    private ArrayList<ExtraOption> extraOptions;
    /**
     * These four strings are passed through untouched, and this class does not interpret their
     * format.
     */
    private String additionalGamesTypesMap;
    private String additionalGamesSelectionRules;
    private String scripts;
    private String statisticsCharts;
    private MultipleDraws multipleDraws;
    private FutureDraws futureDraws;
    private WinningNumbersDefinition winningNumbersDefinition;

    /**
     * For example, "12" gives 12, while null or "12a" prints the NumberFormatException and gives
     * 0, the same value as an unset id.
     */
    public int getGameId() {
        int result = 0;
        try {
            result = Integer.parseInt(gameId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;

    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getCostPerColumn() {
        return costPerColumn;
    }

    public void setCostPerColumn(String costPerColumn) {
        this.costPerColumn = costPerColumn;
    }

    /**
     * Reads numberOfPanels, not the panels list, so the result can differ from the number of Panel
     * objects held.
     */
    public int getNumberOfPanels() {
        int result = 0;
        try {
            result = Integer.parseInt(numberOfPanels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setNumberOfPanels(String numberOfPanels) {
        this.numberOfPanels = numberOfPanels;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getScripts() {
        return scripts;
    }

    public void setScripts(String scripts) {
        this.scripts = scripts;
    }

    public String getStatisticsCharts() {
        return statisticsCharts;
    }

    public void setStatisticsCharts(String statisticsCharts) {
        this.statisticsCharts = statisticsCharts;
    }

    public String getAdditionalGamesTypesMap() {
        return additionalGamesTypesMap;
    }

    public void setAdditionalGamesTypesMap(String additionalGamesTypesMap) {
        this.additionalGamesTypesMap = additionalGamesTypesMap;
    }

    public String getAdditionalGamesSelectionRules() {
        return additionalGamesSelectionRules;
    }

    public void setAdditionalGamesSelectionRules(String additionalGamesSelectionRules) {
        this.additionalGamesSelectionRules = additionalGamesSelectionRules;
    }

    public ArrayList<Panel> getPanels() {
        return panels;
    }

    public void setPanels(ArrayList<Panel> panels) {
        this.panels = panels;
    }

    public ArrayList<ExtraOption> getExtraOptions() {
        return extraOptions;
    }

    public void setExtraOptions(ArrayList<ExtraOption> extraOptions) {
        this.extraOptions = extraOptions;
    }

    public MultipleDraws getMultipleDraws() {
        return multipleDraws;
    }

    public void setMultipleDraws(MultipleDraws multipleDraws) {
        this.multipleDraws = multipleDraws;
    }

    public FutureDraws getFutureDraws() {
        return futureDraws;
    }

    public void setFutureDraws(FutureDraws futureDraws) {
        this.futureDraws = futureDraws;
    }

    public WinningNumbersDefinition getWinningNumbersDefinition() {
        return winningNumbersDefinition;
    }

    public void setWinningNumbersDefinition(WinningNumbersDefinition winningNumbersDefinition) {
        this.winningNumbersDefinition = winningNumbersDefinition;
    }
}
