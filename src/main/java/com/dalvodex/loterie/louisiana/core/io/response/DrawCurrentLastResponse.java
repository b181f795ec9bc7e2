/*
 * Reply model pairing a long date with a DrawCurrentLast payload on top of JSONResponse; its
 * accessors only read and write the fields.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.DrawCurrentLast;

public class DrawCurrentLastResponse extends JSONResponse {

    private long date;

    private DrawCurrentLast response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public DrawCurrentLast getResponse() {
        return response;
    }

    public void setResponse(DrawCurrentLast response) {
        this.response = response;
    }
}
