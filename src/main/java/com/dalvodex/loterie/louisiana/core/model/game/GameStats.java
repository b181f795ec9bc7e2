/*
 * Statistics model whose getNumbers and getExtraNumbers return the stored numbers and extra lists,
 * while getDrawInfo always returns null, so callers must cope with no label.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.content.Context;

import java.util.ArrayList;

public class GameStats extends Statistics {
	public String game;
	public int id;
	public String name;
	public String descr;

	public ArrayList<StatisticsItem> numbers;
	public ArrayList<StatisticsItem> extra;

	@Override
	public ArrayList<StatisticsItem> getNumbers() {
		return numbers;
	}

	@Override
	public ArrayList<StatisticsItem> getExtraNumbers() {
		return extra;
	}

	@Override
	public String getDrawInfo(Context context) {
		return null;
	}
}
