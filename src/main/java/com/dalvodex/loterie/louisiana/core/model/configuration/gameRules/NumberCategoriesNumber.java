/*
 * Holds a colour, a prefix and a number format string, each null until set and returned unchanged.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

public class NumberCategoriesNumber {
	private String color;
	private String prefix;
	private String numberFormat;

	public String getPrefix() {
		return prefix;
	}

	/**
	 * setPrrfix is the only method that writes prefix, the value getPrefix returns.
	 */
	public void setPrrfix(String prefix) {
		this.prefix = prefix;
	}

	public String getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat) {
		this.numberFormat = numberFormat;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
