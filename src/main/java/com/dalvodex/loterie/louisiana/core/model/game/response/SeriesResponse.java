/*
 * Extends JSONResponse with a long date and a PassiveSeries payload, exposed through matching
 * getters and setters.
 */
package com.dalvodex.loterie.louisiana.core.model.game.response;

import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.game.PassiveSeries;

/**
 * @noinspection unused
 */
public class SeriesResponse extends JSONResponse {

    /**
     * Being a primitive long, date defaults to 0 when it is never assigned.
     */
    private long date;
    private PassiveSeries response;

    public SeriesResponse() {
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public PassiveSeries getResponse() {
        return response;
    }

    public void setResponse(PassiveSeries response) {
        this.response = response;
    }
}
