/*
 * Keeps a saved coupon's barcode, cost, games, status and date, and turns everything except the
 * barcode into a JSON object for verification.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedTicket {

	private String barcode;

	private double couponCost;

	private ArrayList<MLGame> games;

	private CouponStatus couponStatus;

	private Long couponDate;

	/**
	 * Mixes Gson and org.json: Gson writes the games and the status to text, which JSONArray and
	 * JSONObject parse back. A JSONException stops the filling but is caught, so a partly filled
	 * object is still returned.
	 */
	public JSONObject toJSONObjectForVerify() {
		ExclusionStrategy myExclusionStrategy = new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				// Skips only the field named xPickMultiplier that MLGroup declares; a same-named
				// field in another class is still written.
				return f.getDeclaringClass() == MLGroup.class &&
						f.getName().equals("xPickMultiplier");
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		};

		Gson gson = new GsonBuilder().addSerializationExclusionStrategy(myExclusionStrategy).create();
		JSONObject coupon = null;
		try {
			coupon = new JSONObject();
			// If games is null, Gson writes "null", which JSONArray refuses, so the exception
			// leaves the object empty.
			coupon.put("games", new JSONArray(gson.toJson(games)));
			// A NaN or infinite cost makes put throw JSONException, which leaves out the date and
			// the status.
			coupon.put("couponCost", couponCost);
			// A null couponDate removes the key instead of storing a null.
			coupon.put("couponDate", couponDate);
			JSONObject status = new JSONObject(gson.toJson(couponStatus));
			coupon.put("couponStatus", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// coupon is created first inside the try, and that constructor does not throw, so coupon
		// is never null here.
		LogHelper.e("toJSONObjectForVerify", coupon.toString());
		return coupon;
	}

	/**
	 * @return the barcode
	 */
	public String getBarcode() {
		return barcode;
	}

	/**
	 * @param barcode the barcode to set
	 */
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * @return the couponCost
	 */
	public double getCouponCost() {
		return couponCost;
	}

	/**
	 * @param couponCost the couponCost to set
	 */
	public void setCouponCost(double couponCost) {
		this.couponCost = couponCost;
	}

	/**
	 * @return the couponStatus
	 */
	public CouponStatus getCouponStatus() {
		return couponStatus;
	}

	/**
	 * @param couponStatus the couponStatus to set
	 */
	public void setCouponStatus(CouponStatus couponStatus) {
		this.couponStatus = couponStatus;
	}

	/**
	 * @return the couponDate
	 */
	public Long getCouponDate() {
		return couponDate;
	}

	/**
	 * @param couponDate the couponDate to set
	 */
	public void setCouponDate(Long couponDate) {
		this.couponDate = couponDate;
	}

	/**
	 * @return the games
	 */
	public ArrayList<MLGame> getGames() {
		return games;
	}

	/**
	 * @param games the games to set
	 */
	public void setGames(ArrayList<MLGame> games) {
		this.games = games;
	}
}
