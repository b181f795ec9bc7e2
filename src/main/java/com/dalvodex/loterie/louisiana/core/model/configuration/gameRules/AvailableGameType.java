/*
 * Describes one selectable game type, storing its id, column count and cost as text and parsing
 * them to int on each read. Instances come either from an org.json object through fromJSONObject
 * or from a JSON string through Gson, and toJSONObject turns one back into a JSON string with
 * Gson.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AvailableGameType {
	private String gameType;
	private String gameTypeColumns;
	private String gameTypeName;
	private String gameTypeCost;

	/**
	 * Parses on every call; null, blank, padded or non-numeric text such as "2a" prints a stack
	 * trace and yields 0, so this 0 looks the same as a stored "0".
	 */
	public int getGameType() {
		try {
			return Integer.parseInt(this.gameType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public int getGameTypeColumns() {
		try {
			return Integer.parseInt(this.gameTypeColumns);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setGameTypeColumns(String gameTypeColumns) {
		this.gameTypeColumns = gameTypeColumns;
	}

	public String getGameTypeName() {
		return gameTypeName;
	}

	public void setGameTypeName(String gameTypeName) {
		this.gameTypeName = gameTypeName;
	}

	public int getGameTypeCost() {
		try {
			return Integer.parseInt(this.gameTypeCost);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setGameTypeCost(String gameTypeCost) {
		this.gameTypeCost = gameTypeCost;
	}

	/**
	 * Reads the four keys as strings. If a key is absent, getString throws, the stack trace is
	 * printed and the object is still returned: fields read before that key are set and later ones
	 * stay null.
	 */
	public static AvailableGameType fromJSONObject(JSONObject jsonObject) {
		AvailableGameType availableGameType = new AvailableGameType();
		try {
			availableGameType.setGameType(jsonObject.getString("gameType"));
			availableGameType.setGameTypeColumns(jsonObject.getString("gameTypeColumns"));
			availableGameType.setGameTypeName(jsonObject.getString("gameTypeName"));
			availableGameType.setGameTypeCost(jsonObject.getString("gameTypeCost"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return availableGameType;
	}

	public static AvailableGameType fromJSONObject(String data) {
		Gson gson = new Gson();
		return gson.fromJson(data, AvailableGameType.class);
	}

	/**
	 * Gson writes the raw string fields, not the parsed ints, so the numbers come out as quoted
	 * strings.
	 */
	public String toJSONObject() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
