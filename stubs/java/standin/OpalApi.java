/*
 * Handles signed JSON POST calls by checking the method, then the signature, then any status
 * queued with failNext (used once), before parsing the body and dispatching on the path after the
 * endpoint prefix inside a lock on the class, where runtime errors give 400 with their message.
 * Unknown endpoints give 404. Devices must first be stored through android/save/json, since the
 * token, preference, push, user, event and inbox-fetch endpoints reject unknown entity ids with
 * 406. The static maps and lists are shared by every handler instance. The public static methods
 * let other code post inbox messages, queue failures and inspect stored state, with device, user
 * and message lookups returning deep copies.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the push and analytics server of the OPAL SDK (its endpoints/v2 API), served at
 * /opal/. Every call is a signed JSON POST: the Authorization header is
 * appKey=Base64(HMAC-SHA256(secret, host:port + path + body)), checked against the application
 * the app registers in LoterieLouisianaApplication.initOpal. It keeps devices (with their push
 * token, preferences, push state and active user), users, reported events and inbox messages,
 * and answers from them. Its state is one per process, like one server's database.
 */
public class OpalApi implements HttpHandler {

    /** The applications this server knows: key and secret, as the app passes them to the SDK. */
    private static final Map<String, String> APPLICATIONS = Map.of("OP_application_key", "OP_application_secret");
    private static final String PREFIX = "/opal/endpoints/v2/";

    private static final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final List<JsonObject> events = new ArrayList<>();
    private static final List<JsonObject> messages = new ArrayList<>();
    private static final Map<String, Integer> failures = new LinkedHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
            } else if (!signed(exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestHeaders().getFirst("Host") + path + body)) {
                status = 401;
            } else if (failing(path)) {
                status = failures.remove(path.substring(PREFIX.length()));
            } else {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                synchronized (OpalApi.class) {
                    status = answer(path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path, request, answer);
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            answer.addProperty("error", String.valueOf(e.getMessage()));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean signed(String authorization, String signed) {
        if (authorization == null || authorization.indexOf('=') < 0) return false;
        String key = authorization.substring(0, authorization.indexOf('='));
        String secret = APPLICATIONS.get(key);
        if (secret == null) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(authorization.substring(key.length() + 1));
        } catch (Exception e) {
            return false;
        }
    }

    private static synchronized boolean failing(String path) {
        return path.startsWith(PREFIX) && failures.containsKey(path.substring(PREFIX.length()));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The device of a request; 406 when the entity was never saved here. */
    private static JsonObject device(JsonObject request) {
        JsonObject device = devices.get(str(request, "entity_id"));
        if (device == null) throw new NotAcceptable();
        return device;
    }

    private static class NotAcceptable extends RuntimeException {
    }

    private static int answer(String endpoint, JsonObject request, JsonObject answer) {
        try {
            switch (endpoint) {
                case "android/save/json": {
                    String entity = str(request, "entity_id");
                    if (entity == null) return 400;
                    JsonObject device = devices.containsKey(entity) ? devices.get(entity) : new JsonObject();
                    long createdAt = device.has("createdAt") ? device.get("createdAt").getAsLong() : now();
                    for (Map.Entry<String, JsonElement> field : request.entrySet()) device.add(field.getKey(), field.getValue());
                    device.addProperty("createdAt", createdAt);
                    devices.put(entity, device);
                    answer.addProperty("createdAt", createdAt);
                    JsonObject features = new JsonObject();
                    features.addProperty("push", 1);
                    features.addProperty("report_usage", 1);
                    features.addProperty("macro_location", 1);
                    JsonObject configuration = new JsonObject();
                    configuration.add("features", features);
                    answer.add("configuration", configuration);
                    return 200;
                }
                case "android/push/token/update/json":
                    device(request).addProperty("push_id", str(request, "push_id"));
                    return 200;
                case "android/preferences/save/json":
                    device(request).add("tags", request.getAsJsonArray("tags"));
                    return 200;
                case "android/push/enable/json":
                case "android/push/disable/json":
                    device(request).addProperty("push_enabled", endpoint.contains("enable/"));
                    return 200;
                case "user/activate/json":
                case "user/activate-anonymous/json": {
                    JsonObject device = device(request);
                    String userId = str(request, "user_id");
                    if (userId == null) return 400;
                    JsonObject user = users.computeIfAbsent(userId, k -> new JsonObject());
                    user.addProperty("anonymous", endpoint.contains("anonymous"));
                    user.addProperty("entity_id", str(request, "entity_id"));
                    device.addProperty("user_id", userId);
                    return 200;
                }
                case "events/report/json": {
                    JsonArray reported = request.getAsJsonArray("events");
                    if (reported == null) return 400;
                    for (JsonElement e : reported) {
                        JsonObject event = e.getAsJsonObject();
                        if (str(event, "action") == null || str(event, "event_id") == null) return 400;
                        device(event);
                    }
                    for (JsonElement e : reported) events.add(e.getAsJsonObject());
                    return 200;
                }
                case "inbox/fetch/json": {
                    JsonObject device = device(request);
                    String userId = str(request, "user_id");
                    JsonArray list = new JsonArray();
                    for (JsonObject message : messages) {
                        if (owns(message, str(device, "entity_id"), userId)) list.add(message.deepCopy());
                    }
                    answer.addProperty("server_time", now());
                    answer.add("messages", list);
                    return 200;
                }
                case "inbox/read/json":
                case "inbox/delete/json": {
                    String key = endpoint.startsWith("inbox/read") ? "read" : "deleted";
                    JsonArray results = new JsonArray();
                    for (JsonElement e : request.getAsJsonArray(key)) {
                        JsonObject item = e.getAsJsonObject();
                        String campaign = str(item, "campaign_id");
                        boolean done = false;
                        for (JsonObject message : messages) {
                            if (campaign != null && campaign.equals(str(message, "campaign_id"))
                                    && owns(message, str(item, "entity_id"), str(item, "user_id"))) {
                                message.addProperty(key.equals("read") ? "readAt" : "deletedAt", now());
                                done = true;
                            }
                        }
                        JsonObject result = new JsonObject();
                        result.addProperty("id", campaign);
                        result.addProperty("status", done);
                        results.add(result);
                    }
                    answer.add(key, results);
                    return 200;
                }
                default:
                    return 404;
            }
        } catch (NotAcceptable e) {
            return 406;
        }
    }

    private static boolean owns(JsonObject message, String entityId, String userId) {
        JsonObject owner = message.getAsJsonObject("owner");
        String id = str(owner, "id");
        return "user".equals(str(owner, "type")) ? id.equals(userId) : id.equals(entityId);
    }

    /**
     * A campaign posts an inbox message to a user (ownerType "user") or a device ("device", by
     * entity id); the message holds the fields the inbox answers (title, text, url, ...).
     */
    public static synchronized void addMessage(String ownerType, String ownerId, JsonObject message) {
        JsonObject owner = new JsonObject();
        owner.addProperty("type", ownerType);
        owner.addProperty("id", ownerId);
        message.add("owner", owner);
        if (!message.has("createdAt")) message.addProperty("createdAt", now());
        messages.add(message);
    }

    /** The saved device with this entity id, with its active user_id, or null. */
    public static synchronized JsonObject device(String entityId) {
        JsonObject device = devices.get(entityId);
        return device == null ? null : device.deepCopy();
    }

    /** The user with this id (anonymous, entity_id), or null. */
    public static synchronized JsonObject user(String userId) {
        JsonObject user = users.get(userId);
        return user == null ? null : user.deepCopy();
    }

    /** The inbox message of this campaign (with its owner, readAt and deletedAt), or null. */
    public static synchronized JsonObject message(String campaignId) {
        return messages.stream().filter(m -> campaignId.equals(str(m, "campaign_id"))).findFirst().map(JsonObject::deepCopy).orElse(null);
    }

    /** Every event reported so far. */
    public static synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** The next signed call of the endpoint (such as events/report/json) fails with this status, as a failing server's would. */
    public static synchronized void failNext(String endpoint, int status) {
        failures.put(endpoint, status);
    }
}
