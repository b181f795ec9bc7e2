/*
 * Extends JSONResponse with one private string that Gson binds to the capitalised JSON key
 * TransactionWithdrawPaymentMethod instead of the field name.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

/**
 * @noinspection unused
 */
public class WithdrawalMethods extends JSONResponse {
    @SerializedName("TransactionWithdrawPaymentMethod")
    private String transactionWithdrawPaymentMethod;
}
