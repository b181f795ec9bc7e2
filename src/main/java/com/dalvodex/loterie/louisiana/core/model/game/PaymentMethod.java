/*
 * Holds one payment method as Gson fills it from a server JSON object, on top of whatever
 * JSONResponse adds. Annotated fields read capitalized keys such as "AccountName". The two igc
 * fields have no annotation, so under Gson's default naming they read keys spelled exactly like
 * the field names. Attributes and the player's accounts are built as their own nested types. Every
 * field also has a plain getter and setter for code that builds or edits an instance by hand.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

public class PaymentMethod extends JSONResponse {

	@SerializedName("AccountHolderName")
	private String accountHolderName;

	@SerializedName("AccountName")
	private String accountName;

	@SerializedName("CurrencyISO")
	private String currencyISO;

	private String igcDepositMethodAssetUrl;

	private String igcDepositType;

	/**
	 * Primitive flags: a key missing from the JSON leaves the value false, so false can mean
	 * either absent or explicitly false.
	 */
	@SerializedName("IsEntered")
	private boolean isEntered;

	@SerializedName("IsValidated")
	private boolean isValidated;

	@SerializedName("PaymentAttributes")
	private PaymentAttributes paymentAttributes;

	@SerializedName("PaymentMethod")
	private String paymentMethod;

	@SerializedName("PaymentMethodName")
	private String paymentMethodName;

	@SerializedName("PlayerHasAccount")
	private boolean playerHasAccount;

	/**
	 * Null when the response has no "PlayerPaymentAccounts" object; balances are reached through
	 * its TransactionBalanceAccount list.
	 */
	@SerializedName("PlayerPaymentAccounts")
	private PlayerPaymentAccounts playerPaymentAccounts;

	@SerializedName("RequireClientInfo")
	private boolean requireClientInfo;

	public String getIgcDepositType() {
		return igcDepositType;
	}

	public void setIgcDepositType(String igcDepositType) {
		this.igcDepositType = igcDepositType;
	}

	public String getAccountName(){
		return accountName;
	}

	public void setAccountName(String accountName){
		this.accountName = accountName;
	}

	public String getAccountHolderName(){
		return accountHolderName;
	}

	public void setAccountHolderName(String accountHolderName){
		this.accountHolderName = accountHolderName;
	}

	public String getCurrencyISO(){
		return currencyISO;
	}

	public void setCurrencyISO(String currencyISO){
		this.currencyISO = currencyISO;
	}

	/**
	 * The accessor pair drops the doubled prefix: isEntered() and setEntered() both work on the
	 * isEntered field, and isValidated follows the same pattern.
	 */
	public boolean isEntered(){
		return isEntered;
	}

	public void setEntered(boolean isEntered){ this.isEntered = isEntered; }

	public boolean isValidated(){ return isValidated; }

	public void setValidated(boolean isValidated){ this.isValidated = isValidated; }

	public String getPaymentMethod(){ return paymentMethod; }

	public void setPaymentMethod(String paymentMethod){
		this.paymentMethod = paymentMethod;
	}

	public String getPaymentMethodName(){
		return paymentMethodName;
	}

	public void setPaymentMethodName(String paymentMethodName){
		this.paymentMethodName = paymentMethodName;
	}

	public boolean isRequireClientInfo(){
		return requireClientInfo;
	}

	public void setRequireClientInfo(boolean requireClientInfo){
		this.requireClientInfo = requireClientInfo;
	}

	public boolean isPlayerHasAccount(){
		return playerHasAccount;
	}

	public void setPlayerHasAccount(boolean playerHasAccount){
		this.playerHasAccount = playerHasAccount;
	}

	public PlayerPaymentAccounts getPlayerPaymentAccounts(){
		return playerPaymentAccounts;
	}

	public void setPlayerPaymentAccounts(PlayerPaymentAccounts playerPaymentAccounts){
		this.playerPaymentAccounts = playerPaymentAccounts;
	}

	public PaymentAttributes getPaymentAttributes(){ return paymentAttributes; }

	public void setPaymentAttributes(PaymentAttributes paymentAttributes){
		this.paymentAttributes = paymentAttributes;
	}

	public String getIgcDepositMethodAssetUrl() {
		return igcDepositMethodAssetUrl;
	}

	public void setIgcDepositMethodAssetUrl(String igcDepositMethodAssetUrl) {
		this.igcDepositMethodAssetUrl = igcDepositMethodAssetUrl;
	}
}
