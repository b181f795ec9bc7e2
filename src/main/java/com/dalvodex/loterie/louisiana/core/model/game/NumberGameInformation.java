/*
 * Groups an id, the next draw and past draws in public fields.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class NumberGameInformation {

	public long mId;
	public NextDraw mNextDraw;
	public ArrayList<PastDraw> mPastDraws;

	public NumberGameInformation () {}

}
