/*
 * Gson target for createJSONResponseForGetWithdrawOptions, holding the reply's date and a list of
 * withdrawal options.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.game.WithdrawOption;

import java.util.ArrayList;

public class WithdrawOptionsResponse extends JSONResponse {

    private long date;

    /**
     * Binds the JSON "response" array to this list; if the key is absent the list stays null, not
     * empty.
     */
    @SerializedName("response")
    private ArrayList<WithdrawOption> withdrawOptions;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public ArrayList<WithdrawOption> getWithdrawOptions() {
        return withdrawOptions;
    }

    public void setWithdrawOptions(ArrayList<WithdrawOption> withdrawOptions) {
        this.withdrawOptions = withdrawOptions;
    }
}
