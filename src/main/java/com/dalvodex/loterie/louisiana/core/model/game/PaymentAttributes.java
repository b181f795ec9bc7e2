package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;

/**
 * A payment form attribute. Each field maps to the capitalised JSON key in its annotation.
 */
public class PaymentAttributes {

	@SerializedName("AllowSave")
	private boolean allowSave;
	@SerializedName("AttrDefaultValue")
	private String attrDefaultValue;
	@SerializedName("AttrDisplayName")
	private String attrDisplayName;
	@SerializedName("AttrName")
	private String attrName;
	/**
	 * Options come as one string; any splitting happens elsewhere.
	 */
	@SerializedName("AttrOptions")
	private String attrOptions;
	/**
	 * A string, so sorting on it is text order: "10" comes before "2".
	 */
	@SerializedName("DisplayOrder")
	private String displayOrder;
	@SerializedName("IsActive")
	private boolean isActive;
	@SerializedName("IsRequired")
	private boolean isRequired;
	@SerializedName("Notes")
	private String notes;
	@SerializedName("RequiredForWithdrawal")
	private boolean requiredForWithdrawal;
	/**
	 * Stored as a pattern string; it is not compiled or checked here.
	 */
	@SerializedName("ValidationRegex")
	private String validationRegex;

	/**
	 * @return the allowSave
	 */
	public boolean isAllowSave() {
		return allowSave;
	}

	/**
	 * @param allowSave the allowSave to set
	 */
	public void setAllowSave(boolean allowSave) {
		this.allowSave = allowSave;
	}

	/**
	 * @return the attrDefaultValue
	 */
	public String getAttrDefaultValue() {
		return attrDefaultValue;
	}

	/**
	 * @param attrDefaultValue the attrDefaultValue to set
	 */
	public void setAttrDefaultValue(String attrDefaultValue) {
		this.attrDefaultValue = attrDefaultValue;
	}

	/**
	 * @return the attrDisplayName
	 */
	public String getAttrDisplayName() {
		return attrDisplayName;
	}

	/**
	 * @param attrDisplayName the attrDisplayName to set
	 */
	public void setAttrDisplayName(String attrDisplayName) {
		this.attrDisplayName = attrDisplayName;
	}

	/**
	 * @return the attrName
	 */
	public String getAttrName() {
		return attrName;
	}

	/**
	 * @param attrName the attrName to set
	 */
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	/**
	 * @return the attrOptions
	 */
	public String getAttrOptions() {
		return attrOptions;
	}

	/**
	 * @param attrOptions the attrOptions to set
	 */
	public void setAttrOptions(String attrOptions) {
		this.attrOptions = attrOptions;
	}

	/**
	 * @return the displayOrder
	 */
	public String getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * @param displayOrder the displayOrder to set
	 */
	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}

	/**
	 * @return the isActive
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * @param isActive the isActive to set
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @return the isRequired
	 */
	public boolean isRequired() {
		return isRequired;
	}

	/**
	 * @param isRequired the isRequired to set
	 */
	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * @return the requiredForWithdrawal
	 */
	public boolean isRequiredForWithdrawal() {
		return requiredForWithdrawal;
	}

	/**
	 * @param requiredForWithdrawal the requiredForWithdrawal to set
	 */
	public void setRequiredForWithdrawal(boolean requiredForWithdrawal) {
		this.requiredForWithdrawal = requiredForWithdrawal;
	}

	/**
	 * @return the validationRegex
	 */
	public String getValidationRegex() {
		return validationRegex;
	}

	/**
	 * @param validationRegex the validationRegex to set
	 */
	public void setValidationRegex(String validationRegex) {
		this.validationRegex = validationRegex;
	}

}
