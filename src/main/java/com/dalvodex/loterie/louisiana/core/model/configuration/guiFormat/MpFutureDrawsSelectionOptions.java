package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

/**
 * Unlike the string-based classes, these values are ints already, so an unset field reads as 0
 * with no parsing involved.
 */
public class MpFutureDrawsSelectionOptions {
    
    /**
     * Defaults to 0 when never set.
     */
    private int calendar;
    
    private int keyboard;
    
    private String message;
    
    private int panel;



    /**
     * @return the calendar
     */
    public int getCalendar() {
        return calendar;
    }



    /**
     * @param calendar the calendar to set
     */
    public void setCalendar(int calendar) {
        this.calendar = calendar;
    }



    /**
     * @return the keyboard
     */
    public int getKeyboard() {
        return keyboard;
    }



    /**
     * @param keyboard the keyboard to set
     */
    public void setKeyboard(int keyboard) {
        this.keyboard = keyboard;
    }



    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }



    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }



    /**
     * @return the panel
     */
    public int getPanel() {
        return panel;
    }



    /**
     * @param panel the panel to set
     */
    public void setPanel(int panel) {
        this.panel = panel;
    }

    
    
}
