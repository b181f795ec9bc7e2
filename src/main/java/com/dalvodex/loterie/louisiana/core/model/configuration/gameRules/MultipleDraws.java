/*
 * Holds a list of allowed integer selections, plus a minimum and a maximum kept as text and parsed
 * on read, giving 0 when unset or unparsable.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.util.ArrayList;

public class MultipleDraws {

	private ArrayList<Integer> availableSelections;
	private String maximumValue;
	private String minimumValue;

	/**
	 * Starts with an empty list so getAvailableSelectionPos returns -1 instead of failing before
	 * any selections are set.
	 */
	public MultipleDraws() {
		this.availableSelections = new ArrayList<Integer>();
	}

	public ArrayList<Integer> getAvailableSelections() {
		return availableSelections;
	}

	public void setAvailableSelections(ArrayList<Integer> availableSelections) {
		this.availableSelections = availableSelections;
	}

	/**
	 * indexOf boxes the int and compares by equals: with selections [1, 2, 5, 10], 5 gives 2 and 3
	 * gives -1.
	 */
	public int getAvailableSelectionPos(int ticketSelection) {
		return this.availableSelections.indexOf(ticketSelection);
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
