/*
 * Mutable holder for the logged in user's account: identity, contact numbers, image, exclusion
 * type, two flags and a nested Address. The id, first and last name, image and password change
 * flag have getters but no setters, so here they can only be filled in directly on the fields.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * The logged in user's details, as the server's user call returns them and as
 * UserHelper keeps them.
 */
public class UserInformation {
	private long id;
	private String username;
	private String password;
	private String email;
	private String firstName;
	private String lastName;
	private String mobileNumber;
	private String phoneNumber;
	private String image;
	private String exclusionType;
	/**
	 * Read through isChangePasswordAtLogin; with no setter it keeps the value it was filled with,
	 * false by default.
	 */
	private boolean changePasswordAtLogin;
	/**
	 * Has a setter but no getter in this class.
	 */
	private boolean saveCredentials;
	/**
	 * Null until set; getAddress returns this same Address object, so editing it edits this user's
	 * address.
	 */
	private Address address;

	public long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getImage() {
		return image;
	}

	public String getExclusionType() {
		return exclusionType;
	}

	public void setExclusionType(String exclusionType) {
		this.exclusionType = exclusionType;
	}

	public boolean isChangePasswordAtLogin() {
		return changePasswordAtLogin;
	}

	public void setSaveCredentials(boolean saveCredentials) {
		this.saveCredentials = saveCredentials;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}
}
