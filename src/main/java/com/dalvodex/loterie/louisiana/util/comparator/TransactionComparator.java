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
		// A null date sorts before any set date; two null dates compare as equal.
		if(chart1.getDate()!=null && chart2.getDate()!=null){
			return chart1.getDate().compareTo(chart2.getDate());
		}else if(chart1.getDate()==null && chart2.getDate()==null){
			return 0;
		}else if(chart1.getDate()==null){
			return -1;
		}else{
			return 1;
		}
    }

}
