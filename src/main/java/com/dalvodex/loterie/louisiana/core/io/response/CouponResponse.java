/*
 * Reply model holding a long date and an MLCoupon payload on top of JSONResponse, with accessors
 * that only read and write them.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.MLCoupon;

public class CouponResponse extends JSONResponse {

    private long date;

    private MLCoupon response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public MLCoupon getResponse() {
        return response;
    }

    public void setResponse(MLCoupon response) {
        this.response = response;
    }
}
