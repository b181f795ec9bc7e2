/*
 * Coupon with cost, status, date, favorite details and its games, which can also build the JSON
 * body for a verify request. toJSONObjectForVerify serializes games and couponStatus with Gson,
 * parses those strings back into org.json types and adds the cost, date and favorite description.
 * barcode and favoriteId are not part of that body.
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

public class MLCoupon {
	private String barcode;
	private double couponCost;
	private CouponStatus couponStatus;
	private Long couponDate;
	private String favoriteDescription;
	private String favoriteId;
	private ArrayList<MLGame> games;

	
	//ToJsonObject for Verify function
	public JSONObject toJSONObjectForVerify() {
		
		// leaves MLGroup.xPickMultiplier out of the serialized games
		ExclusionStrategy strategy = new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				// Matches on both declaring class and field name, so a field called
				// xPickMultiplier on any other class is still serialized.
				return (f.getDeclaringClass() == MLGroup.class && f.getName().equals("xPickMultiplier"));
			}
			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		};

		JSONObject json=null;
		Gson gson = new GsonBuilder().addSerializationExclusionStrategy(strategy).create();
		try {
			json = new JSONObject();
			// Gson's output string is parsed back into a JSONArray, so games is nested as a real
			// array rather than embedded as a quoted string.
			json.put("games", new JSONArray(gson.toJson(games)));

			json.put("couponCost", couponCost);
			// org.json's put removes the key when the value is null, so a missing couponDate or
			// favoriteDescription is left out of the body rather than sent as null.
			json.put("couponDate", couponDate);
			json.put("favoriteDescription", favoriteDescription);
			json.put("couponStatus", new JSONObject(gson.toJson(couponStatus)));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogHelper.e("toJSONObjectForVerify", json.toString());
		return json;
	}


	
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public double getCouponCost() {
		return couponCost;
	}
	public String getFavoriteId() {
		return favoriteId;
	}
	public String getFavoriteDescription() {
		return favoriteDescription;
	}
	
	
	
	public void setFavoriteDescription(String favoriteDescription) {
		this.favoriteDescription = favoriteDescription;
	}



	public void setCouponCost(double couponCost) {
		this.couponCost = couponCost;
	}
	public CouponStatus getCouponStatus() {
		return couponStatus;
	}
	public void setCouponStatus(CouponStatus couponStatus) {
		this.couponStatus = couponStatus;
	}
	public Long getCouponDate() {
		return couponDate;
	}
	public void setCouponDate(Long couponDate) {
		this.couponDate = couponDate;
	}
	public ArrayList<MLGame> getGames() {
		return games;
	}
	public void setGames(ArrayList<MLGame> games) {
		this.games = games;
	}
}
