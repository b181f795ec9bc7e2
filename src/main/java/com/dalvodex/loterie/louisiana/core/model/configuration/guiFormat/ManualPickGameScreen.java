package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Layout and colour settings for the manual-pick game screen. Only gameId is parsed; every other
 * string is returned exactly as stored.
 */
public class ManualPickGameScreen implements Serializable {
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -1537779915334640200L;
    
    private String gameId;
    
    private String mpBackgroundColor;
    
    private String mpBackgroundImage;
    
    private String mpBackgroundImageURL;
    
    private MpBall mpBall;
    
    private ArrayList<MpBoard> mpBoards;
    
    /**
     * All five selection-option fields share the MpSelectionOptions type, even though separate
     * per-purpose option classes exist in this package.
     */
    private MpSelectionOptions mpFutureDrawsSelectionOptions;
    
    private MpSelectionOptions mpGameTypeSelectionOptions;
    
    private MpSelectionOptions mpMultiDrawsSelectionOptions;
    
    private MpSelectionOptions mpMultiplierSelectionOptions;
    
    private String mpSliderColor;
    
    private String mpSliderTextColor;
    
    private String mpSecondarySliderTextColor;
    
    private MpSelectionOptions mpSystemSelectionOptions;
    
    private MpStatistics mpStatistics;
    
    /**
     * Returns 0 when gameId is null, empty or not an integer, so 0 cannot be told apart from a
     * missing id.
     */
    public int getGameId() {
        try {
            return Integer.parseInt(gameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param gameId the gameId to set
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }


    /**
     * @return the mpBackgroundColor
     */
    public String getMpBackgroundColor() {
        return mpBackgroundColor;
    }


    /**
     * @param mpBackgroundColor the mpBackgroundColor to set
     */
    public void setMpBackgroundColor(String mpBackgroundColor) {
        this.mpBackgroundColor = mpBackgroundColor;
    }


    /**
     * @return the mpBackgroundImage
     */
    public String getMpBackgroundImage() {
        return mpBackgroundImage;
    }


    /**
     * @param mpBackgroundImage the mpBackgroundImage to set
     */
    public void setMpBackgroundImage(String mpBackgroundImage) {
        this.mpBackgroundImage = mpBackgroundImage;
    }


    /**
     * @return the mpBackgroundImageURL
     */
    public String getMpBackgroundImageURL() {
        // Unlike LobbyGame, spaces in this URL are not escaped when read.
        return mpBackgroundImageURL;
    }


    /**
     * @param mpBackgroundImageURL the mpBackgroundImageURL to set
     */
    public void setMpBackgroundImageURL(String mpBackgroundImageURL) {
        this.mpBackgroundImageURL = mpBackgroundImageURL;
    }


    /**
     * @return the mpBall
     */
    public MpBall getMpBall() {
        return mpBall;
    }


    /**
     * @param mpBall the mpBall to set
     */
    public void setMpBall(MpBall mpBall) {
        this.mpBall = mpBall;
    }


    /**
     * @return the mpBoards
     */
    public ArrayList<MpBoard> getMpBoards() {
        // Returns the stored list itself, not a copy, so changes made by the caller affect this
        // object. The value may be null.
        return mpBoards;
    }


    /**
     * @param mpBoards the mpBoards to set
     */
    public void setMpBoards(ArrayList<MpBoard> mpBoards) {
        this.mpBoards = mpBoards;
    }


    /**
     * @return the mpFutureDrawsSelectionOptions
     */
    public MpSelectionOptions getMpFutureDrawsSelectionOptions() {
        return mpFutureDrawsSelectionOptions;
    }


    /**
     * @param mpFutureDrawsSelectionOptions the mpFutureDrawsSelectionOptions to set
     */
    public void setMpFutureDrawsSelectionOptions(MpSelectionOptions mpFutureDrawsSelectionOptions) {
        this.mpFutureDrawsSelectionOptions = mpFutureDrawsSelectionOptions;
    }


    /**
     * @return the mpGameTypeSelectionOptions
     */
    public MpSelectionOptions getMpGameTypeSelectionOptions() {
        return mpGameTypeSelectionOptions;
    }


    /**
     * @param mpGameTypeSelectionOptions the mpGameTypeSelectionOptions to set
     */
    public void setMpGameTypeSelectionOptions(MpSelectionOptions mpGameTypeSelectionOptions) {
        this.mpGameTypeSelectionOptions = mpGameTypeSelectionOptions;
    }


    /**
     * @return the mpMultiDrawsSelectionOptions
     */
    public MpSelectionOptions getMpMultiDrawsSelectionOptions() {
        return mpMultiDrawsSelectionOptions;
    }


    /**
     * @param mpMultiDrawsSelectionOptions the mpMultiDrawsSelectionOptions to set
     */
    public void setMpMultiDrawsSelectionOptions(MpSelectionOptions mpMultiDrawsSelectionOptions) {
        this.mpMultiDrawsSelectionOptions = mpMultiDrawsSelectionOptions;
    }


    /**
     * @return the mpMultiplierSelectionOptions
     */
    public MpSelectionOptions getMpMultiplierSelectionOptions() {
        return mpMultiplierSelectionOptions;
    }


    /**
     * @param mpMultiplierSelectionOptions the mpMultiplierSelectionOptions to set
     */
    public void setMpMultiplierSelectionOptions(MpSelectionOptions mpMultiplierSelectionOptions) {
        this.mpMultiplierSelectionOptions = mpMultiplierSelectionOptions;
    }


    /**
     * @return the mpSecondarySliderTextColor
     */
    public String getMpSecondarySliderTextColor() {
        return mpSecondarySliderTextColor;
    }


    /**
     * @param mpSecondarySliderTextColor the mpSecondarySliderTextColor to set
     */
    public void setMpSecondarySliderTextColor(String mpSecondarySliderTextColor) {
        this.mpSecondarySliderTextColor = mpSecondarySliderTextColor;
    }


    /**
     * @return the mpSliderColor
     */
    public String getMpSliderColor() {
        return mpSliderColor;
    }


    /**
     * @param mpSliderColor the mpSliderColor to set
     */
    public void setMpSliderColor(String mpSliderColor) {
        this.mpSliderColor = mpSliderColor;
    }


    /**
     * @return the mpSliderTextColor
     */
    public String getMpSliderTextColor() {
        return mpSliderTextColor;
    }


    /**
     * @param mpSliderTextColor the mpSliderTextColor to set
     */
    public void setMpSliderTextColor(String mpSliderTextColor) {
        this.mpSliderTextColor = mpSliderTextColor;
    }


    /**
     * @return the mpSystemSelectionOptions
     */
    public MpSelectionOptions getMpSystemSelectionOptions() {
        return mpSystemSelectionOptions;
    }


    /**
     * @param mpSystemSelectionOptions the mpSystemSelectionOptions to set
     */
    public void setMpSystemSelectionOptions(MpSelectionOptions mpSystemSelectionOptions) {
        this.mpSystemSelectionOptions = mpSystemSelectionOptions;
    }

    /**
     * @return the mpStatistics
     */
    public MpStatistics getMpStatistics() {
        return mpStatistics;
    }


    /**
     * @param mpStatistics the mpStatistics to set
     */
    public void setMpStatistics(MpStatistics mpStatistics) {
        this.mpStatistics = mpStatistics;
    }


}
