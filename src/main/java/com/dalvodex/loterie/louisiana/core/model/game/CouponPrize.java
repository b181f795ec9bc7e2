/*
 * Stores the prize gross, net and refund amounts as text and converts each one on read into a
 * whole number scaled down by Statics.DIVIDENT_INT.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.core.util.Statics;

public class CouponPrize {
	private String gross;
	private String net;
	private String refund;
	private ApprovalStatus approvalStatus;
	private CreditType creditType;
	private Object giftDescription;

	public long getGross() {
		// Any exception returns 0, whether the text is null or has a decimal point. getNet and
		// getRefund follow the same rule.
		try {
			return Long.parseLong(gross) / Statics.DIVIDENT_INT;
		}catch (Exception e){
			return 0;
		}
	}

	public void setGross(String gross) {
		this.gross = gross;
	}

	public long getNet() {
		try {
			return Long.parseLong(net) / Statics.DIVIDENT_INT;
		}catch (Exception e){
			return 0;
		}
	}

	public void setNet(String net) {
		this.net = net;
	}

	public long getRefund() {
		try {
			return Long.parseLong(refund) / Statics.DIVIDENT_INT;
		}catch (Exception e){
			return 0;
		}
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}
	

	
}
