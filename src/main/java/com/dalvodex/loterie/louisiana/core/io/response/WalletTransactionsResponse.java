/*
 * Gson target for createJSONResponseForGetWalletTransactions: "date" plus a Transactions
 * "response"; any exception during parsing yields an instance with date 0 and a null response.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.Transactions;

public class WalletTransactionsResponse extends JSONResponse {
    private long date;
    private Transactions response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Transactions getResponse() {
        return response;
    }

    public void setResponse(Transactions response) {
        this.response = response;
    }
}
