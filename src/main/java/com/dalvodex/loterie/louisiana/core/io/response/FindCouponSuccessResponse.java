package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccess;

/**
 * The answer to a ticket check, in the {date, response} envelope.
 */
public class FindCouponSuccessResponse extends JSONResponse {
    /**
     * Read only through the getters; nothing in this class sets the fields.
     */
    private long date;
    private FindCouponSuccess response;

    public long getDate() {
        return date;
    }

    public FindCouponSuccess getResponse() {
        return response;
    }
}
