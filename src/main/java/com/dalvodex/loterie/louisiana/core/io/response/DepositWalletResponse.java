/*
 * Deposit reply model with a long date and a DepositTransaction payload, reached through plain
 * getters and setters.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.game.DepositTransaction;

public class DepositWalletResponse extends JSONResponse {

    private long date;

    /**
     * Gson reads the JSON key "response" into depositWallet, so the field can be renamed without
     * changing the JSON it maps.
     */
    @SerializedName("response")
    private DepositTransaction depositWallet;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public DepositTransaction getDepositWallet() {
        return depositWallet;
    }

    public void setDepositWallet(DepositTransaction depositWallet) {
        this.depositWallet = depositWallet;
    }
}
