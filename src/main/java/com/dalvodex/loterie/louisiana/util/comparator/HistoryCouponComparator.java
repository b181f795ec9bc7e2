package com.dalvodex.loterie.louisiana.util.comparator;

import com.dalvodex.loterie.louisiana.core.model.game.LoterieCouponSummary;

import java.util.Comparator;

public class HistoryCouponComparator implements Comparator<LoterieCouponSummary> {

	public HistoryCouponComparator() {
		super();
	}

	/**
	 * Ascending by coupon date when both dates are set.
	 */
	@Override
	public int compare(LoterieCouponSummary coupon_first,
			LoterieCouponSummary coupon_second) {
		// Any null date makes the first argument sort lower, even when both are null, so
		// compare(a, b) and compare(b, a) can both give -1.
		if(coupon_first.getCouponDate()!=null && coupon_second.getCouponDate()!=null){
			return coupon_first.getCouponDate().compareTo(coupon_second.getCouponDate());
		}else{
			return -1;
		}
		

	}
}
