package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccessInstant;

/**
 * The answer to a ticket check, in the {date, response} envelope.
 */
public class FindCouponSuccessResponseInstant extends JSONResponse {
    /**
     * Used for barcodes of 23 or 26 characters; see RequestManager.findCouponSuccess.
     */
    private long date;
    private FindCouponSuccessInstant response;

    public long getDate() {
        return date;
    }

    public FindCouponSuccessInstant getResponse() {
        return response;
    }
}
