/*
 * Minimal wallet with a public double balance that is zero on construction.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class Wallet {
	public double mBalance;
	
	public Wallet() {
		
	}
}
