/*
 * Wraps the list of PlayLimitPlayerStatus entries; the field name matches the element type, which
 * is the JSON key a name-based mapper would use.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class PlayerWagerLimitStatuses{
	private ArrayList<PlayLimitPlayerStatus> PlayLimitPlayerStatus;

	public ArrayList<PlayLimitPlayerStatus> getPlayLimitPlayerStatus(){
		return PlayLimitPlayerStatus;
	}

	public void setPlayLimitPlayerStatus(ArrayList<PlayLimitPlayerStatus> PlayLimitPlayerStatus){
		this.PlayLimitPlayerStatus = PlayLimitPlayerStatus;
	}
}
