package com.dalvodex.loterie.louisiana.core.io.response;

/**
 * The answer to the payment methods call; the app reads none of it.
 */
public class PaymentMethodsResponse extends JSONResponse {
}
