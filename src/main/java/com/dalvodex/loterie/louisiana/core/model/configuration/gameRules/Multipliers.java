/*
 * Holds allowed integer selections plus a minimum and a maximum kept as text and parsed on read.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.util.ArrayList;

public class Multipliers {

	private String maximumValue;
	private String minimumValue;
	private ArrayList<Integer> availableSelections;

	public ArrayList<Integer> getAvailableSelections() {
		return availableSelections;
	}

	/**
	 * Returns the index of the first equal value, or -1. The list here is null until set, so
	 * calling this first throws NullPointerException.
	 */
	public int getAvailableSelectionPos(int ticketSelection) {
		return this.availableSelections.indexOf(ticketSelection);
	}

	public void setAvailableSelections(ArrayList<Integer> availableSelections) {
		this.availableSelections = availableSelections;
	}

	/**
	 * The explicit null check returns 0 quietly, whereas getMinimumValue reaches 0 for null only
	 * through the caught exception and a printed stack trace.
	 */
	public int getMaximumValue() {
		try {
			return (this.maximumValue != null) ? Integer.parseInt(this.maximumValue) : 0;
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
