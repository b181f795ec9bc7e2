/*
 * One duration rule: an id, day and value text, and an enabled flag.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class RobotPlayDuration {

    public long id;
    public String day;
    public String value;
    public boolean isEnabled;

}
