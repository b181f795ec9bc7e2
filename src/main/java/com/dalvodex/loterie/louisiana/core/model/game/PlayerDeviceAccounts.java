/*
 * Holds a two-level list in which each inner list groups PlayerDeviceAccount items, matching a
 * JSON array of arrays; the getter returns the outer list itself.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class PlayerDeviceAccounts{
	private ArrayList<ArrayList<com.dalvodex.loterie.louisiana.core.model.game.PlayerDeviceAccount>> PlayerDeviceAccount;

	public ArrayList<ArrayList<PlayerDeviceAccount>> getPlayerDeviceAccount(){
		return PlayerDeviceAccount;
	}

	public void setPlayerDeviceAccount(ArrayList<ArrayList<PlayerDeviceAccount>> PlayerDeviceAccount){
		this.PlayerDeviceAccount = PlayerDeviceAccount;
	}
}
