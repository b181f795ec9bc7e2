/*
 * A JSONResponse subclass holding one public User field, with an empty constructor.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.User;

public class UpdateUserResponse extends JSONResponse {
    public User user;

    public UpdateUserResponse() {
    }
}
