/*
 * Holds four colour strings for a game: main, secondary, tertiary and sidebar.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

public class GameColors {

    public String main;

    public String secondary;

    public String tertiary;

    public String sidebar;

    public GameColors() {
    }
}
