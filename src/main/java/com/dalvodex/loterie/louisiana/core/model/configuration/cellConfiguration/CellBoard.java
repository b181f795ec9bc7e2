/*
 * Holds the display settings of one board cell: three colour strings, a border size and a ball
 * type. Every field starts null and is only read and written through plain getters and setters,
 * with no checks on format or range.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration;

public class CellBoard {
	private String backColor;
	private String textColor;
	private String borderColor;
	/**
	 * Boxed Integer, so an unset size stays null; a caller that unboxes it to int gets a
	 * NullPointerException.
	 */
	private Integer borderSize;
	private Integer ballType;

	public String getBackColor() {
		return backColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public Integer getBorderSize() {
		return borderSize;
	}

	public Integer getBallType() {
		return ballType;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public void setBorderSize(Integer borderSize) {
		this.borderSize = borderSize;
	}

	public void setBallType(Integer ballType) {
		this.ballType = ballType;
	}
}
