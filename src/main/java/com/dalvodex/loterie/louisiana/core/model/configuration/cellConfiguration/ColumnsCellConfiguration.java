/*
 * Groups the cell layout for one game: its game id, a preferred count of balls per row, one Label
 * of colours and a list of CellBoard styles.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration;

import java.util.ArrayList;

public class ColumnsCellConfiguration {
	private int gameId;
	private int preferedBallsPerRow;
	private Label labels;

	/**
	 * Starts as an empty list so getBoards can be iterated before any setter runs; setBoards
	 * replaces the reference and may set it to null.
	 */
	private ArrayList<CellBoard> boards = new ArrayList<CellBoard>();

	public int getGameId() {
		return gameId;
	}

	public int getPreferedBallsPerRow() {
		return preferedBallsPerRow;
	}

	public Label getLabels() {
		return labels;
	}

	public ArrayList<CellBoard> getBoards() {
		return boards;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setPreferedBallsPerRow(int preferedBallsPerRow) {
		this.preferedBallsPerRow = preferedBallsPerRow;
	}

	public void setLabels(Label labels) {
		this.labels = labels;
	}

	public void setBoards(ArrayList<CellBoard> boards) {
		this.boards = boards;
	}

}
