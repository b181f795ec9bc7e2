package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

/**
 * Holds raffle strings; the list starts empty.
 */
public class PassiveRaffles {
	
	private ArrayList<String> raffles;

	public PassiveRaffles() {
		raffles = new ArrayList<String>();
	}

	/**
	 * @return the raffles
	 */
	public ArrayList<String> getRaffles() {
		return raffles;
	}

	/**
	 * @param raffles the raffles to set
	 */
	public void setRaffles(ArrayList<String> raffles) {
		this.raffles = raffles;
	}

}
