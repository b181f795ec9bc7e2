/*
 * Reply model pairing a long date with a CouponFavoriteList payload on top of JSONResponse; its
 * getters and setters only read and write the fields.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.CouponFavoriteList;

public class CouponFavoriteListResponse extends JSONResponse {

    private long date;

    private CouponFavoriteList response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public CouponFavoriteList getResponse() {
        return response;
    }

    public void setResponse(CouponFavoriteList response) {
        this.response = response;
    }
}
