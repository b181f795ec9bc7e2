/*
 * Holds the same five settings as MpSelectionOptions, but the numeric ones are stored as int, so
 * reads and writes do no parsing and cannot fail. Unset ints read as 0 and message as null, and
 * the class is not Serializable.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

public class MpSystemSelectionOptions{

    private int alignment;
    private int calendar;
    private int keyboard;
    private String message;
    private int panel;

    public int getAlignment() {
        return alignment;
    }
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getCalendar() {
        return calendar;
    }
    public void setCalendar(int calendar) {
        this.calendar = calendar;
    }

    public int getKeyboard() {
        return keyboard;
    }
    public void setKeyboard(int keyboard) {
        this.keyboard = keyboard;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    public int getPanel() {
        return panel;
    }
    public void setPanel(int panel) {
        this.panel = panel;
    }
}
