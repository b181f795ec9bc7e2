/*
 * Receives one play-limit status entry from JSON through Gson annotations. It has no accessors
 * and, unlike several neighbouring types, does not extend JSONResponse, so its private fields are
 * reachable only by reflection.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;

public class PlayLimitPlayerStatus{

	/**
	 * Fields typed Object take whatever JSON value arrives: under Gson a number becomes a Double,
	 * a string a String, and an object a map.
	 */
	@SerializedName("AdminLimitValue")
	private Object adminLimitValue;

	@SerializedName("ChannelType")
	private String channelType;

	@SerializedName("CurrentValue")
	private Object currentValue;

	@SerializedName("EndDate")
	private Object endDate;

	@SerializedName("GameCurrentValue")
	private Object gameCurrentValue;

	@SerializedName("GameID")
	private Object gameID;

	@SerializedName("GameManufacturer")
	private Object gameManufacturer;

	@SerializedName("GameRemaining")
	private Object gameRemaining;

	@SerializedName("GameTitle")
	private Object gameTitle;

	@SerializedName("IntervalType")
	private String intervalType;

	@SerializedName("LicenseType")
	private String licenseType;

	@SerializedName("LimitType")
	private String limitType;

	@SerializedName("LimitTypeDisplay")
	private String limitTypeDisplay;

	@SerializedName("LimitValue")
	private Object limitValue;

	@SerializedName("NoOfDays")
	private Object noOfDays;

	@SerializedName("PlayerLimitValue")
	private String playerLimitValue;

	@SerializedName("Remaining")
	private Object remaining;

	@SerializedName("StartDate")
	private String startDate;
}
