/*
 * Reply model pairing a long date with a CouponPlayerTrail payload on top of JSONResponse; its
 * accessors only read and write the two fields.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.CouponPlayerTrail;

public class CouponPlayerTrailResponse extends JSONResponse {

    private long date;

    private CouponPlayerTrail response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public CouponPlayerTrail getResponse() {
        return response;
    }

    public void setResponse(CouponPlayerTrail response) {
        this.response = response;
    }
}
