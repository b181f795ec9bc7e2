/*
 * Exposes four prize numbers through getters only. Nothing here assigns them, so a plain new
 * instance reports zeros.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class ExtraPrize {
	private int  winners;
	private long winningAmount;
	private long jackpot;
	private long divident;
	
	public int getWinners() {
		return winners;
	}
	public long getWinningAmount() {
		return winningAmount;
	}
	public long getJackpot() {
		return jackpot;
	}
	public long getDivident() {
		return divident;
	}
}
