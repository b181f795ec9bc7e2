package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * One selected number of a board, as the validation JavaScript sees it.
 */
public class NumberObjectValidation {
	private long number;
	private String text;
	/**
	 * There is no setter, so instances built in code keep this false.
	 */
	private boolean qP;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isQP() {
		return qP;
	}
}
