/*
 * Declares two Object fields and no accessors or constructors.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class CreditType {
	private Object description;
	private Object creditTypeId;
	
}
