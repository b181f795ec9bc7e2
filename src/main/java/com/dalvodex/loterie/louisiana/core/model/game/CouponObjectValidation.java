/*
 * Carries the settings of one coupon, such as draw counts, per-column cost, game identifiers and a
 * secondary-game cost, together with its list of PanelObjectValidation panels. No method checks or
 * combines the values: each setter stores its argument unchanged and each getter returns the
 * stored value.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class CouponObjectValidation {

	private String gameTypeName;
	private long date;
	private int gameVersion;
	private String    id;
	private int       futureDraws;
	private float     costPerColumn;
	private int       multipleDraws;
	private int       selectionType;
	private int       gameType;
	private int       gameId;
	/**
	 * Starts as an empty list, so getPanels returns a non-null list on a new instance until
	 * setPanels stores null. The getter returns this same list object, so adding panels to the
	 * result changes the coupon.
	 */
	private ArrayList<PanelObjectValidation> panels = new ArrayList<PanelObjectValidation>();
	private int secondaryGame;
	private float secondaryGameCost;

	public String getGameTypeName() {
		return gameTypeName;
	}

	public void setGameTypeName(String gameTypeName) {
		this.gameTypeName = gameTypeName;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(int gameVersion) {
		this.gameVersion = gameVersion;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getFutureDraws() {
		return futureDraws;
	}

	public void setFutureDraws(int futureDraws) {
		this.futureDraws = futureDraws;
	}

	public float getCostPerColumn() {
		return costPerColumn;
	}

	public void setCostPerColumn(float costPerColumn) {
		this.costPerColumn = costPerColumn;
	}

	public int getMultipleDraws() {
		return multipleDraws;
	}

	public void setMultipleDraws(int multipleDraws) {
		this.multipleDraws = multipleDraws;
	}

	public int getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(int selectionType) {
		this.selectionType = selectionType;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public ArrayList<PanelObjectValidation> getPanels() {
		return panels;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes the caller
	 * makes to that list show up here.
	 */
	public void setPanels(ArrayList<PanelObjectValidation> panels) {
		this.panels = panels;
	}

	public int getSecondaryGame() {
		return secondaryGame;
	}

	public void setSecondaryGame(int secondaryGame) {
		this.secondaryGame = secondaryGame;
	}

	public float getSecondaryGameCost() {
		return secondaryGameCost;
	}

	public void setSecondaryGameCost(float secondaryGameCost) {
		this.secondaryGameCost = secondaryGameCost;
	}
}
