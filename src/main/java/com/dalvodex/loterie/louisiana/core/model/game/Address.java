/*
 * Mutable holder for the four parts of a postal address; each getter returns what the matching
 * setter last stored, or null if nothing was set.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * A user's postal address, as the server sends it inside {@link UserInformation}.
 */
public class Address {
	private String address;
	private String city;
	/**
	 * Kept as a String, so spacing and letters pass through unchanged.
	 */
	private String postalCode;
	private String province;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
