/*
 * Stores one scanned ticket's identifiers, draw range and amounts, and converts it to and from a
 * JSON object with the same capitalized keys, such as "GameId". The date field is neither written
 * nor read, so after a round trip it is 0.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import org.json.JSONException;
import org.json.JSONObject;

public class ScannedTicket {

    public String barcode;
    public String internalBarcode;
    public int gameId;
    public int status;
    public long firstDrawNumber;
    public long endDrawNumber;
    public int remainingDraws;
    public double gross;
    public double net;
    public double refund;
    public double tax;
    public double cost;
    public long date;

    /**
     * A failing put, such as one given a NaN gross amount, throws JSONException. The exception is
     * caught, so the object comes back without that key or any key after it. A null barcode just
     * leaves its key out.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("Barcode", barcode);
            object.put("InternalBarcode", internalBarcode);
            object.put("GameId", gameId);
            object.put("Status", status);
            object.put("FirstDrawNumber", firstDrawNumber);
            object.put("EndDrawNumber", endDrawNumber);
            object.put("RemainingDraws", remainingDraws);
            object.put("Gross", gross);
            object.put("Net", net);
            object.put("Refund", refund);
            object.put("Tax", tax);
            object.put("Cost", cost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Reads keys in order and stops at the first missing or unconvertible one, catching the error.
     * For example, with "Status" absent, the barcode, internal barcode and game id are set and the
     * later fields stay 0. A null obj throws NullPointerException, which is not caught.
     */
    public static ScannedTicket fromJSONObject(JSONObject obj) {
        ScannedTicket object = new ScannedTicket();
        try {
            object.barcode = obj.getString("Barcode");
            object.internalBarcode = obj.getString("InternalBarcode");
            object.gameId = obj.getInt("GameId");
            object.status = obj.getInt("Status");
            object.firstDrawNumber = obj.getLong("FirstDrawNumber");
            object.endDrawNumber = obj.getLong("EndDrawNumber");
            object.remainingDraws = obj.getInt("RemainingDraws");
            object.gross = obj.getDouble("Gross");
            object.net = obj.getDouble("Net");
            object.refund = obj.getDouble("Refund");
            object.tax = obj.getDouble("Tax");
            object.cost = obj.getDouble("Cost");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
