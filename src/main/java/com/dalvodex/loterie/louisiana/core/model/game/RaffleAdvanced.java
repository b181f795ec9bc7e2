package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

/**
 * A passive raffle number with the series it can be played in.
 */
public class RaffleAdvanced {
	private String raffle;
	/**
	 * Has no initial list, so this may be null.
	 */
	private ArrayList<Integer> series;

	public String getRaffle() {
		return raffle;
	}

	public ArrayList<Integer> getSeries() {
		return series;
	}
}
