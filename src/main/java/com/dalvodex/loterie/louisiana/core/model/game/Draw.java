/*
 * Holds a draw number and a date in public fields, plus a key constant.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class Draw {

	public static final String	DRAW_NUMBER_EXTRA	= "draw_number";

	public int					drawNumber;
	public long					date;

}
