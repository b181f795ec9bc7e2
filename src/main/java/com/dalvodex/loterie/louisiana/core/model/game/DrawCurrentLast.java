/*
 * Pairs the upcoming draw with a list of past draws; the public fields and the accessors read and
 * write the same storage.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class DrawCurrentLast {
	public MLNextDraw current;
	public ArrayList<MLDraw> last;
	
	public MLNextDraw getCurrent() {
		return current;
	}
	public void setCurrent(MLNextDraw current) {
		this.current = current;
	}
	public ArrayList<MLDraw> getLast() {
		return last;
	}
	public void setLast(ArrayList<MLDraw> last) {
		this.last = last;
	}
}
