/*
 * Collects ticket filter choices: an all-tickets flag, a date range, and lists of game-type and
 * status filters. The dates and lists start null and are stored and returned by reference, so
 * changing a Date or a list after setting it also changes the filter.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;
import java.util.Date;

public class ETicketFilter {

	private boolean allTicketsSelected;
	private Date fromDate;
	private Date toDate;
	private ArrayList<GameTypeFilter> gameTypes;
	private ArrayList<StatusFilter> statuses;
	
	public Date getFromDate() {
		return fromDate;
	}
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	public Date getToDate() {
		return toDate;
	}
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	public boolean isAllTicketsSelected() {
		return allTicketsSelected;
	}
	public void setAllTicketsSelected(boolean allTicketsSelected) {
		this.allTicketsSelected = allTicketsSelected;
	}
	public ArrayList<GameTypeFilter> getGameTypes() {
		return gameTypes;
	}
	public void setGameTypes(ArrayList<GameTypeFilter> gameTypes) {
		this.gameTypes = gameTypes;
	}
	public ArrayList<StatusFilter> getStatuses() {
		return statuses;
	}
	public void setStatuses(ArrayList<StatusFilter> statuses) {
		this.statuses = statuses;
	}
	
}
