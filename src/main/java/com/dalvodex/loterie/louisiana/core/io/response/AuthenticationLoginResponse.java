/*
 * Login reply model that adds a long date and an AuthenticationLoginInformation payload to
 * JSONResponse, with plain getters and setters; when read with Gson, the field names match the
 * JSON keys "date" and "response".
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.AuthenticationLoginInformation;

public class AuthenticationLoginResponse extends JSONResponse {

    private long date;

    private AuthenticationLoginInformation response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public AuthenticationLoginInformation getResponse() {
        return response;
    }

    public void setResponse(AuthenticationLoginInformation response) {
        this.response = response;
    }
}
