/*
 * Wraps a list of TransactionBalanceAccount entries behind a getter and setter. The field is named
 * like its type, has no initializer, and so is null until setTransactionBalanceAccount is called.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class BalanceAccounts
{
   private ArrayList<TransactionBalanceAccount> TransactionBalanceAccount;

   /**
    * @return the transactionBalanceAccount
    */
   public ArrayList<TransactionBalanceAccount> getTransactionBalanceAccount ()
   {
      return TransactionBalanceAccount;
   }

   /**
    * @param transactionBalanceAccount
    *           the transactionBalanceAccount to set
    */
   public void setTransactionBalanceAccount (ArrayList<TransactionBalanceAccount> transactionBalanceAccount)
   {
      TransactionBalanceAccount = transactionBalanceAccount;
   }
}
