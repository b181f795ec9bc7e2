/*
 * Extends JSONResponse with a long date and a PassiveRaffles payload, exposed through matching
 * getters and setters.
 */
package com.dalvodex.loterie.louisiana.core.model.game.response;

import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.game.PassiveRaffles;

/**
 * @noinspection unused
 */
public class RafflesResponse extends JSONResponse {

    /**
     * A missing date reads as 0, because the field is a primitive long.
     */
    private long date;
    private PassiveRaffles response;

    public RafflesResponse() {
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public PassiveRaffles getResponse() {
        return response;
    }

    public void setResponse(PassiveRaffles response) {
        this.response = response;
    }
}
