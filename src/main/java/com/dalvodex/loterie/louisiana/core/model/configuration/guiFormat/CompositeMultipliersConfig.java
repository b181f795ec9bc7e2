/*
 * Holds the list of composite multipliers and finds one by game id.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.util.ArrayList;

/**
 * This class is the Core Model for the structure "CompositeMultipliersConfig"
 */
public class CompositeMultipliersConfig {
    private ArrayList<CompositeMultiplier> compositeMultipliers = new ArrayList<>();

    public ArrayList<CompositeMultiplier> getCompositeMultipliers() {
        return compositeMultipliers;
    }

    public void setCompositeMultipliers(ArrayList<CompositeMultiplier> compositeMultipliers) {
        this.compositeMultipliers = compositeMultipliers;
    }

    /**
     * Scans in list order and returns the first entry whose game id equals the argument. It
     * returns null when none matches or the list is empty. A null list passed to the setter makes
     * this method throw NullPointerException.
     */
    public CompositeMultiplier getCompositeMultipliersByGameLobbyID(int GameLobbyID){
        CompositeMultiplier compositeMultiplier = null;
        for(int i=0;i<compositeMultipliers.size();i++){
            if(compositeMultipliers.get(i).getGameId() == GameLobbyID){
                compositeMultiplier = compositeMultipliers.get(i);
                break;
            }
        }
        return compositeMultiplier;
    }
}
