/*
 * Reply model exposing the created User through one public field.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.User;

public class CreateUserResponse extends JSONResponse {

    public User user;
}
