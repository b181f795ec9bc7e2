/*
 * Filter built only through setters: a date range and a list of transaction types, with no getters
 * in this class.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;
import java.util.Date;

/**
 * The wallet transactions filter, shaped like {@link ETicketFilter}.
 */
public class TransactionFilter {
	private Date fromDate;
	private Date toDate;
	/**
	 * Null until setTransactionTypes is called; the setter stores the list it is given, not a
	 * copy.
	 */
	private ArrayList<TransactionTypeFilter> transactionTypes;

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public void setTransactionTypes(ArrayList<TransactionTypeFilter> transactionTypes) {
		this.transactionTypes = transactionTypes;
	}
}
