/*
 * Gson model pairing the TransactionBalanceAccount under the PaymentAccount key with the
 * DepositTransaction under the Transaction key. Each stays null when its key is absent.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;

public class TransactionDetails {

    @SerializedName("PaymentAccount")
    private TransactionBalanceAccount mPaymentAccount;


    @SerializedName("Transaction")
    private DepositTransaction mTransaction;

    public TransactionBalanceAccount getmPaymentAccount() {
        return mPaymentAccount;
    }

    public void setmPaymentAccount(TransactionBalanceAccount mPaymentAccount) {
        this.mPaymentAccount = mPaymentAccount;
    }

    public DepositTransaction getmTransaction() {
        return mTransaction;
    }

    public void setmTransaction(DepositTransaction mTransaction) {
        this.mTransaction = mTransaction;
    }
   
}
