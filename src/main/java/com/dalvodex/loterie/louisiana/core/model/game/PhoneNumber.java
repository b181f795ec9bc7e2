/*
 * Wraps the list of a player's phone entries, which Gson fills from the JSON array under
 * "PlayerPhoneNumber".
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

import java.util.ArrayList;

public class PhoneNumber extends JSONResponse{

	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * getPhoneNumberData(); a null argument leaves the list null.
	 */
	public PhoneNumber(ArrayList<PhoneNumberData> phoneNumberDatas) {
		this.phoneNumberDatas = phoneNumberDatas;
	}


	@SerializedName("PlayerPhoneNumber")
	private ArrayList<PhoneNumberData> phoneNumberDatas;

	public ArrayList<PhoneNumberData> getPhoneNumberData() {
		return phoneNumberDatas;
	}

	public void setPhoneNumberData(ArrayList<PhoneNumberData> phoneNumberDatas) {
		this.phoneNumberDatas = phoneNumberDatas;
	}
}
