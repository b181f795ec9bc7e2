/*
 * One when-to-play rule; the constructor starts the days list empty so days can be added straight
 * away.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class RobotPlayWhenRule {

    public long id;
    public String value;
    public ArrayList<String> days;
    public boolean isEnabled;

    public RobotPlayWhenRule() {
        days = new ArrayList<>();
    }
}
