/*
 * Holds a game's next-draw details as strings. Only the column price is readable: it is parsed
 * from its string form and divided by a shared constant.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.core.util.Statics;

import java.util.ArrayList;

public class NextDrawGame {
	 private String drawNumber;
     private String virtualDrawNumber;
     private String mainGameCode;
     private String gameCode;
     private String columnPrice;
     private String deadline;
     private String originalDeadline;
     private ArrayList<String> columnPrices;
     private String gameStateId;
     
     public long getColumnPrice() {
    		try {
    			long cent = Long.parseLong(columnPrice);
    			// The division runs in double and the cast truncates toward zero. A null or
    			// non-numeric price makes parseLong throw; that is printed and 0 is returned.
    			return (long) ((double) cent / Statics.DIVIDENT_INT);
    		} catch (Exception e) {
    			e.printStackTrace();
    			return 0;
    		}
    }
}
