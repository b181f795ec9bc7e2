package com.dalvodex.loterie.louisiana.util.helper.weather;

/**
 * Handles access to Yahoo geo-location and weather services
 *
 */
public class YahooHelper {

    /**
     * App ID for Yahoo Geo-Location/Weather API
     */
    private static final String APP_ID = "YOUR_YAHOO_APP_ID";

    /**
     * Yahoo geo-location URL
     */
    public static final String LOCATION_URL = "http://where.yahooapis.com/v1/places.q('%s')?" +
            "appid=" + APP_ID +"&format=json";

    /**
     * Yahoo weather URL
     */
    public static final String WEATHER_URL = "https://query.yahooapis.com/v1/public/yql" +
            "?q=select * from weather.forecast where woeid=%s&format=json&callback=";

}
