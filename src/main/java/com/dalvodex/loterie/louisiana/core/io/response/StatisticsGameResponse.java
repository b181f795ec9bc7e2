/*
 * Result of createJSONResponseForStatistics, which fills both public fields by hand; response is
 * null when parsing failed.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

public class StatisticsGameResponse extends JSONResponse {

    public long date;
    public StatisticsResponse response;


    public StatisticsGameResponse() {
    }

    public StatisticsResponse getResponse() {
        return this.response;
    }


}
