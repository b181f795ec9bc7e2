package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * Ball colours for the manual-pick screen. All getters return the stored value with no fallback.
 */
public class MpBall implements Serializable {
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 957087141067991331L;
    
    private String mpBallType;
    
    private String mpNormalColor;
    
    private String mpSpecialColor;
    
    /**
     * The two selected colours start as "" rather than null, so they are never null unless set to
     * null. The other colours start as null.
     */
    private String mpSelectedColor = "";
    
    private String mpNormalTextColor;
    
    private String mpSpecialTextColor;
    
    private String mpSelectedTextColor = "";

    /**
     * @return the mpBallType
     */
    public String getMpBallType() {
        return mpBallType;
    }

    /**
     * @param mpBallType the mpBallType to set
     */
    public void setMpBallType(String mpBallType) {
        this.mpBallType = mpBallType;
    }

    /**
     * @return the mpNormalColor
     */
    public String getMpNormalColor() {
        return mpNormalColor;
    }

    /**
     * @param mpNormalColor the mpNormalColor to set
     */
    public void setMpNormalColor(String mpNormalColor) {
        this.mpNormalColor = mpNormalColor;
    }

    /**
     * @return the mpSpecialColor
     */
    public String getMpSpecialColor() {
        return mpSpecialColor;
    }

    /**
     * @param mpSpecialColor the mpSpecialColor to set
     */
    public void setMpSpecialColor(String mpSpecialColor) {
        this.mpSpecialColor = mpSpecialColor;
    }

    /**
     * @return the mpSelectedColor
     */
    public String getMpSelectedColor() {
        // May return "" when never set. Callers that need a colour should check for empty as well
        // as null.
        return mpSelectedColor;
    }

    /**
     * @param mpSelectedColor the mpSelectedColor to set
     */
    public void setMpSelectedColor(String mpSelectedColor) {
        this.mpSelectedColor = mpSelectedColor;
    }

    /**
     * @return the mpNormalTextColor
     */
    public String getMpNormalTextColor() {
        return mpNormalTextColor;
    }

    /**
     * @param mpNormalTextColor the mpNormalTextColor to set
     */
    public void setMpNormalTextColor(String mpNormalTextColor) {
        this.mpNormalTextColor = mpNormalTextColor;
    }

    /**
     * @return the mpSpecialTextColor
     */
    public String getMpSpecialTextColor() {
        return mpSpecialTextColor;
    }

    /**
     * @param mpSpecialTextColor the mpSpecialTextColor to set
     */
    public void setMpSpecialTextColor(String mpSpecialTextColor) {
        this.mpSpecialTextColor = mpSpecialTextColor;
    }

    /**
     * @return the mpSelectedTextColor
     */
    public String getMpSelectedTextColor() {
        return mpSelectedTextColor;
    }

    /**
     * @param mpSelectedTextColor the mpSelectedTextColor to set
     */
    public void setMpSelectedTextColor(String mpSelectedTextColor) {
        this.mpSelectedTextColor = mpSelectedTextColor;
    }

    
}
