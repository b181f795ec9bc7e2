/*
 * Maps one deposit transaction record onto m-prefixed fields, each bound to its JSON key by
 * @SerializedName. Only some fields have getters. Each getter returns the stored text, except
 * getAmount, which converts the amount to a scaled whole number.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.google.gson.annotations.SerializedName;

public class DepositTransaction {

	/**
	 * Gson matches keys by these annotation strings. Renaming a field leaves parsing unchanged,
	 * but editing a string breaks the match.
	 */
	@SerializedName("AccountReference")
	private String				mAccountReference;

	@SerializedName("Amount")
	private String				mAmount;

	@SerializedName("BalanceAfter")
	private String				mBalanceAfter;

	@SerializedName("BalanceRealAfter")
	private String				mBalanceRealAfter;

	@SerializedName("BalanceBonusAfter")
	private String				mBalanceBonusAfter;

	@SerializedName("BalanceHistoryID")
	private String				mBalanceHistoryID;

	/**
	 * A record without this key leaves the flag false.
	 */
	@SerializedName("CancelWithdrawal")
	private boolean				mCancelWithdrawal;

	@SerializedName("Comment")
	private String				mComment;

	@SerializedName("CurrencyCode")
	private String				mCurrencyCode;

	@SerializedName("CurrencyName")
	private String				mCurrencyName;

	@SerializedName("DepositType")
	private String				mDepositType;

	@SerializedName("ErrorCode")
	private String				mErrorCode;

	/**
	 * The error fields and the gateway-name field are typed Object, so Gson stores whatever value
	 * type arrives: a string, a number as a Double, or a map for a nested object.
	 */
	@SerializedName("GatewayErrorMessage")
	private Object				mGatewayErrorMessage;

	@SerializedName("ErrorMessage")
	private Object				mErrorMessage;

	@SerializedName("GatewayErrorCode")
	private Object				mGatewayErrorCode;

	@SerializedName("InstallmentNumber")
	private String				mInstallmentNumber;

	@SerializedName("InstallmentType")
	private String				mInstallmentType;

	@SerializedName("PaymentAccountID")
	private String				mPaymentAccountID;

	@SerializedName("PaymentGatewayName")
	private Object				mPaymentGatewayName;

	@SerializedName("PaymentGatewayTransactionKey")
	private String				mPaymentGatewayTransactionKey;

	@SerializedName("PaymentMethodName")
	private String				mPaymentMethodName;

	@SerializedName("PaymentMethodSubName")
	private String				mPaymentMethodSubName;

	@SerializedName("Timestamp")
	private String				mTimestamp;

	@SerializedName("TransactionStatusName")
	private String				mTransactionStatusName;

	@SerializedName("TransactionTypeName")
	private String				mTransactionTypeName;

	@SerializedName("UniqueTransactionID")
	private String				mUniqueTransactionID;

	public String getPaymentMethodName() {
		return mPaymentMethodName;
	}

	public String getAccountReference() {
		return mAccountReference;
	}

	public String getDepositType() {
		return mDepositType;
	}

	public String getInstallmentType() {
		return mInstallmentType;
	}

	public String getInstallmentNumber() {
		return mInstallmentNumber;
	}

	public String getPaymentGatewayTransactionKey() {
		return mPaymentGatewayTransactionKey;
	}

	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public String getUniqueTransactionID() {
		return mUniqueTransactionID;
	}

	public String getTimestamp() {
		return mTimestamp;
	}

	public long getAmount() {
		// Parses the text as a whole number and divides it by Statics.DIVIDENT_INT. Null, missing
		// or decimal text such as "10.50" makes the method return 0.
		try {
			return Long.parseLong(mAmount) / Statics.DIVIDENT_INT;
		} catch (Exception e) {
			return 0;
		}
	}

}
