/*
 * Holds a minimum and a maximum kept as text and parsed to int on read, giving 0 when unset or
 * unparsable, plus a list of allowed integer selections that stays null until
 * setAvailableSelections runs.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.util.ArrayList;

public class FutureDraws {

	private String maximumValue;
	private String minimumValue;
	private ArrayList<Integer> availableSelections;

	public ArrayList<Integer> getAvailableSelections() {
		return availableSelections;
	}

	public void setAvailableSelections(ArrayList<Integer> availableSelections) {
		this.availableSelections = availableSelections;
	}

	public int getMaximumValue() {
		try {
			return Integer.parseInt(this.maximumValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setMaximumValue(String maximumValue) {
		this.maximumValue = maximumValue;
	}

	public int getMinimumValue() {
		try {
			return Integer.parseInt(this.minimumValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setMinimumValue(String minimumValue) {
		this.minimumValue = minimumValue;
	}

}
