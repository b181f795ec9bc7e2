/*
 * Gson model whose single list field maps the TransactionBalanceAccountAttribute key to
 * TransactionBalanceAccountAttributeData entries.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionAttribute {

    /**
     * No constructor sets this list, so it stays null unless the payload has the key or the setter
     * is called.
     */
    @SerializedName("TransactionBalanceAccountAttribute")
    private ArrayList<TransactionBalanceAccountAttributeData> transactionBalanceAccountAttributes;

    public ArrayList<TransactionBalanceAccountAttributeData> getTransactionBalanceAccountAttributes() {
        return transactionBalanceAccountAttributes;
    }

    public void setTransactionBalanceAccountAttributes(ArrayList<TransactionBalanceAccountAttributeData> transactionBalanceAccountAttributes) {
        this.transactionBalanceAccountAttributes = transactionBalanceAccountAttributes;
    }
}
