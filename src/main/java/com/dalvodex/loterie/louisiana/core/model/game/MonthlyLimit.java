package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.io.response.FutureLimit;

/**
 * A monthly limit with operator bounds, the current value and a future limit.
 */
public class MonthlyLimit {

	private int operatorsMin;
	private int operatorsMax;
	/**
	 * Defaults to 0 when the source leaves it out.
	 */
	private int currentValue = 0;
	/**
	 * Maps the JSON key "Future" to futureLimit; renaming the key breaks parsing.
	 */
	@SerializedName("Future")
	private FutureLimit futureLimit;

	public MonthlyLimit() {

	}

	/**
	 * @param operatorsMin
	 * @param operatorsMax
	 * @param futureLimit
	 */
	public MonthlyLimit(int operatorsMin, int operatorsMax, int currentValue , FutureLimit futureLimit) {
		this.operatorsMin = operatorsMin;
		this.operatorsMax = operatorsMax;
		this.currentValue = currentValue;
		this.futureLimit = futureLimit;
	}

	/**
	 * @return the operatorsMin
	 */
	public int getOperatorsMin() {
		return operatorsMin;
	}

	/**
	 * @param operatorsMin
	 *            the operatorsMin to set
	 */
	public void setOperatorsMin(int operatorsMin) {
		this.operatorsMin = operatorsMin;
	}

	/**
	 * @return the operatorsMax
	 */
	public int getOperatorsMax() {
		return operatorsMax;
	}

	/**
	 * @param operatorsMax
	 *            the operatorsMax to set
	 */
	public void setOperatorsMax(int operatorsMax) {
		this.operatorsMax = operatorsMax;
	}

	
	
	
	
	
	/**
	 * @return the currentValue
	 */
	public int getCurrentValue() {
		return currentValue;
	}

	/**
	 * @param currentValue the currentValue to set
	 */
	public void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
	}

	/**
	 * @return the futureLimit
	 */
	public FutureLimit getFutureLimit() {
		return futureLimit;
	}

	/**
	 * @param futureLimit
	 *            the futureLimit to set
	 */
	public void setFutureLimit(FutureLimit futureLimit) {
		this.futureLimit = futureLimit;
	}

}
