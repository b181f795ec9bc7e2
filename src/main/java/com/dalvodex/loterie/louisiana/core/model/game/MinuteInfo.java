/*
 * Adds a public minutes count to the fields inherited from WinnerInfo.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class MinuteInfo extends WinnerInfo {
	
	private static final long serialVersionUID = -1215482492558759662L;
	public int minutes;
}
