/*
 * Pairs a number with its order value. Both are zero until set.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class LoterieNumber {
	private int Number;
	private int OrderNum;
	
	public LoterieNumber() {
	}

	public int getNumber() {
		return Number;
	}

	public void setNumber(int number) {
		Number = number;
	}

	public int getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}
	
	

}
