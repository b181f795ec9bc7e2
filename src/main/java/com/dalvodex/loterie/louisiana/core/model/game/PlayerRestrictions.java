/*
 * Wraps a list of PlayerRestriction entries. The field carries its element type's name, so the
 * type is spelled fully qualified, and the getter hands back the stored list itself.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class PlayerRestrictions{
	private ArrayList<com.dalvodex.loterie.louisiana.core.model.game.PlayerRestriction> PlayerRestriction;

	public ArrayList<com.dalvodex.loterie.louisiana.core.model.game.PlayerRestriction> getPlayerRestriction(){
		return PlayerRestriction;
	}

	public void setPlayerRestriction(ArrayList<com.dalvodex.loterie.louisiana.core.model.game.PlayerRestriction> PlayerRestriction){
		this.PlayerRestriction = PlayerRestriction;
	}
}
