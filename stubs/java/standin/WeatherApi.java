/*
 * Answers weather queries from a fixed JSON file rather than live data: handle takes the q
 * parameter, matches the text='...' location against each entry's names, and builds the count and
 * results reply, converting to Celsius and kilometres when u='c'.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the weather service WeatherActivity calls (Yahoo's YQL weather.forecast query,
 * setting weather.api.url). It reads the location from the query's text='...' and the unit from
 * u='f' or u='c', and answers the readings of that location in stubs/data/weather.json (kept in
 * Fahrenheit, mph and miles) as query.results.channel. An unknown location gets count 0 and no
 * results, as the service did.
 */
public class WeatherApi implements HttpHandler {

    private static final Pattern TEXT = Pattern.compile("text='([^']*)'");
    private static final Pattern UNIT = Pattern.compile("u='([fc])'");

    private final JsonArray locations;

    public WeatherApi() {
        this("stubs/data/weather.json");
    }

    public WeatherApi(String dataFile) {
        try {
            locations = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("locations");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String q = "";
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                // Only q is read; a format parameter is ignored and the reply is always JSON,
                // whereas the public YQL service answered in XML unless format=json was given.
                if (pair.startsWith("q=")) q = URLDecoder.decode(pair.substring(2), "UTF-8");
            }
        }
        Matcher text = TEXT.matcher(q);
        Matcher unit = UNIT.matcher(q);
        String location = text.find() ? text.group(1) : "";
        JsonObject reading = find(location.trim().toLowerCase(Locale.US));

        JsonObject query = new JsonObject();
        query.addProperty("count", reading == null ? 0 : 1);
        query.add("results", reading == null ? null : results(reading, unit.find() && unit.group(1).equals("c")));
        JsonObject body = new JsonObject();
        body.add("query", query);

        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject find(String location) {
        for (JsonElement l : locations) {
            for (JsonElement name : l.getAsJsonObject().getAsJsonArray("names")) {
                if (!location.isEmpty() && name.getAsString().equals(location)) return l.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject results(JsonObject r, boolean celsius) {
        JsonObject condition = new JsonObject();
        condition.addProperty("temp", temperature(r, "temp", celsius));
        JsonObject forecast = new JsonObject();
        forecast.addProperty("low", temperature(r, "low", celsius));
        forecast.addProperty("high", temperature(r, "high", celsius));
        JsonArray forecasts = new JsonArray();
        forecasts.add(forecast);
        JsonObject item = new JsonObject();
        item.add("condition", condition);
        item.add("forecast", forecasts);

        JsonObject wind = new JsonObject();
        wind.addProperty("chill", temperature(r, "chill", celsius));
        wind.addProperty("speed", distance(r, "windSpeed", celsius));
        JsonObject atmosphere = new JsonObject();
        atmosphere.addProperty("humidity", String.valueOf(r.get("humidity").getAsInt()));
        atmosphere.addProperty("visibility", distance(r, "visibility", celsius));
        JsonObject astronomy = new JsonObject();
        astronomy.addProperty("sunrise", r.get("sunrise").getAsString());
        astronomy.addProperty("sunset", r.get("sunset").getAsString());

        JsonObject channel = new JsonObject();
        channel.add("item", item);
        channel.add("wind", wind);
        channel.add("atmosphere", atmosphere);
        channel.add("astronomy", astronomy);
        JsonObject results = new JsonObject();
        results.add("channel", channel);
        return results;
    }

    private static String temperature(JsonObject r, String key, boolean celsius) {
        double f = r.get(key).getAsDouble();
        return String.valueOf(Math.round(celsius ? (f - 32) * 5 / 9 : f));
    }

    /** Miles (and miles per hour) in the data; kilometres for metric units. */
    private static String distance(JsonObject r, String key, boolean metric) {
        double miles = r.get(key).getAsDouble();
        return String.valueOf(metric ? Math.round(miles * 1.609344 * 100) / 100.0 : miles);
    }
}
