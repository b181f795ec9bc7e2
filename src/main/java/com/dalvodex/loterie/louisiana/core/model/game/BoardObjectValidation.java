/*
 * Mutable holder for one board: its id, its type text, an int quick pick value and the
 * NumberObjectValidation entries selected on it.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

/**
 * One board of a panel with its selected numbers, as the validation JavaScript sees it.
 */
public class BoardObjectValidation {
	private int boardId;
	private String boardType;
	private int qP;
	/**
	 * Starts as an empty list, so the getter returns null only after setSelectedNumbers(null); it
	 * returns the live list, so adding to it changes this board.
	 */
	private ArrayList<NumberObjectValidation> selectedNumbers = new ArrayList<NumberObjectValidation>();

	public int getBoardId() {
		return boardId;
	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public String getBoardType() {
		return boardType;
	}

	public void setBoardType(String boardType) {
		this.boardType = boardType;
	}

	public int getqP() {
		return qP;
	}

	public void setqP(int qP) {
		this.qP = qP;
	}

	public ArrayList<NumberObjectValidation> getSelectedNumbers() {
		return selectedNumbers;
	}

	public void setSelectedNumbers(ArrayList<NumberObjectValidation> selectedNumbers) {
		this.selectedNumbers = selectedNumbers;
	}
}
