package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.WalletTransactions;

/**
 * Gson maps "date" and "response" by these field names, so renaming either field breaks parsing.
 */
public class WalletTransactionsResponse extends JSONResponse {
    private long date;
    private WalletTransactions response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public WalletTransactions getResponse() {
        return response;
    }

    public void setResponse(WalletTransactions response) {
        this.response = response;
    }
}
