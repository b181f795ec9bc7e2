package com.dalvodex.loterie.louisiana.core.model.game;

public class Profile {

	public String mFirstname;
	public String mLastname;
	public String mEmail;
	public String mPhoneNumber;
	public String mDateOfBirth;
	public String mAvatar;

	/**
	 * Joins the names with one space; a null part prints as "null", so first name "x" with a null
	 * last name gives "x null".
	 */
	public String getFullName() {
		return mFirstname + " " + mLastname;
	}
}
