/*
 * Gson target for the last-draw prizes reply; the "date" key is kept as text in serverTimestamp
 * and "response" maps to PrizesLastDraw.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.game.PrizesLastDraw;

public class PrizesLastDrawResponse extends JSONResponse {

    @SerializedName("date")
    private String serverTimestamp;

    @SerializedName("response")
    private PrizesLastDraw response;


    public PrizesLastDraw getResponse() {
        return response;
    }

    public void setResponse(PrizesLastDraw response) {
        this.response = response;
    }

    /**
     * Parses the stored text on every call; a null, non-numeric or out-of-range value yields 0.
     * For example, "12345" gives 12345 and "abc" gives 0.
     */
    public long getServerTimestamp() {
        long tmpServerTimestamp;
        try {
            tmpServerTimestamp = Long.parseLong(serverTimestamp);
        } catch (Exception e) {
            tmpServerTimestamp = 0;
        }

        return tmpServerTimestamp;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }
}
