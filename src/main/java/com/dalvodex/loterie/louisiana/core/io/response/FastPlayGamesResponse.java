/*
 * Reply model holding a long date and a list of FastPlayGame entries; the getter returns the
 * stored list itself rather than a copy.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.FastPlayGame;

import java.util.ArrayList;

public class FastPlayGamesResponse extends JSONResponse {

    private long date;

    private ArrayList<FastPlayGame> response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public ArrayList<FastPlayGame> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<FastPlayGame> response) {
        this.response = response;
    }
}
