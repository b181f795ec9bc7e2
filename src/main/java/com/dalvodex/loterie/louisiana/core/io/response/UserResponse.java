/*
 * Shared Gson target of createJSONResponseForGetUser and createJSONResponseForGetUserExclusion,
 * binding "date" and a UserInformation "response"; a failed parse returns it with date 0 and
 * response null.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;

public class UserResponse extends JSONResponse {

    private long date;

    private UserInformation response;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public UserInformation getResponse() {
        return response;
    }

    public void setResponse(UserInformation response) {
        this.response = response;
    }
}
