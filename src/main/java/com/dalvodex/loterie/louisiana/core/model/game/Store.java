/*
 * Retailer record with id, description, address, zip code, region, two phone numbers and boxed
 * coordinates, converted to and from org.json objects. toJSONObject writes each field under its
 * own key, while fromJSONObject reads phoneNum into bh_phone and never sets ah_phone.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {
	public long getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(long retailerId) {
		this.retailerId = retailerId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAhPhone() {
		return ah_phone;
	}
	public void setAhPhone(String ah_phone) {
		this.ah_phone = ah_phone;
	}
	public String getBhPhone() {
		return bh_phone;
	}
	public void setBhPhone(String bh_phone) {
		this.bh_phone = bh_phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public Double getLng() {
		return lng;
	}
	public void setLng(Double lng) {
		this.lng = lng;
	}
	
	/**
	 * Unboxes lat. A null lat throws NullPointerException during unboxing, which is caught, so the
	 * method returns 0.
	 */
	public double getLatitudeAsDouble() {
		try {
			return lat;
		} catch (Exception e) {
		}

		return 0;
	}

	/**
	 * Behaves like getLatitudeAsDouble but for lng, so a null lng gives 0.
	 */
	public double getLongitudeAsDouble() {
		try {
			return lng;
		} catch (Exception e) {
		}
		
		return 0;
	}
	
	private long retailerId;
    private String description;
    private String address;
    private String zipCode;
    private String region;
    private String ah_phone;
    private String bh_phone;
    private Double lat;
    private Double lng;
	
	public Store() {
		
	}
	
	/**
	 * JSONObject.put with a null value removes the key, so null fields are left out of the result.
	 * A JSONException is printed, and the partly filled object is still returned. For example, a
	 * NaN coordinate throws at latitude, so longitude is skipped.
	 */
	public JSONObject toJSONObject()
	{
		   JSONObject storeJSON = new JSONObject();
		 
		 try {
			 storeJSON.put("id",  retailerId);
			 storeJSON.put("description",  description);
			 storeJSON.put("address",  address);
			 storeJSON.put("zipCode", zipCode);
			 storeJSON.put("region",  region);
			 storeJSON.put("ah_phone", ah_phone);
			 storeJSON.put("bh_phone", bh_phone);
			 storeJSON.put("latitude",  lat);
			 storeJSON.put("longitude",  lng);
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		 return storeJSON;
		   
		   
	}
	
	/**
	 * getLong throws when id is missing or not numeric. The exception is printed, and because
	 * every later read comes after it, the store comes back with id 0 and no other fields set.
	 * optString gives an empty string for absent keys and optDouble gives NaN, so missing
	 * coordinates become NaN rather than null.
	 */
	public static Store fromJSONObject(JSONObject store) {
		Store newStore = new Store();

		try {
			newStore.retailerId = store.getLong("id");

			newStore.description = store.optString("description");

			newStore.address = store.optString("address");

			newStore.zipCode = store.optString("zipCode");

			newStore.region = store.optString("region");

			newStore.bh_phone = store.optString("phoneNum");

			newStore.lat = store.optDouble("latitude");

			newStore.lng = store.optDouble("longitude");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return newStore;
	}
	
	
}
