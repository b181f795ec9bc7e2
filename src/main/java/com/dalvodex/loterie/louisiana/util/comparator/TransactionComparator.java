package com.dalvodex.loterie.louisiana.util.comparator;

import com.dalvodex.loterie.louisiana.core.model.game.Transaction;

import java.util.Comparator;

/**
 * Ascending by transaction date when both dates are set.
 */
public class TransactionComparator implements Comparator<Transaction> {

	public TransactionComparator() {
		super();
	}
	
	@Override
    public int compare(Transaction transaction1, Transaction transaction2) {
		// A null date sorts before any set date; two null dates compare as equal.
		if(transaction1.getDate()!=null && transaction2.getDate()!=null){
			return transaction1.getDate().compareTo(transaction2.getDate());
		}else if(transaction1.getDate()==null && transaction2.getDate()==null){
			return 0;
		}else if(transaction1.getDate()==null){
			return -1;
		}else{
			return 1;
		}
    }

}
