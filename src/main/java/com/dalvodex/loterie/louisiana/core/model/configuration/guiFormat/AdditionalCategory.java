/*
 * Describes one additional number category: its name, three integer settings stored as strings,
 * and the Ball styling used for it. Each numeric getter parses its string on every call and
 * returns 0, after printing the stack trace, when the value is null or not an integer. So "7"
 * reads as 7, but an unset start position reads the same as "0".
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

/**
 * This class is the Core Model for the structure "AdditionalCategory"
 */
public class AdditionalCategory {

    private String numberCategoryName;
    private String startPosition;
    private String length;
    private String multiple;

    public String getNumberCategoryName() {
        return numberCategoryName;
    }

    public void setNumberCategoryName(String numberCategoryName) {
        this.numberCategoryName = numberCategoryName;
    }

    public int getStartPosition() {
        int result = 0;
        try{
            result = Integer.parseInt(startPosition);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public int getLength() {
        int result = 0;
        try{
            result = Integer.parseInt(length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getMultiple() {
        int result = 0;
        try{
            result = Integer.parseInt(multiple);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    /**
     * Declared after the methods but an ordinary field, which stays null until setBall is called.
     */
    private Ball ball;

    public Ball getBall() {
        return ball;
    }

    public void setBall(Ball ball) {
        this.ball = ball;
    }
}
