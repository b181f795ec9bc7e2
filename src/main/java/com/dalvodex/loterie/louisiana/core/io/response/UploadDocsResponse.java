/*
 * Same shape as UserResponse: a numeric "date" and a "response" object bound to UserInformation by
 * field name when Gson deserializes it.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;

public class UploadDocsResponse extends JSONResponse {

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
