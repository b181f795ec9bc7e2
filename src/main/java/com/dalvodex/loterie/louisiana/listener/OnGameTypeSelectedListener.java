/*
 * Callback that carries the position of a chosen game type.
 */
package com.dalvodex.loterie.louisiana.listener;

public interface OnGameTypeSelectedListener {
	public void onGameTypeSelected(int gameTypePosition);
}
