package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * The Class LobbyPlayOptions.
 */
public class LobbyPlayOptions implements Serializable {
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 318439938895478038L;

    private String favorites;

    private String quickPick;

    private String manualPick;

    private String robotplay;

    private String weather;

    private String statistics;

    private String dice;

    /**
     * @return the favorites
     */
    public int getFavorites() {
        // Example: "1" reads as 1, while "" or "yes" reads as 0.
        try {
            return Integer.parseInt(favorites);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param favorites the favorites to set
     */
    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }


    /**
     * Uses the same parse-or-0 rule as the other options.
     */
    public int getManualPick() {
        try {
            return Integer.parseInt(manualPick);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param manualPick the manualPick to set
     */
    public void setManualPick(String manualPick) {
        this.manualPick = manualPick;
    }

    /**
     * @return the quickPick
     */
    public int getQuickPick() {
        try {
            return Integer.parseInt(quickPick);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param quickPick the quickPick to set
     */
    public void setQuickPick(String quickPick) {
        this.quickPick = quickPick;
    }

    /**
     * @return the robotplay
     */
    public int getRobotplay() {
        try {
            return Integer.parseInt(robotplay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param robotplay the robotplay to set
     */
    public void setRobotplay(String robotplay) {
        this.robotplay = robotplay;
    }

    public int getWeather() {
        try {
            return Integer.parseInt(weather);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param weather the weather to set
     */
    public void setWeather(String weather) {
        this.weather = weather;
    }

    public int getStatistics() {
        try {
            return Integer.parseInt(statistics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param statistics the statistics to set
     */
    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public int getDice() {
        try {
            return Integer.parseInt(dice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param dice the dice to set
     */
    public void setDice(String dice) {
        this.dice = dice;
    }

}
