/*
 * Gson target for createJSONResponseForRequestPassword, binding "date" as a long and "response" as
 * ResetPasswordInformation; after a parse failure the factory returns it with date 0 and a null
 * response.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.ResetPasswordInformation;

public class ResetPasswordResponse extends JSONResponse {

    private long date;

    private ResetPasswordInformation response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public ResetPasswordInformation getResponse() {
        return response;
    }

    public void setResponse(ResetPasswordInformation response) {
        this.response = response;
    }
}
