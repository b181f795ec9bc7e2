/*
 * Gson-mapped withdrawal option carried in a JSON response. It holds an account reference, the
 * CurrencyISO string, a payment account id, player lower and upper limits and a nested
 * PlayerPaymentAccount, each bound to its JSON key by SerializedName.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

public class WithdrawOption extends JSONResponse {

	@SerializedName("AccountReference")
	private String accountReference;
	
	@SerializedName("CurrencyISO")
	private String currencyISO;

    @SerializedName("PaymentAccountID")
    private int paymentAccountID;

    /**
     * Both limits are ints that default to 0 when their keys are absent. Nothing here checks that
     * the lower limit is at most the upper one.
     */
    @SerializedName("PlayerLowerLimit")
    private int playerLowerLimit;

    @SerializedName("PlayerUpperLimit")
    private int playerUpperLimit;
	
	@SerializedName("PlayerPaymentAccount")
	private PlayerPaymentAccount playerPaymentAccount;

	/**
	 * This field has no SerializedName, so Gson's default naming matches it only to a
	 * paymentAccountDetails key. Otherwise it stays null until its setter is called.
	 */
	private PaymentAccountDetails paymentAccountDetails;

	public String getAccountReference() {
		return accountReference;
	}

	public void setAccountReference(String accountReference) {
		this.accountReference = accountReference;
	}

	public String getCurrencyISO() {
		return currencyISO;
	}

	public void setCurrencyISO(String currencyISO) {
		this.currencyISO = currencyISO;
	}

    public int getPaymentAccountID() {
        return paymentAccountID;
    }

    public void setPaymentAccountID(int paymentAccountID) {
        this.paymentAccountID = paymentAccountID;
    }

    public int getPlayerLowerLimit() {
        return playerLowerLimit;
    }

    public void setPlayerLowerLimit(int playerLowerLimit) {
        this.playerLowerLimit = playerLowerLimit;
    }

    public int getPlayerUpperLimit() {
        return playerUpperLimit;
    }

    public void setPlayerUpperLimit(int playerUpperLimit) {
        this.playerUpperLimit = playerUpperLimit;
    }

	public PlayerPaymentAccount getPlayerPaymentAccount() {
		return playerPaymentAccount;
	}

	public void setPlayerPaymentAccount(PlayerPaymentAccount playerPaymentAccount) {
		this.playerPaymentAccount = playerPaymentAccount;
	}

	public PaymentAccountDetails getPaymentAccountDetails() {
		return paymentAccountDetails;
	}

	public void setPaymentAccountDetails(PaymentAccountDetails paymentAccountDetails) {
		this.paymentAccountDetails = paymentAccountDetails;
	}
}
