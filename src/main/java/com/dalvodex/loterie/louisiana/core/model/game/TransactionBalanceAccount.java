/*
 * Gson model of a payment account. The Attributes key maps to a TransactionAttributes object, the
 * other fields hold id, payment method, gateway, reference and token strings, and a selected flag
 * starts false.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;

public class TransactionBalanceAccount {

	@SerializedName("Attributes")
	private TransactionAttributes TransactionAttributes;
	/**
	 * These unannotated fields match JSON keys spelled exactly like the capitalised field names
	 * under Gson's default naming.
	 */
	private String BalanceAccountId;
	private String PaymentMethod;
	private String PaymentMethodSub;
	private String PaymentGateway;
	private String AccountReference;
	private String Token;
	private boolean isSelected = false;

	public String getAccountReference() {
		return AccountReference;
	}

	public void setAccountReference(String accountReference) {
		AccountReference = accountReference;
	}

	public TransactionAttributes getTransactionAttributes() {
		return TransactionAttributes;
	}

	public void setTransactionAttributes(TransactionAttributes transactionAttributes) {
		TransactionAttributes = transactionAttributes;
	}

	/**
	 * Parses the stored string on each call. A null or non-numeric value such as "12a" throws, the
	 * exception is printed and 0 is returned, so 0 also stands for an unparseable id. The setter
	 * stores the raw string without checking it.
	 */
	public int getBalanceAccountId() {
		try {
			return Integer.parseInt(this.BalanceAccountId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setBalanceAccountId(String balanceAccountId) {
		BalanceAccountId = balanceAccountId;
	}

	public String getPaymentGateway() {
		return PaymentGateway;
	}

	public void setPaymentGateway(String paymentGateway) {
		PaymentGateway = paymentGateway;
	}

	public String getPaymentMethod() {
		return PaymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public String getPaymentMethodSub() {
		return PaymentMethodSub;
	}

	public void setPaymentMethodSub(String paymentMethodSub) {
		PaymentMethodSub = paymentMethodSub;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
