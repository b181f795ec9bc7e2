/*
 * Gson target for createJSONResponseForGetWalletBalance, binding "date" and a WalletBalance
 * "response"; that factory catches nothing, so a syntax error reaches the caller instead of
 * producing an empty instance.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.WalletBalance;

public class WalletBalanceResponse extends JSONResponse {


    private long date;
    private WalletBalance response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public WalletBalance getResponse() {
        return response;
    }

    public void setResponse(WalletBalance response) {
        this.response = response;
    }

}
