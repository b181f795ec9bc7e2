/*
 * Holds a list of TransactionBalanceAccountAttributeData entries and is the type of
 * TransactionBalanceAccount's Attributes field.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class TransactionAttributes{

    /**
     * With no SerializedName, Gson's default naming matches this field to a key of the same name.
     * The list stays null if that key is absent.
     */
    private ArrayList<TransactionBalanceAccountAttributeData> TransactionBalanceAccountAttributeData;

    public ArrayList<TransactionBalanceAccountAttributeData> getTransactionBalanceAccountAttributeData() {
        return TransactionBalanceAccountAttributeData;
    }

    public void setTransactionBalanceAccountAttributeData(ArrayList<TransactionBalanceAccountAttributeData> transactionBalanceAccountAttributeData) {
        TransactionBalanceAccountAttributeData = transactionBalanceAccountAttributeData;
    }
}
