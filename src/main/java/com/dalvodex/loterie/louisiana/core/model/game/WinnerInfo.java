/*
 * Serializable record of a winner count and an amount.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.io.Serializable;

public class WinnerInfo implements Serializable {

	private static final long serialVersionUID = -1782429894705802809L;
	public long winners;
    public double amount;
}
