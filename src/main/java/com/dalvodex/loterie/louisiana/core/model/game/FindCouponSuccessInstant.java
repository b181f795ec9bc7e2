/*
 * Holds an instant-ticket check result, converts it to and from org.json objects, and provides a
 * static table from numeric status codes to status names. Only status and amounts take part in the
 * JSON conversion; the other fields are filled through setters. FindCouponSuccess.fromJSONObject
 * reads the shape toJSONObject writes and maps its status through getIntaTicketsStatus.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FindCouponSuccessInstant implements Serializable {

	private int		status;

	private Amount	amounts;

	private String	barcode;

	private long	date;

	private int		game;

	private int		tierLevel;

	private String	type;

	private String	prizeDescription;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Amount getAmounts() {
		return amounts;
	}

	public void setAmounts(Amount amount) {
		this.amounts = amount;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getGame() {
		return game;
	}

	public void setGame(int game) {
		this.game = game;
	}

	public int getTierLevel() {
		return tierLevel;
	}

	public void setTierLevel(int tierLevel) {
		this.tierLevel = tierLevel;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrizeDescription() {
		return prizeDescription;
	}

	public void setPrizeDescription(String prizeDescription) {
		this.prizeDescription = prizeDescription;
	}

	public JSONObject toJSONObject() {
		JSONObject jObject = new JSONObject();
		try {

			jObject.put("status", getStatus());
			// Gson serializes amounts to text, which is parsed back into a JSONObject. A null
			// amounts becomes "null", which JSONObject rejects, so the output then keeps only
			// status.
			jObject.put("amounts", new JSONObject(new Gson().toJson(amounts)));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jObject;
	}

	public static FindCouponSuccessInstant fromJSONObject(JSONObject jObject) {
		FindCouponSuccessInstant instance = new FindCouponSuccessInstant();

		try {
			// A missing status reads as 0. Missing amounts make the toString call throw, which
			// leaves amounts null.
			instance.status = jObject.optInt("status");

			JSONObject amounts = jObject.optJSONObject("amounts");

			Gson gson = new Gson();
			instance.amounts = gson.fromJson(amounts.toString(), Amount.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return instance;
	}

	// Maps an instant ticket status code to its display status name
	public static String getIntaTicketsStatus(int statusCode) {
		switch (statusCode) {

		case 0:
		case 1:
		case 2:
			return "Win";

		case 3:
			return "Free";

		case 11:
			return "NoWin";

		case 13:
			return "Win";

		case 70:
			return "Expired";

		case 14:
		case 15:
			return "Paid";

		case 16:
			return "Error";

		case 20:
		case 21:
			return "Error";

		case 32:
			return "NotActive";

		case 33:
			return "Win";

		case 34:
		case 35:
		case 36:
			return "Error";

		case 38:
			return "Error";

		case 39:
			return "NotActive";

		case 40:
			return "Error";

		case 41:
			return "Win";

		// Any code not listed, such as 12 or a negative value, gives an empty string, which
		// callers receive as the status.
		default:
			return "";
		}
	}
}
