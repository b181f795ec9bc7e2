/*
 * Gson target for createJSONResponseForPostDepositVoucher; @SerializedName maps the reply's
 * "response" key into voucherDeposit, so its accessors are named after that field instead of
 * getResponse.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.game.VoucherDeposit;

public class VoucherDepositResponse extends JSONResponse {

    private long date;

    @SerializedName("response")
    private VoucherDeposit voucherDeposit;

    public VoucherDeposit getVoucherDeposit() {
        return voucherDeposit;
    }

    public void setVoucherDeposit(VoucherDeposit voucherDeposit) {
        this.voucherDeposit = voucherDeposit;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
