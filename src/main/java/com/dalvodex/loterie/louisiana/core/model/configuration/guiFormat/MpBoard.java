/*
 * Carries one manual-pick board's appearance settings: colours for the board, its title, its balls
 * and a set of qp-prefixed states, plus layout numbers. Every value is stored as the text it was
 * set with. Colours come back unchanged, while six getters (ball type, border size, id, alignment,
 * and maximum and preferred numbers per line) parse their text into an int on each call and return
 * 0 when parsing fails. Callers therefore cannot tell an unset or malformed value from a real 0.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * Serialization writes only the text fields, so the parsed ints are never stored and are
 * recomputed after reading.
 */
public class MpBoard implements Serializable {

    /** The serialVersionUID. */
    private static final long serialVersionUID = 323251347695977385L;

    /**
     * Colour fields have no default or fallback, so an unset one reads as null.
     */
    private String boardBackgroundColor;

    private String boardTitleTextColor;

    private String boardTitleBackgroundColor;

    private String boardBallNotSelectedColor;

    private String boardBallNotSelectedTextColor;

    private String boardBallSelectedColor;

    private String boardBallSelectedTextColor;

    /**
     * Numeric despite the String type; read through getBoardBallType, which returns an int.
     */
    private String boardBallType;

    /**
     * Also numeric text, parsed by getBoardNumbersAlignment.
     */
    private String boardNumbersAlignment;

    private String boardBorderColor;

    /**
     * Numeric text; getBoardBorderSize yields 0 when it is missing.
     */
    private String boardBorderSize;

    private String boardId;

    /**
     * This class keeps no rule between the maximum and preferred per-line counts; each is parsed
     * on its own.
     */
    private String boardMaximumNumbersPerLine;

    private String boardPreferredNumbersPerLine;

    /**
     * Stored and returned like the board colours, as plain text with no default.
     */
    private String qpSelectedColor;

    private String qpSelectedTextColor;

    private String qpBorderColor;

    private String qpNotSelectedColor;

    private String qpNotSelectedTextColor;



    /**
     * @return the boardBackgroundColor
     */
    public String getBoardBackgroundColor() {
        return boardBackgroundColor;
    }

    /**
     * @param boardBackgroundColor the boardBackgroundColor to set
     */
    public void setBoardBackgroundColor(String boardBackgroundColor) {
        this.boardBackgroundColor = boardBackgroundColor;
    }

    /**
     * @return the boardBallNotSelectedColor
     */
    public String getBoardBallNotSelectedColor() {
        return boardBallNotSelectedColor;
    }

    /**
     * @param boardBallNotSelectedColor the boardBallNotSelectedColor to set
     */
    public void setBoardBallNotSelectedColor(String boardBallNotSelectedColor) {
        this.boardBallNotSelectedColor = boardBallNotSelectedColor;
    }

    /**
     * @return the boardBallNotSelectedTextColor
     */
    public String getBoardBallNotSelectedTextColor() {
        return boardBallNotSelectedTextColor;
    }

    /**
     * @param boardBallNotSelectedTextColor the boardBallNotSelectedTextColor to set
     */
    public void setBoardBallNotSelectedTextColor(String boardBallNotSelectedTextColor) {
        this.boardBallNotSelectedTextColor = boardBallNotSelectedTextColor;
    }

    /**
     * @return the boardBallSelectedColor
     */
    public String getBoardBallSelectedColor() {
        return boardBallSelectedColor;
    }

    /**
     * @param boardBallSelectedColor the boardBallSelectedColor to set
     */
    public void setBoardBallSelectedColor(String boardBallSelectedColor) {
        this.boardBallSelectedColor = boardBallSelectedColor;
    }

    /**
     * @return the boardBallSelectedTextColor
     */
    public String getBoardBallSelectedTextColor() {
        return boardBallSelectedTextColor;
    }

    /**
     * @param boardBallSelectedTextColor the boardBallSelectedTextColor to set
     */
    public void setBoardBallSelectedTextColor(String boardBallSelectedTextColor) {
        this.boardBallSelectedTextColor = boardBallSelectedTextColor;
    }


    /**
     * parseInt accepts an optional sign, so "2" gives 2 and "-2" gives -2, while "2.0", "" or null
     * throw NumberFormatException, which is caught, printed and turned into 0.
     */
    public int getBoardBallType() {
        try {
            return Integer.parseInt(boardBallType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param boardBallType
     *            the boardBallType to set
     */
    public void setBoardBallType(String boardBallType) {
        // Accepts any text, even non-numeric; a bad value shows up only when getBoardBallType
        // parses it.
        this.boardBallType = boardBallType;
    }


    /**
     * @return the boardBorderColor
     */
    public String getBoardBorderColor() {
        return boardBorderColor;
    }

    /**
     * @param boardBorderColor the boardBorderColor to set
     */
    public void setBoardBorderColor(String boardBorderColor) {
        this.boardBorderColor = boardBorderColor;
    }

    /**
     * @return the boardBorderSize
     */
    public int getBoardBorderSize() {
        // A value beyond int range, such as "3000000000", also fails to parse and gives 0.
        try {
            return Integer.parseInt(boardBorderSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param boardBorderSize the boardBorderSize to set
     */
    public void setBoardBorderSize(String boardBorderSize) {
        this.boardBorderSize = boardBorderSize;
    }

    /**
     * @return the boardId
     */
    public int getBoardId() {
        // Parsed again on every call, since only the text is kept; setBoardId does not check it,
        // so a bad id appears here only as 0.
        try {
            return Integer.parseInt(boardId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param boardId the boardId to set
     */
    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    /**
     * @return the boardMaximumNumbersPerLine
     */
    public int getBoardMaximumNumbersPerLine() {
        // Surrounding spaces make the parse fail: "10" gives 10, but " 10" gives 0.
        try {
            return Integer.parseInt(boardMaximumNumbersPerLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param boardMaximumNumbersPerLine the boardMaximumNumbersPerLine to set
     */
    public void setBoardMaximumNumbersPerLine(String boardMaximumNumbersPerLine) {
        this.boardMaximumNumbersPerLine = boardMaximumNumbersPerLine;
    }

    /**
     * @return the boardNumbersAlignment
     */
    public int getBoardNumbersAlignment() {
        // Same parse-or-zero rule: a stored "0" and a missing value both come back as 0.
        try {
            return Integer.parseInt(boardNumbersAlignment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param boardNumbersAlignment the boardNumbersAlignment to set
     */
    public void setBoardNumbersAlignment(String boardNumbersAlignment) {
        this.boardNumbersAlignment = boardNumbersAlignment;
    }

    /**
     * @return the boardPreferredNumbersPerLine
     */
    public int getBoardPreferredNumbersPerLine() {
        // Parsed separately from the maximum, so a preferred count larger than the maximum is
        // returned as is.
        try {
            return Integer.parseInt(boardPreferredNumbersPerLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param boardPreferredNumbersPerLine the boardPreferredNumbersPerLine to set
     */
    public void setBoardPreferredNumbersPerLine(String boardPreferredNumbersPerLine) {
        this.boardPreferredNumbersPerLine = boardPreferredNumbersPerLine;
    }

    /**
     * @return the boardTitleBackgroundColor
     */
    public String getBoardTitleBackgroundColor() {
        return boardTitleBackgroundColor;
    }

    /**
     * @param boardTitleBackgroundColor the boardTitleBackgroundColor to set
     */
    public void setBoardTitleBackgroundColor(String boardTitleBackgroundColor) {
        this.boardTitleBackgroundColor = boardTitleBackgroundColor;
    }

    /**
     * @return the boardTitleTextColor
     */
    public String getBoardTitleTextColor() {
        return boardTitleTextColor;
    }

    /**
     * @param boardTitleTextColor the boardTitleTextColor to set
     */
    public void setBoardTitleTextColor(String boardTitleTextColor) {
        this.boardTitleTextColor = boardTitleTextColor;
    }


    /**
     * @return the qpBorderColor
     */
    public String getQpBorderColor() {
        return qpBorderColor;
    }

    /**
     * @param qpBorderColor the qpBorderColor to set
     */
    public void setQpBorderColor(String qpBorderColor) {
        this.qpBorderColor = qpBorderColor;
    }

    /**
     * Like qpBorderColor, a plain pass-through with no fallback, so it returns null until set.
     */
    public String getQpSelectedColor() {
        return qpSelectedColor;
    }

    public void setQpSelectedColor(String qpSelectedColor) {
        this.qpSelectedColor = qpSelectedColor;
    }
    
    public String getQpNotSelectedColor() {
        return qpNotSelectedColor;
    }

    public void setQpNotSelectedColor(String qpNotSelectedColor) {
        this.qpNotSelectedColor = qpNotSelectedColor;
    }

    public String getQpSelectedTextColor() {
        return qpSelectedTextColor;
    }

    public void setQpSelectedTextColor(String qpSelectedTextColor) {
        this.qpSelectedTextColor = qpSelectedTextColor;
    }
    
    public String getQpNotSelectedTextColor() {
        return qpNotSelectedTextColor;
    }

    public void setQpNotSelectedTextColor(String qpNotSelectedTextColor) {
        this.qpNotSelectedTextColor = qpNotSelectedTextColor;
    }

}
