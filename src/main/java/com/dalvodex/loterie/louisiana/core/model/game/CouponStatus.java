package com.dalvodex.loterie.louisiana.core.model.game;

import java.io.Serializable;

/**
 * The numeric status the server gives a played coupon or participation.
 */
public class CouponStatus implements Serializable {
	/**
	 * Raw status code. This class gives no meaning to its values.
	 */
	private int status;

	public int getStatus() {
		return status;
	}
}
