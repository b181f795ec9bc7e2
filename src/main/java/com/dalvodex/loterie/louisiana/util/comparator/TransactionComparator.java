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
    public int compare(Transaction chart1, Transaction chart2) {
		// Any null date returns -1 for either argument order, so swapping the items gives no
		// consistent answer.
		if(chart1.getDate()!=null && chart2.getDate()!=null){
			return chart1.getDate().compareTo(chart2.getDate());
		}else{
			return -1;
		}
    }

}
