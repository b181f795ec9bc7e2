/*
 * Holds one public points count, zero until assigned.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class Loyalty
{
	public int mPoints;
}
