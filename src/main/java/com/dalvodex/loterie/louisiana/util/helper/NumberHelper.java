/*
 * Converts lottery number ids between a digit for a given position and an id offset into that
 * position's block of ten. It also finds which block an id belongs to, formats longs with US
 * grouping, and builds quick-pick ids. getQuatroNumbers and getQuatroRealNumbers change the Number
 * objects in place and return the same list, and they undo each other only for ids that
 * getQuatroNumbers shifted. getTextPickNumber removes the block offset using the game and
 * position, and leaves ids outside the expected range unchanged.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.util.Statics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NumberHelper {

	/**
	 * Only ids below 10 are shifted, by 1, 11, 21 or 31 for index 0 to 3, so id 3 at index 2
	 * becomes 24. Ids of 10 or more and other indexes are left alone.
	 */
	public static ArrayList<Number> getQuatroNumbers(ArrayList<Number> quatroReal) {
		for (Number number : quatroReal) {
			if(number.id < 10) {
				switch (number.index) {
					case 0 : {
						number.id = number.id + 1;
					}break;
					case 1 : {
						number.id = number.id + 11;
					}break;
					case 2 : {
						number.id = number.id + 21;
					}break;
					case 3 : {
						number.id = number.id + 31;
					}break;
				}
			}
		}
		return quatroReal;
	}

	/**
	 * Unlike getQuatroNumbers this subtracts without checking the id, so it must only get ids that
	 * were already shifted; 24 at index 2 returns to 3.
	 */
	public static ArrayList<Number> getQuatroRealNumbers(ArrayList<Number> quatroReal) {
		for (Number number : quatroReal) {
			switch (number.index) {
				case 0 : {
					number.id = number.id - 1;
				}break;
				case 1 : {
					number.id = number.id - 11;
				}break;
				case 2 : {
					number.id = number.id - 21;
				}break;
				case 3 : {
					number.id = number.id - 31;
				}break;
			}
		}
		return quatroReal;
	}

    /**
     * Uses the leading decimal digit as the block index when the id has two or more digits, so 27
     * gives 2 and any single-digit id gives 0.
     */
    public static int getPick4Index(long id) {
        String str = "" + id;
        int index = 0;
        if(str.length() > 1)
            index = Integer.parseInt(str.substring(0,1));

        // the last id of each block of ten belongs to the previous index
        if(index == 1  && id == 10)
            index = 0;
        if(index == 2  && id == 20)
            index = 1;
        if(index == 3  && id == 30)
            index = 2;
        if(index == 4  && id == 40)
            index = 3;

        return index;
    }
    /**
     * US grouping gives 1234567 as "1,234,567".
     */
    public static String FormattedNumber(Long number)
    {
        NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        return formatter.format(number);
    }

    /**
     * Same offset as getQuatroNumbers: Id 3 at position i=2 gives 3 + 20 + 1 = 24.
     */
    public static long getPick3_4TextQp(long Id, int i){
        return Id + 10*i + 1;
    }

    /**
     * For index 1 to 4 an id inside that index's block loses the block's start, so 25 at index 2
     * gives 4, while 25 at index 1 comes back as 25. At index 0 only 10 is rewritten, to 9.
     */
    public static long getTextPickNumber(long Id, int index, int gameId)
    {
        // Pick 4 covers indexes 0-3 and Pick 3 covers 0-2. Any other game also accepts index 4
        // (ids 41-50).
        if (gameId==Statics.PICK_4) //PICK 4
        {
            switch (index)
            {
                case 0:
                    if (Id==10){
                        Id = Id - 1;
                    }
                    break;
                case 1:
                    if (Id<=20 && Id>=11){
                        Id = Id - 11;
                    }
                    break;
                case 2:
                    if (Id<=30 && Id>=21){
                        Id = Id - 21;
                    }
                    break;
                case 3:
                    if (Id<=40 && Id>=31){
                        Id = Id - 31;
                    }
                    break;
            }
        }
        else if (gameId==Statics.PICK_3) //Pick3
        {
            switch (index)
            {
                case 0:
                    if (Id==10){
                        Id = Id - 1;
                    }
                    break;
                case 1:
                    if (Id<=20 && Id>=11){
                        Id = Id - 11;
                    }
                    break;
                case 2:
                    if (Id<=30 && Id>=21){
                        Id = Id - 21;
                    }
                    break;
            }
        }
        else
        {
            switch (index)
            {
                case 0:
                    if (Id==10){
                        Id = Id - 1;
                    }
                    break;
                case 1:
                    if (Id<=20 && Id>=11){
                        Id = Id - 11;
                    }
                    break;
                case 2:
                    if (Id<=30 && Id>=21){
                        Id = Id - 21;
                    }
                    break;
                case 3:
                    if (Id<=40 && Id>=31){
                        Id = Id - 31;
                    }
                    break;
                case 4:
                    if (Id<=50 && Id>=41){
                        Id = Id - 41;
                    }
                    break;
            }
        }
        return Id;
    }

}
