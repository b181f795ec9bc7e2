/*
 * Kino statistics holding number, bonus, category, place, winner and minute lists. Only numbers is
 * exposed through getNumbers, getExtraNumbers always returns null, and getDrawInfo builds a
 * last-update label from drawTime.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.content.Context;

import com.dalvodex.loterie.louisiana.R;

import java.util.ArrayList;

public class KinoStatistics extends Statistics {
	private static final long	serialVersionUID	= 4607204999096645130L;

	public long drawNumber;
	public String drawTime;
	public ArrayList<StatisticsItem> numbers;
	public ArrayList<StatisticsItem> numbersBonusDelays;
	public ArrayList<StatisticsItem> numbersBonusRepeats;

	public ArrayList<MinuteInfo> minutesInfo;
	public ArrayList<CategoryInfo> ctgsInfoBonus;
	public ArrayList<PlaceInfo> placesInfo;
	public ArrayList<WinnerInfo> winnersInfo;
	public ArrayList<CategoryInfo> ctgsInfo;

	@Override
	public ArrayList<StatisticsItem> getNumbers() {
		return numbers;
	}

	@Override
	public ArrayList<StatisticsItem> getExtraNumbers() {
		return null;
	}

	@Override
	public String getDrawInfo(Context context) {
		String label =  context.getString(R.string.statistics_last_update_en);
		String time= drawTime;
		// If drawTime is null or shorter than three characters, the exception is caught, its trace
		// is printed and the untrimmed value is used. For example "12:30:45" becomes "12:30".
		try {
			// drop the last three characters of the draw time
			time=drawTime.substring(0,drawTime.length()-3);
		}catch (Exception e){
			e.printStackTrace();
		}
		return String.format("%s: %s",label,  time);
	}

}
