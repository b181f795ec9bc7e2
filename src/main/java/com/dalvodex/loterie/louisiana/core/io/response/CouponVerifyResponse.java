/*
 * Reply model pairing a long date with a CouponVerifyInformation payload on top of JSONResponse;
 * its getters and setters only read and write the fields.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.CouponVerifyInformation;

public class CouponVerifyResponse extends JSONResponse {

    private long date;

    private CouponVerifyInformation response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public CouponVerifyInformation getResponse() {
        return response;
    }

    public void setResponse(CouponVerifyInformation response) {
        this.response = response;
    }
}
