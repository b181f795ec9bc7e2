/*
 * Extends JSONResponse with a private long date and a boolean response, neither of which has a
 * getter or setter here.
 */
package com.dalvodex.loterie.louisiana.core.model.game.response;

import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

/**
 * @noinspection unused
 */
public class ExpiredPasswordResponse extends JSONResponse {

    private long date;

    private boolean response;

    public ExpiredPasswordResponse() {
    }
}
