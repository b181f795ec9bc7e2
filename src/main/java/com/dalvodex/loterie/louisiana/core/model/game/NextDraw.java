/*
 * Extends Draw with a public jackpot string and a jackpot flag.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class NextDraw extends Draw {

	public String jackpot;
	public boolean isJackpot;

	public NextDraw() {

	}
}
