/*
 * Holds a list of PlayerTrail entries, which stays null until a parser or the setter fills it.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class Transactions {

    private ArrayList<PlayerTrail> PlayerTrail;

    public ArrayList<PlayerTrail> getPlayerTrail() {
        return PlayerTrail;
    }

    public void setPlayerTrail(ArrayList<PlayerTrail> playerTrail) {
        PlayerTrail = playerTrail;
    }
}
