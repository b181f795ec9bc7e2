/*
 * Describes one phone entry read by Gson; only the number and its id have accessors, and several
 * keys are typed Object so any JSON value type can land in them.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

public class PhoneNumberData extends JSONResponse{

	@SerializedName("ClientId")
	private Object clientId;

	@SerializedName("CountryPrefix")
	private String CountryPrefix;

	@SerializedName("CountryPrefixId")
	private Object countryPrefixId;

	@SerializedName("DeletePhone")
	private Object deletePhone;

	@SerializedName("MobilePrefix")
	private String MobilePrefix;

	@SerializedName("MobilePrefixId")
	private Object mobilePrefixId;

	@SerializedName("PhoneNumber")
	private String PhoneNumber;

	@SerializedName("PhoneNumberId")
	private String PhoneNumberId;

	@SerializedName("PhoneNumberType")
	private String PhoneNumberType;

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	/**
	 * Parses the string id; a null, empty or non-numeric value such as "12a" returns 0 instead of
	 * throwing, so 0 stands for no usable id.
	 */
	public long getPhoneNumberId() {
		try{
			return Long.parseLong(PhoneNumberId);
		}catch (Exception e){
			return 0;
		}
	}

	public void setPhoneNumberId(String phoneNumberId) {
		PhoneNumberId = phoneNumberId;
	}
}
