/*
 * Extends JSONResponse with a long date and a TransactionDetails payload, each reached through a
 * plain getter and setter.
 */
package com.dalvodex.loterie.louisiana.core.model.game.response;

import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.game.TransactionDetails;

/**
 * @noinspection unused
 */
public class TransactionDetailsResponse extends JSONResponse {

    /**
     * The date cannot be null. As a primitive long it reads 0 until it is set.
     */
    private long date;
    private TransactionDetails response;

    public TransactionDetailsResponse() {
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public TransactionDetails getResponse() {
        return response;
    }

    public void setResponse(TransactionDetails response) {
        this.response = response;
    }
}
