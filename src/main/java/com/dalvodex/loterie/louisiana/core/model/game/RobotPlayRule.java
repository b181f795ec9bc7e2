/*
 * One rule with an id, two text values and an on flag.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class RobotPlayRule {

    public long mId;
    public String mValueOne;
    public String mValueTwo;
    public boolean isOn;
}
