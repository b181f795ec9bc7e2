/*
 * A JSONResponse subclass holding one public KinoStatistics field, with an empty no-argument
 * constructor.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.KinoStatistics;

public class KinoStatisticsResponse extends JSONResponse {

    public KinoStatistics kinoStatistics;

    public KinoStatisticsResponse() {
    }


}
