/*
 * One what-to-play rule: an id, value text and an enabled flag.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class RobotPlayWhatRule {

    public long id;
    public String value;
    public boolean isEnabled;
}
