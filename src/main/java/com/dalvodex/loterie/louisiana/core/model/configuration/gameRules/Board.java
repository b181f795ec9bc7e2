/*
 * Describes one number board of a game: its id, name, type label, mark descriptions, number range
 * and minimum and maximum user selections. Numeric settings are stored as strings and parsed to
 * int on each read, and 0 comes back after a printed stack trace when the text is null or not an
 * integer. getBoardTypeId maps the type label to a numeric code, and statisticArea is the one
 * numeric field stored directly as an int.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.util.ArrayList;

public class Board {

	private String boardId;
	private String boardName;
	private String boardType; // Normal, Pick, Additional, HiLow
	private ArrayList<String> markDescriptions;
	private String maximumNumber;
	private String maximumUserSelections;
	private String minimumNumber;
	private String minimumUserSelections;
	private String numberOfMarks;
	private String singleColumnNumbers;
	/**
	 * Plain int, so it defaults to 0 and needs no parsing, unlike the string-backed numeric fields
	 * above.
	 */
	private int statisticArea;

	/**
	 * Follows the same parse pattern as the other numeric getters: "7" gives 7, while " 7" or null
	 * gives 0, since Integer.parseInt does not trim.
	 */
	public int getBoardId() {
		try {
			return Integer.parseInt(this.boardId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public String getBoardType() {
		return boardType;
	}

	public void setBoardType(String boardType) {
		this.boardType = boardType;
	}

	public ArrayList<String> getMarkDescriptions() {
		return markDescriptions;
	}

	public void setMarkDescriptions(ArrayList<String> markDescriptions) {
		this.markDescriptions = markDescriptions;
	}

	public int getMaximumNumber() {
		try {
			return Integer.parseInt(this.maximumNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setMaximumNumber(String maximumNumber) {
		this.maximumNumber = maximumNumber;
	}

	public int getMaximumUserSelections() {
		try {
			return Integer.parseInt(this.maximumUserSelections);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setMaximumUserSelections(String maximumUserSelections) {
		this.maximumUserSelections = maximumUserSelections;
	}

	public int getMinimumNumber() {
		try {
			return Integer.parseInt(this.minimumNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setMinimumNumber(String minimumNumber) {
		this.minimumNumber = minimumNumber;
	}

	public int getMinimumUserSelections() {
		try {
			return Integer.parseInt(this.minimumUserSelections);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setMinimumUserSelections(String minimumUserSelections) {
		this.minimumUserSelections = minimumUserSelections;
	}

	public int getNumberOfMarks() {
		try {
			return Integer.parseInt(this.numberOfMarks);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setNumberOfMarks(String numberOfMarks) {
		this.numberOfMarks = numberOfMarks;
	}

	public int getSingleColumnNumbers() {
		try {
			return Integer.parseInt(this.singleColumnNumbers);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setSingleColumnNumbers(String singleColumnNumbers) {
		this.singleColumnNumbers = singleColumnNumbers;
	}

	/**
	 * Matches the type label without regard to case: "normal" gives 1 and "HILOW" gives 5, while
	 * Pick, Additional, null and any other label all give 0, so that code alone cannot tell them
	 * apart.
	 */
	public int getBoardTypeId() {
		if ("Normal".equalsIgnoreCase(this.boardType)) {
			return 1;
		} else if ("Pick".equalsIgnoreCase(this.boardType)) {
			return 0;
		} else if ("Additional".equalsIgnoreCase(this.boardType)) {
			return 0;
		} else if ("HiLow".equalsIgnoreCase(this.boardType)) {
			return 5;
		}
		return 0;
	}

	public int getStatisticArea() {
		return statisticArea;
	}

	public void setStatisticArea(int statisticArea) {
		this.statisticArea = statisticArea;
	}

}
