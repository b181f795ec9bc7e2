package com.dalvodex.loterie.louisiana.core.model;

/**
 * Common methods shared by all model objects.
 */
public interface AbstractModelObject {
	/**
	 * Kinds of model object a caller can tell apart through getObjectType.
	 */
	enum ObjectType {
		SETUP, NUMBER_GAME_INFORMATION, CONNECT_FACEBOOK, DISCONNECT_FACEBOOK
	}

	public ObjectType getObjectType();

	public AbstractModelObject getObject();
}
