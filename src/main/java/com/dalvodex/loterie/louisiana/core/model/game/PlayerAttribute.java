/*
 * Holds one named, typed attribute value with delete, edit and view flags, and no accessors.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class PlayerAttribute{
	private String AttrName;
	private String AttrType;
	private String AttrValue;
	private Object CanDelete;
	private Object CanEdit;
	private Object CanView;
}
