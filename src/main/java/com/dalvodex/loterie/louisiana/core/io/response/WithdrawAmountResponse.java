/*
 * Gson target for createJSONResponseForPostWithdraw, holding the reply's date and its withdrawal
 * payload.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.game.WithdrawResponseData;

public class WithdrawAmountResponse extends JSONResponse {

    private long date;

    /**
     * Maps the reply's "response" key to this field; without the annotation Gson would look for a
     * key named withdrawResponseData and leave this null.
     */
    @SerializedName("response")
    private WithdrawResponseData withdrawResponseData;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public WithdrawResponseData getWithdrawResponseData() {
        return withdrawResponseData;
    }

    public void setWithdrawResponseData(WithdrawResponseData withdrawResponseData) {
        this.withdrawResponseData = withdrawResponseData;
    }
}
