/*
 * Reply model for a list of draws with a long date, whose getter hands back only the draws that
 * have numeric results.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.MLDraw;

import java.util.ArrayList;

public class DrawConsecutiveResponse extends JSONResponse {

    private long date;

    private ArrayList<MLDraw> response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Builds a new list on each call and leaves the stored list untouched. From three draws whose
     * middle one has null results, it returns the first and third in order, and it returns an
     * empty list if none qualify. The stored list must be non-null.
     */
    public ArrayList<MLDraw> getResponse() {
        ArrayList<MLDraw> responseArrayList = new ArrayList<>();
        for (MLDraw mlDraw : this.response) {
            if (mlDraw.getResultsAsNumbers() != null) {
                responseArrayList.add(mlDraw);
            }
        }
        return responseArrayList;
    }

    public void setResponse(ArrayList<MLDraw> response) {
        this.response = response;
    }
}
