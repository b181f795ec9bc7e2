/*
 * Holds the styling of a ball as configuration strings: fill and text colours, a ball type, and a
 * border colour and size. The colour getters return their strings unchanged. getBoardBallType and
 * getBoardBorderSize parse their strings on each call, and return 0 after printing the stack trace
 * when the value is missing or not an integer.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * This class is the Core Model for the structure "Ball"
 */
public class Ball implements Serializable {

    private String ballColor;
    private String ballTextColor;
    private String boardBallType;
    private String boardBorderColor;
    private String boardBorderSize;

    /**
     * A fixed id, so Java serialization keeps reading Ball objects written before compatible field
     * changes. Changing it makes such objects fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -5072511317348301967L;

    public String getBallColor() {
        return ballColor;
    }

    public void setBallColor(String ballColor) {
        this.ballColor = ballColor;
    }

    public String getBallTextColor() {
        return ballTextColor;
    }

    public void setBallTextColor(String ballTextColor) {
        this.ballTextColor = ballTextColor;
    }

    public int getBoardBallType() {
        int result = 0;
        try{
            result = Integer.parseInt(boardBallType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setBoardBallType(String boardBallType) {
        this.boardBallType = boardBallType;
    }

    public String getBoardBorderColor() {
        return boardBorderColor;
    }

    public void setBoardBorderColor(String boardBorderColor) {
        this.boardBorderColor = boardBorderColor;
    }

    public int getBoardBorderSize() {
        int result = 0;
        try{
            result = Integer.parseInt(boardBorderSize);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setBoardBorderSize(String boardBorderSize) {
        this.boardBorderSize = boardBorderSize;
    }


}
