/*
 * Parcelable draw whose results come as one comma-separated string. Its helper methods split that
 * string and reshape it for display, sharing and favorites, and getStringDate formats drawDate
 * with a day suffix. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.comparator.NumberComparator;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class MLDraw implements Parcelable
{
	public String id;
	public int drawNumber;
	public long columnPrice;
	public long drawDate;
	public int status;
	public long salesStart;
	public long salesEnd;
	public boolean winnersLoaded;
	public long totalColumns;
	public long totalColumns1;
	public String results;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public int getDrawNumber()
	{
		return drawNumber;
	}

	public void setDrawNumber(int drawNumber)
	{
		this.drawNumber = drawNumber;
	}

	public long getColumnPrice()
	{
		return columnPrice;
	}

	public void setColumnPrice(long columnPrice)
	{
		this.columnPrice = columnPrice;
	}

	public long getDrawDate()
	{
		return drawDate;
	}

	public void setDrawDate(long drawDate)
	{
		this.drawDate = drawDate;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public long getSalesStart()
	{
		return salesStart;
	}

	public void setSalesStart(long salesStart)
	{
		this.salesStart = salesStart;
	}

	public long getSalesEnd()
	{
		return salesEnd;
	}

	public void setSalesEnd(long salesEnd)
	{
		this.salesEnd = salesEnd;
	}

	public boolean isWinnersLoaded()
	{
		return winnersLoaded;
	}

	public void setWinnersLoaded(boolean winnersLoaded)
	{
		this.winnersLoaded = winnersLoaded;
	}

	public long getTotalColumns()
	{
		return totalColumns;
	}

	public void setTotalColumns(long totalColumns)
	{
		this.totalColumns = totalColumns;
	}

	public long getTotalColumns1()
	{
		return totalColumns1;
	}

	public void setTotalColumns1(long totalColumns1)
	{
		this.totalColumns1 = totalColumns1;
	}

	public String getResults()
	{
		return results;
	}

	public String getChileLotoResults(){
		StringBuilder result=new StringBuilder("");
		// When results is empty by UtilitiesHelper.isEmpty, an empty string is returned, not null.
		if(!UtilitiesHelper.isEmpty(results)){
			String[] results1 = results.split(",");
			for (int i = 0; i < results1.length; i++) {
				// Only the first seven values are kept, with no comma after the seventh. For
				// example "1,2,3,4,5,6,7,8" becomes "1,2,3,4,5,6,7".
				if(i<7) {
					result.append(results1[i]).append(i == 6 ? "" : ",");
				}
			}
		}
		return result.toString();
	}

	public void setResults(String results)
	{
		this.results = results;
	}

	public ArrayList<Number> getResultsAsNumbers()
	{
		// Returns null rather than an empty list when results is empty. Each value goes through
		// Long.parseLong, so a non-numeric entry, or a space after a comma, throws
		// NumberFormatException.
		if (!UtilitiesHelper.isEmpty(results))
		{
			String[] results1 = results.split(",");
			ArrayList<Number> result = new ArrayList<Number>();
			for (int i = 0; i < results1.length; i++)
			{
				Number number = new Number();
				number.id = Long.parseLong(results1[i]);
				result.add(number);
			}
			return result;
		}
		else
		{
			return null;
		}
	}

	public ArrayList<Number> getResultsAsNumbers(int mGameId)
	{
		if (!UtilitiesHelper.isEmpty(results))
		{
			String[] results1 = results.split(",");
			ArrayList<Number> result = new ArrayList<Number>();
			// position from the end of the special number in games 5172 and 5189
			int indexExtra =2;
			// For MEGA_MILLIONS with exactly six values, the special number is the last one.
			// Otherwise it is second from the end, for example index 5 of seven values.
			if (mGameId == Statics.MEGA_MILLIONS && results1.length == 6)
			{
				indexExtra = 1;
			}else{
				indexExtra = 2;
			}
			for (int i = 0; i < results1.length; i++)
			{
				Number number = new Number();
				number.id = Long.parseLong(results1[i]);
				if (mGameId == Statics.POWERBALL || mGameId == Statics.MEGA_MILLIONS)
				{
					if (i == results1.length - indexExtra)
					{
						number.isSpecial = true;
					}
				}
				result.add(number);
			}
			//sorting numbers
			if (mGameId == Statics.POWERBALL || mGameId== Statics.MEGA_MILLIONS )
			{
				// Sorting the subList view reorders the backing list in place, and only for the
				// leading values: with seven values and offset 2, indices 0 to 4 are sorted and
				// the tail keeps its order.
				Collections.sort(result.subList(0, result.size() - indexExtra), new NumberComparator());
			}else if (mGameId == Statics.LOTO || mGameId == Statics.EASY_5 )
			{
				// LOTO and EASY_5 sort the whole list. Other games keep the draw order.
				Collections.sort(result, new NumberComparator());
			}
			return result;
		}
		else
		{
			return null;
		}
	}

	public String getResultsForSharing(int gameId)
	{
		if (!UtilitiesHelper.isEmpty(results))
		{
			String[] results1 = results.split(",");
			String result = "";
			// The last two values are taken as extras and the rest fill resultData by index, so at
			// least two values are needed.
			String[] resultData = new String[results1.length-2];
			String[] resultExtraData = new String[2];
			for (int i = 0; i < results1.length; i++)
			{
				if (i == results1.length-2  ){
					if(gameId== Statics.POWERBALL ){
						resultExtraData[0] = " PB: " + results1[i];
					}else if(gameId== Statics.MEGA_MILLIONS ){
						resultExtraData[0] = " MB: " + results1[i];
					}
				}else if(i == results1.length -1 ){
					if(gameId== Statics.POWERBALL || gameId== Statics.MEGA_MILLIONS){
						resultExtraData[1] = results1[i]+"X";
					}
				}else{
					resultData[i] = results1[i];
				}
			}
			if (gameId == Statics.POWERBALL || gameId == Statics.MEGA_MILLIONS)
			{
				// Example: "1,2,3,4,5,6,2" for POWERBALL gives "1-2-3-4-5 PB: 6 2X". Other games
				// join every value, extras included, with dashes.
				result = TextUtils.join("-", resultData) + resultExtraData[0] + " " + resultExtraData[1];
			}else{
				result = TextUtils.join("-", results1);
			}
			return  result;
		}
		else
		{
			return null;
		}
	}

	public String getStringDate()
	{
		Calendar drawCalendar = Calendar.getInstance();
		drawCalendar.setTimeInMillis(getDrawDate());
		// The day of month is pulled out as text with pattern d and passed to
		// DateHelper.getDaySuffix. The literal % in the format pattern is then replaced by that
		// result.
		String drawDay = DateHelper.getDaySuffix(Integer.valueOf(Integer.parseInt(DateHelper.parseTimestamp(new Date(getDrawDate()), "d"))));
		String datestring = DateFormat.format("EEE, MMM d%, yyyy", drawCalendar).toString();
		return datestring.replace("%", drawDay);
	}

	/**
	 * Parses the values the same way as getResultsAsNumbers() but tags each Number with boardId
	 * and applies no sorting or special marking. It returns null on empty results.
	 */
	public ArrayList<Number> getResultsAsNumbersForFavorites(int boardId)
	{
		if (!UtilitiesHelper.isEmpty(results))
		{
			String[] results1 = results.split(",");
			ArrayList<Number> result = new ArrayList<Number>();
			for (int i = 0; i < results1.length; i++)
			{
				Number number = new Number();
				number.id = Long.parseLong(results1[i]);
				number.boardId = boardId;
				result.add(number);
			}
			return result;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Must mirror writeToParcel field for field. winnersLoaded is read as a byte, and any nonzero
	 * value means true.
	 */
	protected MLDraw(Parcel in)
	{
		id = in.readString();
		drawNumber = in.readInt();
		columnPrice = in.readLong();
		drawDate = in.readLong();
		status = in.readInt();
		salesStart = in.readLong();
		salesEnd = in.readLong();
		winnersLoaded = in.readByte() != 0;
		totalColumns = in.readLong();
		totalColumns1 = in.readLong();
		results = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int i)
	{
		out.writeString(id);
		out.writeInt(drawNumber);
		out.writeLong(columnPrice);
		out.writeLong(drawDate);
		out.writeInt(status);
		out.writeLong(salesStart);
		out.writeLong(salesEnd);
		out.writeByte((byte) (winnersLoaded ? 1 : 0));
		out.writeLong(totalColumns);
		out.writeLong(totalColumns1);
		out.writeString(results);
	}

	public static final Parcelable.Creator<MLDraw> CREATOR = new Parcelable.Creator<MLDraw>()
	{
		@Override
		public MLDraw createFromParcel(Parcel x)
		{
			return new MLDraw(x);
		}

		@Override
		public MLDraw[] newArray(int x)
		{
			return new MLDraw[x];
		}
	};
}
