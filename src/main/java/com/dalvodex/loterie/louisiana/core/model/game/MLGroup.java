package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

/**
 * Holds one group of boards with its origin, game type and multiplier; the setters keep the lists
 * passed in as they are.
 */
public class MLGroup {
	private int groupNumber;
	private ArrayList<MLBoard> boards;
	private String origin;
	private String gameType;
	/**
	 * Boxed, so it can be null when no multiplier was given.
	 */
	private Integer multiplier;

	/**
	 * @return the groupNumber
	 */
	public int getGroupNumber() {
		return groupNumber;
	}

	/**
	 * @return the board
	 */
	public ArrayList<MLBoard> getBoards() {
		// Returns the stored list itself, so changes made by callers show up here; null until set.
		return boards;
	}

	/**
	 * @param groupNumber
	 *            the groupNumber to set
	 */
	public void setGroupNumber(int groupNumber) {
		this.groupNumber = groupNumber;
	}

	/**
	 * @param boards
	 *            the board to set
	 */
	public void setBoards(ArrayList<MLBoard> boards) {
		this.boards = boards;
	}

	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}
	
	/**
	 * @param origin the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * @return the gameType
	 */
	public String getGameType() {
		return gameType;
	}

	/**
	 * @param gameType the gameType to set
	 */
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	/**
	 * @return the multiplier
	 */
	public Integer getMultiplier() {
		return multiplier;
	}

	/**
	 * @param multiplier the multiplier to set
	 */
	public void setMultiplier(Integer multiplier) {
		this.multiplier = multiplier;
	}

}
