/*
 * Holds one game's statistics, with main and extra number lists returned through the Statistics
 * overrides, a panel id and a from/to range that getDrawInfo turns into a localized label.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.content.Context;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;

import java.util.ArrayList;
import java.util.Date;

public class GameStatistics extends Statistics {
	private static final long	serialVersionUID	= -1135229541772924232L;

	public GameStats response;
	public String game;
	public long id;
	public long name;
	public String descr;
	/**
	 * date, dateFrom and dateTo are treated as epoch milliseconds, since getDrawInfo passes them
	 * straight to new Date(long).
	 */
	public long date;
	public long dateFrom;
	public long dateTo;

	public ArrayList<StatisticsItem> statistics;
	public ArrayList<StatisticsItem> extra;
	public int panelId;

	@Override
	public ArrayList<StatisticsItem> getNumbers() {
		return statistics;
	}

	@Override
	public ArrayList<StatisticsItem> getExtraNumbers() {
		return extra;
	}

	public int getPanelId() {
		return panelId;
	}

	/**
	 * Builds the label from the draws_en string and the from and to dates, formatted day/month/year with
	 * time.
	 */
	@Override
	public String getDrawInfo(Context context) {
		String draws_en = context.getString(R.string.draws_en);
		// Both ends use the same pattern, with four spaces between date and time, giving "label:
		// from - to".
		return String.format("%s: %s - %s", draws_en, DateHelper.parseTimestamp(new Date(dateFrom), "dd/MM/yyyy    HH:mm:ss"), DateHelper.parseTimestamp(new Date(dateTo), "dd/MM/yyyy    HH:mm:ss"));
	}

}
