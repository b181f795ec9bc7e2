/*
 * Reply model for a single draw looked up by number, holding a long date and an MLDraw.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.MLDraw;

public class DrawByDrawNumberResponse extends JSONResponse {

    private long date;

    private MLDraw response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns the stored draw only when getResultsAsNumbers() is non-null, and null otherwise; the
     * draw itself must already be set, because it is dereferenced without a check.
     */
    public MLDraw getResponse() {
        MLDraw mlDraw = this.response;
        if (mlDraw.getResultsAsNumbers() != null)
            return mlDraw;
        return null;
    }

    public void setResponse(MLDraw response) {
        this.response = response;
    }
}
