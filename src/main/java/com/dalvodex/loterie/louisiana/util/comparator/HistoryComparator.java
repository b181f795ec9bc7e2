/*
 * Orders coupons by their date value read as a Long, smallest first, so dates 20 and 100 compare
 * numerically as 20 before 100, not as text.
 */
package com.dalvodex.loterie.louisiana.util.comparator;

import com.dalvodex.loterie.louisiana.core.model.game.Coupon;

import java.util.Comparator;

public class HistoryComparator implements Comparator<Coupon> {

	public HistoryComparator() {
		super();
	}
	
	@Override
    public int compare(Coupon coupon1, Coupon coupon2) {
        Long long1 = Long.valueOf(coupon1.date);
        Long long2 = Long.valueOf(coupon2.date);
                
        return long1.compareTo(long2);
    }

}
