package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;

/**
 * Next draw details with dates, sales window, jackpots and results as a comma-separated string.
 */
public class MLNextDraw {

	private String id;
	private int drawNumber;
	private String columnPrice;
	/**
	 * Kept as a long with the other timestamps; the unit is not set here.
	 */
	private long drawDate;
	private int status;
	private long salesStart;
	private long salesEnd;
	private boolean winnersLoaded;
	private long totalColumns;
	private long totalColumns1;
	private String results;
	private long jackpot;
	private long jackpotAmountGuaranteed;
	/**
	 * Has no setter here, so it is only filled from outside, for example by deserialisation.
	 */
	private ArrayList<Long> additionalJackpots;
	private NextDrawGame game;

	/**
	 * The getter name differs from the field name game.
	 */
	public NextDrawGame getNextDrawGame() {
		return game;
	}
	
	public ArrayList<Long> getAdditionalJackpots() {
		return additionalJackpots;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the drawNumber
	 */
	public int getDrawNumber() {
		return drawNumber;
	}

	/**
	 * @param drawNumber
	 *            the drawNumber to set
	 */
	public void setDrawNumber(int drawNumber) {
		this.drawNumber = drawNumber;
	}

	/**
	 * @return the columnPrice
	 */
	public String getColumnPrice() {
		return columnPrice;
	}

	/**
	 * @param columnPrice
	 *            the columnPrice to set
	 */
	public void setColumnPrice(String columnPrice) {
		this.columnPrice = columnPrice;
	}

	/**
	 * @return the drawDate
	 */
	public long getDrawDate() {
		return drawDate;
	}

	/**
	 * @param drawDate
	 *            the drawDate to set
	 */
	public void setDrawDate(long drawDate) {
		this.drawDate = drawDate;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the salesStart
	 */
	public long getSalesStart() {
		return salesStart;
	}

	/**
	 * @param salesStart
	 *            the salesStart to set
	 */
	public void setSalesStart(long salesStart) {
		this.salesStart = salesStart;
	}

	/**
	 * @return the salesEnd
	 */
	public long getSalesEnd() {
		return salesEnd;
	}

	/**
	 * @param salesEnd
	 *            the salesEnd to set
	 */
	public void setSalesEnd(long salesEnd) {
		this.salesEnd = salesEnd;
	}

	/**
	 * @return the winnersLoaded
	 */
	public boolean isWinnersLoaded() {
		return winnersLoaded;
	}

	/**
	 * @param winnersLoaded
	 *            the winnersLoaded to set
	 */
	public void setWinnersLoaded(boolean winnersLoaded) {
		this.winnersLoaded = winnersLoaded;
	}

	/**
	 * @return the totalColumns
	 */
	public long getTotalColumns() {
		return totalColumns;
	}

	/**
	 * @param totalColumns
	 *            the totalColumns to set
	 */
	public void setTotalColumns(long totalColumns) {
		this.totalColumns = totalColumns;
	}

	/**
	 * @return the totalColumns1
	 */
	public long getTotalColumns1() {
		return totalColumns1;
	}

	/**
	 * @param totalColumns1
	 *            the totalColumns1 to set
	 */
	public void setTotalColumns1(long totalColumns1) {
		this.totalColumns1 = totalColumns1;
	}

	/**
	 * @return the results
	 */
	public String getResults() {
		return results;
	}

	/**
	 * @param results
	 *            the results to set
	 */
	public void setResults(String results) {
		this.results = results;
	}

	/**
	 * Turns results such as "3,17,42" into three Numbers with ids 3, 17 and 42 and the default
	 * index -1.
	 */
	public ArrayList<Number> getResultsAsNumbers() {
		// Stays null when results is empty, so callers must tell "no results" apart from an empty
		// list.
		ArrayList<Number> boardNumbers = null;
		if (!UtilitiesHelper.isEmpty(results)) {
			String[] str_result = results.split(",");
			boardNumbers = new ArrayList<Number>();
			for (int i = 0; i < str_result.length; i++) {
				Number number = new Number();
				// Long.parseLong does not trim, so "3, 17" throws NumberFormatException on " 17".
				number.id = Long.parseLong(str_result[i]);
				boardNumbers.add(number);
			}
		}
		return boardNumbers;
	}

	/**
	 * @return the jackpot
	 */
	public long getJackpot() {
		return jackpot;
	}

	/**
	 * @param jackpot
	 *            the jackpot to set
	 */
	public void setJackpot(long jackpot) {
		this.jackpot = jackpot;
	}

	/**
	 * @return the jackpotAmountGuaranteed
	 */
	public long getJackpotAmountGuaranteed() {
		return jackpotAmountGuaranteed;
	}

	/**
	 * @param jackpotAmountGuaranteed
	 *            the jackpotAmountGuaranteed to set
	 */
	public void setJackpotAmountGuaranteed(long jackpotAmountGuaranteed) {
		this.jackpotAmountGuaranteed = jackpotAmountGuaranteed;
	}

}
