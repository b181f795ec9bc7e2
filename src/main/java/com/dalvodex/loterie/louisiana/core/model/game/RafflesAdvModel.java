/*
 * Holds a list of RaffleAdvanced items. The constructor starts it empty, so getRafflesAdvanced()
 * returns a list rather than null unless the setter is given null.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class RafflesAdvModel {

	private ArrayList<RaffleAdvanced> rafflesAdvanced;

	public RafflesAdvModel(){
		rafflesAdvanced = new ArrayList<RaffleAdvanced>();
	}


	public ArrayList<RaffleAdvanced> getRafflesAdvanced() {
		return rafflesAdvanced;
	}

	public void setRafflesAdvanced(ArrayList<RaffleAdvanced> rafflesAdvanced) {
		this.rafflesAdvanced = rafflesAdvanced;
	}

	
}
