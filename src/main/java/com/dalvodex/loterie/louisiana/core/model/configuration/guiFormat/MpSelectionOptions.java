/*
 * Holds five settings as strings and hands four of them back as ints, parsing on every read, while
 * message stays plain text. Each numeric getter uses Integer.parseInt. When the stored text is
 * null or not a whole number, the getter prints the stack trace and returns 0, so 0 is both a real
 * value and the failure result.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

public class MpSelectionOptions implements Serializable {

    private static final long serialVersionUID = 537246342691850857L;

    private String alignment;
    private String calendar;
    private String keyboard;
    private String message;
    private String panel;

    /**
     * Parses on each call, so a bad value prints a trace every time it is read; for example "2"
     * gives 2, while " 2" or "2.0" give 0.
     */
    public int getAlignment() {

        try {
            return Integer.parseInt(this.alignment);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    /**
     * Stores the raw text unchecked; a bad value only shows up when the matching getter runs.
     */
    public void setAlignment(final String alignment) {
        this.alignment = alignment;
    }

    public int getCalendar() {

        try {
            return Integer.parseInt(this.calendar);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setCalendar(final String calendar) {
        this.calendar = calendar;
    }

    public int getKeyboard() {

        try {
            return Integer.parseInt(this.keyboard);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setKeyboard(final String keyboard) {
        this.keyboard = keyboard;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    public int getPanel() {

        try {
            return Integer.parseInt(this.panel);

        } catch(Exception e) {

            e.printStackTrace();
        }
        return 0;
    }
    public void setPanel(final String panel) {
        this.panel = panel;
    }
}
