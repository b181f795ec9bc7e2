/*
 * Adds a public place string to the data inherited from WinnerInfo.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class PlaceInfo extends WinnerInfo {

	private static final long serialVersionUID = -3306144935708718119L;

	public String place;

}
