package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

/**
 * Holds series numbers, but its accessors are named for raffles.
 */
public class PassiveSeries {

	private ArrayList<Integer> series;

	public PassiveSeries() {
		series = new ArrayList<Integer>();
	}

	/**
	 * @return the raffles
	 */
	public ArrayList<Integer> getRaffles() {
		// Returns the series list.
		return series;
	}

	/**
	 * @param raffles the raffles to set
	 */
	public void setRaffles(ArrayList<Integer> raffles) {
		this.series = raffles;
	}

}
