/*
 * Gson target for createJSONResponseForStores: "date" plus a "response" list of Store; on a parse
 * error the factory returns this type with date 0 and a null list.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.Store;

import java.util.ArrayList;

public class StoresResponse extends JSONResponse {

    private long date;

    private ArrayList<Store> response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public ArrayList<Store> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<Store> response) {
        this.response = response;
    }
}
