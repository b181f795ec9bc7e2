/*
 * Wraps a list of TransactionLimitTimeLine entries behind a getter and setter.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class PlayerDepositLimits{
	/**
	 * Under Gson's default naming this maps to the JSON key "TransactionLimitTimeLine"; the
	 * element type is written fully qualified beside the same-named field.
	 */
	private ArrayList<com.dalvodex.loterie.louisiana.core.model.game.TransactionLimitTimeLine> TransactionLimitTimeLine;

	public ArrayList<com.dalvodex.loterie.louisiana.core.model.game.TransactionLimitTimeLine> getTransactionLimitTimeLine(){
		return TransactionLimitTimeLine;
	}

	public void setTransactionLimitTimeLine(ArrayList<com.dalvodex.loterie.louisiana.core.model.game.TransactionLimitTimeLine> TransactionLimitTimeLine){
		this.TransactionLimitTimeLine = TransactionLimitTimeLine;
	}
}
