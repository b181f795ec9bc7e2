/*
 * Immutable row for the fast play lists: all six values are fixed by the constructor, and the type
 * is kept as a raw int.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.io.Serializable;

/**
 * One row of the fast play lists: a title row or a game.
 */
public class FPAdapterItem implements Serializable {
	public enum GameType {
		Title(0), Game(1);

		private final int value;

		GameType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private String title;
	private String id;
	private String cost;
	private String logo;
	/**
	 * Holds the int of a GameType, 0 for Title and 1 for Game, so build rows with
	 * GameType.Title.getValue() or GameType.Game.getValue().
	 */
	private int type;
	private int position;

	public FPAdapterItem(String title, String id, String cost, String logo, int type, int position) {
		this.title = title;
		this.id = id;
		this.cost = cost;
		this.logo = logo;
		this.type = type;
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	public String getCost() {
		return cost;
	}

	public String getLogo() {
		return logo;
	}

	public int getType() {
		return type;
	}
}
