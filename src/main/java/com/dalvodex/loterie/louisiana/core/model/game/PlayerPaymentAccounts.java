/*
 * Exposes the balance accounts Gson reads from the "TransactionBalanceAccount" array. There is no
 * setter, so the list is filled by reflection and stays null when the key is absent.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

import java.util.ArrayList;

public class PlayerPaymentAccounts extends JSONResponse{

	@SerializedName("TransactionBalanceAccount")
	private ArrayList<TransactionBalanceAccount> transactionBalanceAccount;

	public ArrayList<TransactionBalanceAccount> getTransactionBalanceAccount() {
		return transactionBalanceAccount;
	}
}
