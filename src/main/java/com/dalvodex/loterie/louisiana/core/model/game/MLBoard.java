/*
 * Board model with board and board-type ids, a quick-pick count and the chosen numbers. numbers
 * stays null until setNumbers is called, and getNumbers hands back the stored list itself.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class MLBoard {	
	private int boardId;
	private int boardTypeId;
	private int quickpickNumbers;

	private ArrayList<Integer> numbers;
	
	public MLBoard() {
		
	}

	

	public int getBoardId() {
		return boardId;
	}



	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}



	public int getBoardTypeId() {
		return boardTypeId;
	}



	public void setBoardTypeId(int boardTypeId) {
		this.boardTypeId = boardTypeId;
	}



	public int getQuickpickNumbers() {
		return quickpickNumbers;
	}



	public void setQuickpickNumbers(int quickpickNumbers) {
		this.quickpickNumbers = quickpickNumbers;
	}



	public ArrayList<Integer> getNumbers() {
		return numbers;
	}

	public void setNumbers(ArrayList<Integer> numbers) {
		this.numbers = numbers;
	}

}
