package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

/**
 * Panel settings checked as one unit: the numeric codes plus lists of multipliers, toggles and
 * boards.
 */
public class PanelObjectValidation {
		
	private int system;
	private int gameType;
	private int multiplier;
	private int selectionType;
	private int panelNumber;
	/**
	 * Lists start out empty, not null, but a setter can still put null in.
	 */
	private ArrayList<XPickMultiplier> xPickMultiplier = new ArrayList<XPickMultiplier>();
	private ArrayList<ToggleOption> toggleOptions = new ArrayList<ToggleOption>();
	private ArrayList<BoardObjectValidation> boards = new ArrayList<BoardObjectValidation>();

	public PanelObjectValidation() {
		
	}

	/**
	 * @return the xPickMultiplier
	 */
	public ArrayList<XPickMultiplier> getxPickMultipliers() {
		// Returns the stored list, so edits by callers change this panel.
		return xPickMultiplier;
	}

	/**
	 * @param xPickMultiplier the xPickMultiplier to set
	 */
	public void setxPickMultiplier(ArrayList<XPickMultiplier> xPickMultiplier) {
		this.xPickMultiplier = xPickMultiplier;
	}

	/**
	 * @return the toggleOptions
	 */
	public ArrayList<ToggleOption> getToggleOptions() {
		return toggleOptions;
	}

	/**
	 * @param toggleOptions the toggleOptions to set
	 */
	public void setToggleOptions(ArrayList<ToggleOption> toggleOptions) {
		this.toggleOptions = toggleOptions;
	}

	/**
	 * @return the system
	 */
	public int getSystem() {
		return system;
	}

	/**
	 * @param system the system to set
	 */
	public void setSystem(int system) {
		this.system = system;
	}

	/**
	 * @return the gameType
	 */
	public int getGameType() {
		return gameType;
	}

	/**
	 * @param gameType the gameType to set
	 */
	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	/**
	 * @return the multiplier
	 */
	public int getMultiplier() {
		return multiplier;
	}

	/**
	 * @param multiplier the multiplier to set
	 */
	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	/**
	 * @return the selectionType
	 */
	public int getSelectionType() {
		return selectionType;
	}

	/**
	 * @param selectionType the selectionType to set
	 */
	public void setSelectionType(int selectionType) {
		this.selectionType = selectionType;
	}

	/**
	 * @return the panelNumber
	 */
	public int getPanelNumber() {
		return panelNumber;
	}

	/**
	 * @param panelNumber the panelNumber to set
	 */
	public void setPanelNumber(int panelNumber) {
		this.panelNumber = panelNumber;
	}

	/**
	 * @return the boards
	 */
	public ArrayList<BoardObjectValidation> getBoards() {
		return boards;
	}

	/**
	 * @param boards the boards to set
	 */
	public void setBoards(ArrayList<BoardObjectValidation> boards) {
		this.boards = boards;
	}

}
