package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * A multiplier that the rules' quick pick answers with for a panel.
 */
public class XPickMultiplier {
	/**
	 * Raw multiplier. No range is checked here.
	 */
	private int value;

	public int getValue() {
		return value;
	}
}
