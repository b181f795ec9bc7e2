/*
 * Gson target for createJSONResponseForUserRegister, binding "date" and a UserRegisterInformation
 * "response". That factory has no try block, so a malformed reply throws instead of yielding empty
 * defaults.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.UserRegisterInformation;

public class UserRegisterResponse extends JSONResponse {

    private long date;
    private UserRegisterInformation response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public UserRegisterInformation getResponse() {
        return response;
    }

    public void setResponse(UserRegisterInformation response) {
        this.response = response;
    }

}
