/*
 * Extends JSONResponse with a long date and a RafflesAdvModel payload, each exposed through a
 * plain getter and setter.
 */
package com.dalvodex.loterie.louisiana.core.model.game.response;

import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.game.RafflesAdvModel;

/**
 * @noinspection unused
 */
public class RafflesAdvancedResponse extends JSONResponse {

    /**
     * Primitive long, so a date never set reads as 0, not null.
     */
    private long date;
    private RafflesAdvModel response;

    public RafflesAdvancedResponse() {
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public RafflesAdvModel getResponse() {
        return response;
    }

    public void setResponse(RafflesAdvModel response) {
        this.response = response;
    }
}
