package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;

/**
 * Payment account as sent by the server. Each field is bound to the capitalised JSON key named in
 * its annotation, so renaming a Java field is safe but changing a key is not.
 */
public class PaymentAccountDetails {

	@SerializedName("AccountReference")
	private String AccountReference;
	@SerializedName("CanWithdraw")
	private boolean CanWithdraw;
	@SerializedName("CreditCardHolderName")
	private String CreditCardHolderName;
	@SerializedName("DateCreated")
	private String DateCreated;
	/**
	 * A whole int; the unit is not set here.
	 */
	@SerializedName("DepositedAmount")
	private int DepositedAmount;
	@SerializedName("ExpiryDate")
	private String ExpiryDate;
	@SerializedName("IsDefaultWithdrawal")
	private boolean IsDefaultWithdrawal;
	@SerializedName("KYCChecked")
	private boolean KYCChecked;
	@SerializedName("PaymentAccountID")
	private int PaymentAccountID;
	@SerializedName("PaymentGateway")
	private String PaymentGateway;
	@SerializedName("PaymentMethodDisplayName")
	private String PaymentMethodDisplayName;
	@SerializedName("PaymentMethodSubType")
	private String PaymentMethodSubType;
	@SerializedName("PaymentMethodType")
	private String PaymentMethodType;
	@SerializedName("WithdrawnAmount")
	private int WithdrawnAmount;
	/**
	 * Kept as Object because its JSON shape is not fixed here; Gson fills it with a generic
	 * structure.
	 */
	@SerializedName("Token")
	private Object Token;
	/**
	 * Also untyped, for the same reason as Token.
	 */
	@SerializedName("WithdrawMethod")
	private Object WithdrawMethod;
	@SerializedName("BankName")
	private String BankName;
	/**
	 * The JSON key "Attributes" maps to transactionAttribute.
	 */
	@SerializedName("Attributes")
	private TransactionAttribute transactionAttribute;

	
	/**
	 * @return the accountReference
	 */
	public String getAccountReference() {
		return AccountReference;
	}

	/**
	 * @param accountReference the accountReference to set
	 */
	public void setAccountReference(String accountReference) {
		// The field starts with a capital letter, so no this. prefix is needed to tell it from the
		// parameter.
		AccountReference = accountReference;
	}

	
	/**
	 * @return the transactionAttribute
	 */
	public TransactionAttribute getTransactionAttribute() {
		return transactionAttribute;
	}

	/**
	 * @param transactionAttribute the transactionAttribute to set
	 */
	public void setTransactionAttribute(TransactionAttribute transactionAttribute) {
		this.transactionAttribute = transactionAttribute;
	}

	/**
	 * @return the canWithdraw
	 */
	public boolean isCanWithdraw() {
		return CanWithdraw;
	}

	/**
	 * @param canWithdraw the canWithdraw to set
	 */
	public void setCanWithdraw(boolean canWithdraw) {
		CanWithdraw = canWithdraw;
	}

	/**
	 * @return the creditCardHolderName
	 */
	public String getCreditCardHolderName() {
		return CreditCardHolderName;
	}

	/**
	 * @param creditCardHolderName the creditCardHolderName to set
	 */
	public void setCreditCardHolderName(String creditCardHolderName) {
		CreditCardHolderName = creditCardHolderName;
	}

	/**
	 * @return the dateCreated
	 */
	public String getDateCreated() {
		return DateCreated;
	}

	/**
	 * @param dateCreated the dateCreated to set
	 */
	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}

	/**
	 * @return the depositedAmount
	 */
	public int getDepositedAmount() {
		return DepositedAmount;
	}

	/**
	 * @param depositedAmount the depositedAmount to set
	 */
	public void setDepositedAmount(int depositedAmount) {
		DepositedAmount = depositedAmount;
	}

	/**
	 * @return the expiryDate
	 */
	public String getExpiryDate() {
		return ExpiryDate;
	}

	/**
	 * @param expiryDate the expiryDate to set
	 */
	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	/**
	 * @return the isDefaultWithdrawal
	 */
	public boolean isDefaultWithdrawal() {
		// The getter leaves out "Is" from the field name, following the boolean bean style.
		return IsDefaultWithdrawal;
	}

	/**
	 * @param isDefaultWithdrawal the isDefaultWithdrawal to set
	 */
	public void setDefaultWithdrawal(boolean isDefaultWithdrawal) {
		IsDefaultWithdrawal = isDefaultWithdrawal;
	}

	/**
	 * @return the kYCChecked
	 */
	public boolean isKYCChecked() {
		return KYCChecked;
	}

	/**
	 * @param kYCChecked the kYCChecked to set
	 */
	public void setKYCChecked(boolean kYCChecked) {
		KYCChecked = kYCChecked;
	}

	/**
	 * @return the paymentAccountID
	 */
	public int getPaymentAccountID() {
		return PaymentAccountID;
	}

	/**
	 * @param paymentAccountID the paymentAccountID to set
	 */
	public void setPaymentAccountID(int paymentAccountID) {
		PaymentAccountID = paymentAccountID;
	}

	/**
	 * @return the paymentGateway
	 */
	public String getPaymentGateway() {
		return PaymentGateway;
	}

	/**
	 * @param paymentGateway the paymentGateway to set
	 */
	public void setPaymentGateway(String paymentGateway) {
		PaymentGateway = paymentGateway;
	}

	/**
	 * @return the paymentMethodDisplayName
	 */
	public String getPaymentMethodDisplayName() {
		return PaymentMethodDisplayName;
	}

	/**
	 * @param paymentMethodDisplayName the paymentMethodDisplayName to set
	 */
	public void setPaymentMethodDisplayName(String paymentMethodDisplayName) {
		PaymentMethodDisplayName = paymentMethodDisplayName;
	}

	/**
	 * @return the paymentMethodSubType
	 */
	public String getPaymentMethodSubType() {
		return PaymentMethodSubType;
	}

	/**
	 * @param paymentMethodSubType the paymentMethodSubType to set
	 */
	public void setPaymentMethodSubType(String paymentMethodSubType) {
		PaymentMethodSubType = paymentMethodSubType;
	}

	/**
	 * @return the paymentMethodType
	 */
	public String getPaymentMethodType() {
		return PaymentMethodType;
	}

	/**
	 * @param paymentMethodType the paymentMethodType to set
	 */
	public void setPaymentMethodType(String paymentMethodType) {
		PaymentMethodType = paymentMethodType;
	}

	/**
	 * @return the withdrawnAmount
	 */
	public int getWithdrawnAmount() {
		return WithdrawnAmount;
	}

	/**
	 * @param withdrawnAmount the withdrawnAmount to set
	 */
	public void setWithdrawnAmount(int withdrawnAmount) {
		WithdrawnAmount = withdrawnAmount;
	}

	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return BankName;
	}

	/**
	 * @param bankName the bankName to set
	 */
	public void setBankName(String bankName) {
		BankName = bankName;
	}

	/**
	 * @return the token
	 */
	public Object getToken() {
		return Token;
	}

	/**
	 * @param token the token to set
	 */
	public void setToken(Object token) {
		Token = token;
	}

	/**
	 * @return the withdrawMethod
	 */
	public Object getWithdrawMethod() {
		return WithdrawMethod;
	}

	/**
	 * @param withdrawMethod the withdrawMethod to set
	 */
	public void setWithdrawMethod(Object withdrawMethod) {
		WithdrawMethod = withdrawMethod;
	}
	
	

}
