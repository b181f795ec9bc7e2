package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * Payload the server sends under this name; the app reads none of its fields.
 */
public class CountryResponse {
}
