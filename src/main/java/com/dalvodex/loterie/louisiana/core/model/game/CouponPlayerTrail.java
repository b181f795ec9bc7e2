/*
 * Wraps a list of LoterieCouponSummary entries; the list starts null and is returned by the stored
 * reference.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class CouponPlayerTrail {
	private ArrayList<LoterieCouponSummary> items;

	public ArrayList<LoterieCouponSummary> getLoterieCouponSummary() {
		return items;
	}

	public void setLoterieCouponSummary(ArrayList<LoterieCouponSummary> items) {
		this.items = items;
	}
}
