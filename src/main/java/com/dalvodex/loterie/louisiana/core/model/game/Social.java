/*
 * Holds a player's Facebook id as a public string.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class Social {

	public String mFacebookId;
}
