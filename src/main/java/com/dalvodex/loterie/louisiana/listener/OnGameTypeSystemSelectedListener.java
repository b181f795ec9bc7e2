/*
 * Callback that carries the position of a chosen game type system.
 */
package com.dalvodex.loterie.louisiana.listener;

public interface OnGameTypeSystemSelectedListener {
	public void onGameTypeSystemSelected(int gameTypeSystemPosition);
}
