/*
 * Holds one past draw as it arrives from the server, with most values kept as strings. The
 * @SerializedName annotation shows Gson-style mapping fills these fields. Only the two prize lists
 * have getters.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.game.response.PrizeGame;

import java.util.ArrayList;

public class PastDraw {
	
	private String		id;
	private String		drawNumber;
	private String		virtualDrawNumber;
	private String		columnPrice;
	private String		drawDate;
	private String		status;
	private String		salesStart;
	private String		salesEnd;
	private String		winnersLoaded;
	private String		totalColumns;
	private String		totalColumns1;
	private String		clmsPlayed;
	private String		results;
	private String		jackpotAmount;
	private ArrayList<Prize>	prizes;
	private ArrayList<Prize>	original;
	private String		specialDraw;
	private ArrayList<String>	additionalJackpots;
	private String		maxAdvandedDraws;
	/**
	 * Gson fills this field from the JSON key game, not prizeGame.
	 */
	@SerializedName("game")
	private PrizeGame prizeGame;
	

	public PastDraw() {
		
	}
	
	/**
	 * @return the prizes collection
	 */
	public ArrayList<Prize> getPrizes() {
		return prizes;
	}
	
	/**
	 * Returns the list in original, which stays null when the JSON has no such key.
	 */
	public ArrayList<Prize> getOriginals() {
		return original;
	}
}
