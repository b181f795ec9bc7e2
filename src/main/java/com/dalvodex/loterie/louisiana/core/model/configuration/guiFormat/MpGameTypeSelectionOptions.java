package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

/**
 * Same shape as the other selection-option classes, plus an alignment value. All ints default to
 * 0.
 */
public class MpGameTypeSelectionOptions {
    
    /**
     * An int that defaults to 0. No range is enforced.
     */
    private int alignment;
    
    private int calendar;
    
    private int keyboard;
    
    private String message;
    
    private int panel;


    /**
     * @return the alignment
     */
    public int getAlignment() {
        return alignment;
    }


    /**
     * @param alignment the alignment to set
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }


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
