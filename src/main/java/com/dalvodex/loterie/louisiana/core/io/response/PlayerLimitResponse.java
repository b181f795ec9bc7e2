/*
 * Gson target for the player-limits reply built by createJSONResponseForGetUserLimits: a numeric
 * "date" and a "response" array of PlayerLimits, bound by field name.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

public class PlayerLimitResponse extends JSONResponse {

    private long date;

    private PlayerLimits[] response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public PlayerLimits[] getResponse() {
        return response;
    }

    public void setResponse(PlayerLimits[] response) {
        this.response = response;
    }
}
