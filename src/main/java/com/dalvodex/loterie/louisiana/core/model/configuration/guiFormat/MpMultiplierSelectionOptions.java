package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

/**
 * Plain holder whose ints default to 0 and whose message defaults to null.
 */
public class MpMultiplierSelectionOptions {
    
    private int calendar;
    
    private int keyboard;
    
    /**
     * Null until set. No fallback text is provided.
     */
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
