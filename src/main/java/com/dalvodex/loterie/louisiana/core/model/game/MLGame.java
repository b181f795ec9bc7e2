/*
 * One game on a coupon: game id, barcode, multiplier, multi-draw count, first and last draw
 * timestamps, participations, MLGroup groups, an advance-play value and a secondary game with its
 * cost. MLCoupon keeps a list of these and serializes it with Gson in toJSONObjectForVerify. The
 * field names here become the JSON keys of that request, so renaming a field changes the request.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class MLGame {
	private int gameId;
	private String barCode;
	private int multiplier;
	private int multiDraws;
	private long firstDrawDate;
	private long lastDrawDate;
	/**
	 * participations and groups stay null until set. Gson skips null fields by default, so those
	 * keys are then absent from the verify body, and when set the lists are stored and returned by
	 * reference.
	 */
	private ArrayList<Participation> participations;
	private ArrayList<MLGroup> groups;
	/**
	 * Primitive fields default to zero and, unlike the lists, are always written by Gson.
	 */
	private int advancePlay ;
	private int secondaryGame;
	private float secondaryGameCost;
	
	public MLGame() {
		
	}
	/**
	 * @return the secondaryGame
	 */
	public int getSecondaryGame() {
		return secondaryGame;
	}


	/**
	 * @return the secondaryGameCost
	 */
	public float getSecondaryGameCost() {
		return secondaryGameCost;
	}


	/**
	 * @param secondaryGame the secondaryGame to set
	 */
	public void setSecondaryGame(int secondaryGame) {
		this.secondaryGame = secondaryGame;
	}


	/**
	 * @param secondaryGameCost the secondaryGameCost to set
	 */
	public void setSecondaryGameCost(float secondaryGameCost) {
		this.secondaryGameCost = secondaryGameCost;
	}


	public int getGameId() {
		return gameId;
	}
	public String getBarCode() {
		return barCode;
	}
	public int getMultiplier() {
		return multiplier;
	}
	public int getMultiDraws() {
		return multiDraws;
	}
	public long getFirstDrawDate() {
		return firstDrawDate;
	}
	public long getLastDrawDate() {
		return lastDrawDate;
	}
	public ArrayList<Participation> getParticipations() {
		return participations;
	}
	public ArrayList<MLGroup> getGroups() {
		return groups;
	}
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}
	public void setMultiDraws(int multiDraws) {
		this.multiDraws = multiDraws;
	}
	public void setFirstDrawDate(long firstDrawDate) {
		this.firstDrawDate = firstDrawDate;
	}
	public void setLastDrawDate(long lastDrawDate) {
		this.lastDrawDate = lastDrawDate;
	}
	public void setParticipations(ArrayList<Participation> participations) {
		this.participations = participations;
	}
	public void setGroups(ArrayList<MLGroup> groups) {
		this.groups = groups;
	}
	public int getAdvancePlay() {
		return advancePlay;
	}
	public void setAdvancePlay(int advancePlay) {
		this.advancePlay = advancePlay;
	}
	
}
