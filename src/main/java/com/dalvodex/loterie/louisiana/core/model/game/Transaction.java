/*
 * Minimal transaction record with a date and a string id in public fields.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.Date;

public class Transaction {
	public Date mDate;
	public String mId;
	
	public Transaction() {
		
	}

	public Date getDate() {
		return mDate;
	}
}
