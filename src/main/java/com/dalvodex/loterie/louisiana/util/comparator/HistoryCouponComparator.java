/*
 * Orders coupon summaries by ascending coupon date, using the date's own compareTo, with null
 * dates placed first.
 */
package com.dalvodex.loterie.louisiana.util.comparator;

import com.dalvodex.loterie.louisiana.core.model.game.LoterieCouponSummary;

import java.util.Comparator;

public class HistoryCouponComparator implements Comparator<LoterieCouponSummary> {

	public HistoryCouponComparator() {
		super();
	}

	@Override
	public int compare(LoterieCouponSummary coupon_first,
			LoterieCouponSummary coupon_second) {
		// A missing date sorts before any set date; two missing dates compare equal.
		if(coupon_first.getCouponDate()!=null && coupon_second.getCouponDate()!=null){
			// Both dates are set, so their natural order decides, and an earlier date gives a
			// negative result.
			return coupon_first.getCouponDate().compareTo(coupon_second.getCouponDate());
		}else if(coupon_first.getCouponDate()==null && coupon_second.getCouponDate()==null){
			return 0;
		}else if(coupon_first.getCouponDate()==null){
			return -1;
		}else{
			return 1;
		}
		

	}
}
