/*
 * Extends JSONResponse with a long date and an MLCoupon payload, each with a plain getter and
 * setter.
 */
package com.dalvodex.loterie.louisiana.core.model.game.response;

import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.game.MLCoupon;

/**
 * @noinspection unused
 */
public class PlayCouponResponse extends JSONResponse {

    /**
     * As a primitive long, date reads 0 when never set, so an unset date cannot be told apart from
     * a real 0.
     */
    private long date;
    private MLCoupon response;

    public PlayCouponResponse() {
    }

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
