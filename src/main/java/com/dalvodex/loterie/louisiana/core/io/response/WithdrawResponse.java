/*
 * A JSONResponse subclass with no fields and an empty constructor.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

public class WithdrawResponse extends JSONResponse {

    public WithdrawResponse() {

    }

}
