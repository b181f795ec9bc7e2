package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.game.DepositWallet;

public class DepositWalletResponse extends JSONResponse {

    private long date;

    /**
     * The JSON "response" key maps onto this field, so renaming the Java field does not change
     * parsing.
     */
    @SerializedName("response")
    private DepositWallet depositWallet;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public DepositWallet getDepositWallet() {
        return depositWallet;
    }

    public void setDepositWallet(DepositWallet depositWallet) {
        this.depositWallet = depositWallet;
    }
}
