/*
 * Carries three colours and three matching text colours as unvalidated strings, paired by name
 * prefix: system, draw and multiplier. Every field is null until its setter runs.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration;

public class Label {
	private String systemColor;
	private String drawColor;
	private String multiplierColor;
	private String systemTextColor;
	/**
	 * Text colour that pairs with drawColor, in the same way that systemTextColor pairs with
	 * systemColor and multiplierTextColor pairs with multiplierColor.
	 */
	private String drawColorTextColor;
	private String multiplierTextColor;

	public String getSystemColor() {
		return systemColor;
	}

	public String getDrawColor() {
		return drawColor;
	}

	public String getMultiplierColor() {
		return multiplierColor;
	}

	public String getSystemTextColor() {
		return systemTextColor;
	}

	public String getDrawColorTextColor() {
		return drawColorTextColor;
	}

	public String getMultiplierTextColor() {
		return multiplierTextColor;
	}

	public void setSystemColor(String systemColor) {
		this.systemColor = systemColor;
	}

	public void setDrawColor(String drawColor) {
		this.drawColor = drawColor;
	}

	public void setMultiplierColor(String multiplierColor) {
		this.multiplierColor = multiplierColor;
	}

	public void setSystemTextColor(String systemTextColor) {
		this.systemTextColor = systemTextColor;
	}

	public void setDrawColorTextColor(String drawColorTextColor) {
		this.drawColorTextColor = drawColorTextColor;
	}

	public void setMultiplierTextColor(String multiplierTextColor) {
		this.multiplierTextColor = multiplierTextColor;
	}
}
