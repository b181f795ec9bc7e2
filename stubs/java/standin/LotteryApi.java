package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the lottery operator's mobile API server (BuildConfig.API_BASE_URL), the server
 * that RequestManager talks to. It keeps users, sessions, played coupons, favourites and wallet
 * balances in memory, and computes every answer from the request and the data files in its data
 * directory (users, draws with results and prizes, played coupons, stores, fast play games,
 * raffles); the game rules and the GUI configuration are the app's bundled assets/setup files.
 * Every answer is the envelope {date, response}; an error is {"error":{"errorMessage":"..."}}.
 */
public class LotteryApi implements HttpHandler {

    static final String COOKIE = com.dalvodex.loterie.louisiana.BuildConfig.LOGIN_COOKIE;
    static final TimeZone ZONE = TimeZone.getTimeZone("America/Chicago");

    private final Gson gson = new Gson();
    private final File data, assets;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    private final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    private final Map<String, JsonArray> favorites = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, JsonObject> instantTickets = new HashMap<>(), fastPlayTickets = new HashMap<>();
    private final JsonArray stores, fastPlay;
    private final JsonObject raffles, instantGames;
    private final Random random = new Random();
    private int nextId = 1;

    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public LotteryApi() {
        this("stubs/data", "src/main/assets");
    }

    public LotteryApi(String dataDir, String assetsDir) {
        data = new File(dataDir);
        assets = new File(assetsDir);
        for (JsonElement u : read("users.json").getAsJsonArray())
            users.put(u.getAsJsonObject().get("username").getAsString(), u.getAsJsonObject());
        for (JsonElement g : read("draws.json").getAsJsonObject().getAsJsonArray("games"))
            games.put(g.getAsJsonObject().get("gameId").getAsInt(), g.getAsJsonObject());
        for (JsonElement c : read("coupons.json").getAsJsonArray())
            coupons.put(c.getAsJsonObject().get("barcode").getAsString(), c.getAsJsonObject());
        stores = read("stores.json").getAsJsonArray();
        fastPlay = read("fastplay.json").getAsJsonArray();
        raffles = read("raffles.json").getAsJsonObject();
        JsonObject tickets = read("tickets.json").getAsJsonObject();
        instantGames = tickets.getAsJsonObject("instantGames");
        for (JsonElement t : tickets.getAsJsonArray("instant"))
            instantTickets.put(t.getAsJsonObject().get("barcode").getAsString(), t.getAsJsonObject());
        for (JsonElement t : tickets.getAsJsonArray("fastPlay"))
            fastPlayTickets.put(t.getAsJsonObject().get("barcode").getAsString(), t.getAsJsonObject());
    }

    private JsonElement read(String name) {
        return JsonParser.parseString(text(new File(data, name)));
    }

    private static String text(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String pair : raw.split("&"))
                    if (pair.contains("="))
                        query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            answer.addProperty("date", System.currentTimeMillis());
            answer.add("response", route(ex, path.split("/"), query, in));
        } catch (ApiError e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("Bad request: " + e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject error(String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("errorMessage", message);
        JsonObject error = new JsonObject();
        error.add("error", inner);
        return error;
    }

    private JsonElement route(HttpExchange ex, String[] p, Map<String, String> q, JsonObject in) {
        String route = String.join("/", p);
        boolean post = "POST".equals(ex.getRequestMethod());
        switch (route) {
            case "auth/login": return login(ex, in);
            case "auth/logout": sessions.remove(token(ex)); return new JsonObject();
            case "user": return post ? updateUser(user(ex), in) : publicUser(user(ex));
            case "user/password": return changePassword(user(ex), in);
            case "user/password/remind": return remind(in);
            case "user/password/reset": return reset(in);
            case "config/rules": return rules();
            case "config/gui": return JsonParser.parseString(text(new File(assets, "setup/GUIFormat.json")));
            case "fastplay/games": return activeFastPlay();
            case "coupons/verify": return verify(in);
            case "coupons": return play(user(ex), in);
            case "favorites": return post ? saveFavorites(user(ex), in) : favoriteList(user(ex));
            case "favorites/delete": return deleteFavorite(user(ex), in);
            case "wallet/balance": return balance(user(ex));
            case "stores": return storesNear(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")), Double.parseDouble(q.get("radius")));
            case "raffles/advanced": return rafflesAdvanced(in);
            case "raffles/series": return series(in.get("raffle").getAsString());
        }
        if (p.length == 2 && p[0].equals("coupons")) return coupon(user(ex), p[1]);
        if (p.length == 3 && p[0].equals("coupons") && p[1].equals("check")) return check(p[2]);
        if (p.length >= 3 && p[0].equals("games")) {
            JsonObject game = game(Integer.parseInt(p[1]));
            if (p.length == 3 && p[2].equals("statistics")) return statistics(game);
            if (p.length == 3 && p[2].equals("draws")) return q.containsKey("date") ? drawsUntil(game, q.get("date")) : lastDraws(game, Integer.MAX_VALUE);
            if (p.length == 4 && p[3].equals("current-last")) return currentLast(game);
            if (p.length == 4) return draw(game, Integer.parseInt(p[3]));
            if (p.length == 5 && p[4].equals("prizes")) return prizes(game, Integer.parseInt(p[3]));
        }
        throw new ApiError(404, "Unknown request " + ex.getRequestMethod() + " " + route);
    }

    // ---- users

    private static String token(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null)
            for (String part : header.split(";"))
                if (part.trim().startsWith(COOKIE + "="))
                    return part.trim().substring(COOKIE.length() + 1);
        return null;
    }

    private JsonObject user(HttpExchange ex) {
        String name = sessions.get(token(ex));
        if (name == null) throw new ApiError(401, "Please log in first");
        return users.get(name);
    }

    private JsonElement login(HttpExchange ex, JsonObject in) {
        JsonObject user = users.get(in.get("username").getAsString());
        if (user == null || !user.get("password").getAsString().equals(in.get("password").getAsString()))
            throw new ApiError(401, "Invalid username or password");
        if (user.has("temporary") && user.get("temporary").getAsBoolean())
            throw new ApiError(522, "Your password is temporary, please choose a new one");
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("username").getAsString());
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
        JsonObject r = new JsonObject();
        r.addProperty("username", user.get("username").getAsString());
        return r;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject r = user.deepCopy();
        for (String secret : new String[]{"password", "birthdate", "balance", "temporary"}) r.remove(secret);
        return r;
    }

    private JsonElement updateUser(JsonObject user, JsonObject in) {
        for (String key : new String[]{"phoneNumber", "mobileNumber", "address"})
            if (in.has(key)) user.add(key, in.get(key));
        return publicUser(user);
    }

    private JsonElement changePassword(JsonObject user, JsonObject in) {
        if (!user.get("password").getAsString().equals(in.get("OldPassword").getAsString()))
            throw new ApiError(400, "The current password is not correct");
        user.addProperty("password", newPassword(in.get("NewPassword").getAsString()));
        return new JsonObject();
    }

    private static String newPassword(String password) {
        if (password.length() < 6) throw new ApiError(400, "The new password must have at least 6 characters");
        return password;
    }

    private JsonElement remind(JsonObject in) {
        JsonObject user = users.get(in.get("username").getAsString());
        if (user == null || !user.get("birthdate").getAsString().equals(in.get("birthdate").getAsString()))
            throw new ApiError(404, "No account matches this username and birth date");
        String temporary = Integer.toString(100000 + random.nextInt(900000));
        user.addProperty("password", temporary);
        user.addProperty("temporary", true);
        System.out.println("LotteryApi: temporary password for " + user.get("username").getAsString() + ": " + temporary);
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        return r;
    }

    private JsonElement reset(JsonObject in) {
        JsonObject user = users.get(in.get("username").getAsString());
        if (user == null || !user.get("password").getAsString().equals(in.get("currentPassword").getAsString()))
            throw new ApiError(400, "The current password is not correct");
        user.addProperty("password", newPassword(in.get("newPassword").getAsString()));
        user.addProperty("temporary", false);
        user.addProperty("changePasswordAtLogin", false);
        return new com.google.gson.JsonPrimitive(true);
    }

    private JsonElement balance(JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("balance", user.get("balance").getAsString());
        r.addProperty("withdrawableBalance", user.get("balance").getAsInt());
        return r;
    }

    // ---- configuration

    private JsonElement rules() {
        JsonObject config = JsonParser.parseString(text(new File(assets, "setup/GameRulesConfig.json"))).getAsJsonObject();
        File js = new File(assets, "validation/function.js");
        if (js.exists())
            config.addProperty("directives", Base64.getEncoder().encodeToString(text(js).getBytes(StandardCharsets.UTF_8)));
        return config;
    }

    private JsonObject gameRules(int gameId) {
        for (JsonElement c : rules().getAsJsonObject().getAsJsonArray("gameRulesConfiguration"))
            if (c.getAsJsonObject().get("gameId").getAsInt() == gameId) return c.getAsJsonObject();
        throw new ApiError(404, "Unknown game " + gameId);
    }

    private JsonElement activeFastPlay() {
        JsonArray r = new JsonArray();
        for (JsonElement g : fastPlay)
            if (g.getAsJsonObject().get("until").getAsLong() > System.currentTimeMillis()) {
                JsonObject game = g.getAsJsonObject().deepCopy();
                game.remove("until");
                r.add(game);
            }
        return r;
    }

    // ---- draws

    private JsonObject game(int gameId) {
        JsonObject game = games.get(gameId);
        if (game == null) throw new ApiError(404, "Unknown game " + gameId);
        return game;
    }

    private static JsonArray drawsOf(JsonObject game) {
        return game.getAsJsonArray("draws");
    }

    private static JsonObject mlDraw(JsonObject game, JsonObject d) {
        JsonObject r = new JsonObject();
        r.addProperty("id", game.get("gameId").getAsInt() + "-" + d.get("drawNumber").getAsInt());
        r.addProperty("drawNumber", d.get("drawNumber").getAsInt());
        r.addProperty("columnPrice", game.get("columnPrice").getAsLong());
        r.addProperty("drawDate", d.get("drawDate").getAsLong());
        r.addProperty("status", d.has("results") ? 5 : 1);
        r.addProperty("salesStart", d.get("drawDate").getAsLong() - game.get("intervalHours").getAsLong() * 3600000L);
        r.addProperty("salesEnd", d.get("drawDate").getAsLong() - 600000L);
        r.addProperty("winnersLoaded", d.has("results"));
        if (d.has("results")) r.addProperty("results", d.get("results").getAsString());
        return r;
    }

    private JsonArray lastDraws(JsonObject game, int count) {
        JsonArray r = new JsonArray();
        JsonArray draws = drawsOf(game);
        for (int i = draws.size() - 1; i >= 0 && r.size() < count; i--) r.add(mlDraw(game, draws.get(i).getAsJsonObject()));
        return r;
    }

    private JsonArray drawsUntil(JsonObject game, String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(ZONE);
            long end = format.parse(date).getTime() + 24 * 3600000L;
            JsonArray r = new JsonArray();
            for (JsonElement d : lastDraws(game, Integer.MAX_VALUE))
                if (d.getAsJsonObject().get("drawDate").getAsLong() < end && r.size() < 10) r.add(d);
            return r;
        } catch (java.text.ParseException e) {
            throw new ApiError(400, "Bad date " + date);
        }
    }

    private static JsonObject storedDraw(JsonObject game, int drawNumber) {
        for (JsonElement d : drawsOf(game))
            if (d.getAsJsonObject().get("drawNumber").getAsInt() == drawNumber) return d.getAsJsonObject();
        return null;
    }

    private JsonElement draw(JsonObject game, int drawNumber) {
        JsonObject d = storedDraw(game, drawNumber);
        if (d == null) throw new ApiError(404, "There is no draw number " + drawNumber);
        return mlDraw(game, d);
    }

    /** The next draw: the last stored draw moved on by whole draw intervals until it is ahead of now. */
    private static JsonObject nextDraw(JsonObject game) {
        JsonObject last = drawsOf(game).get(drawsOf(game).size() - 1).getAsJsonObject();
        long interval = game.get("intervalHours").getAsLong() * 3600000L;
        long steps = Math.max(1, (System.currentTimeMillis() - last.get("drawDate").getAsLong()) / interval + 1);
        JsonObject next = new JsonObject();
        next.addProperty("drawNumber", last.get("drawNumber").getAsInt() + steps);
        next.addProperty("drawDate", last.get("drawDate").getAsLong() + steps * interval);
        next.addProperty("jackpot", last.get("jackpot").getAsLong() + steps * game.get("jackpotStep").getAsLong());
        return next;
    }

    private JsonElement currentLast(JsonObject game) {
        JsonObject next = nextDraw(game);
        JsonObject current = mlDraw(game, next);
        current.addProperty("columnPrice", game.get("columnPrice").getAsString());
        current.addProperty("jackpot", next.get("jackpot").getAsLong());
        current.addProperty("jackpotAmountGuaranteed", next.get("jackpot").getAsLong());
        current.add("additionalJackpots", new JsonArray());
        JsonObject g = new JsonObject();
        g.addProperty("drawNumber", next.get("drawNumber").getAsString());
        g.addProperty("gameCode", game.get("gameId").getAsString());
        g.addProperty("gameStateId", game.get("gameId").getAsString());
        g.addProperty("columnPrice", game.get("columnPrice").getAsString());
        g.addProperty("deadline", Long.toString(next.get("drawDate").getAsLong() - 600000L));
        current.add("game", g);
        JsonObject r = new JsonObject();
        r.add("current", current);
        r.add("last", lastDraws(game, 1));
        return r;
    }

    private JsonElement prizes(JsonObject game, int drawNumber) {
        JsonObject d = storedDraw(game, drawNumber);
        if (d == null || !d.has("results")) throw new ApiError(404, "There are no prizes for draw " + drawNumber);
        JsonArray prizes = new JsonArray();
        JsonArray table = game.getAsJsonArray("prizes");
        for (int i = 0; i < table.size(); i++) {
            JsonObject category = table.get(i).getAsJsonObject();
            long amount = prizeAmount(game, d, category);
            JsonObject prize = new JsonObject(), id = new JsonObject();
            id.addProperty("categoryCd", category.get("categoryCd").getAsInt());
            prize.add("id", id);
            prize.addProperty("winners", d.getAsJsonArray("winners").get(i).getAsInt());
            prize.addProperty("winningAmount", amount);
            prize.addProperty("divident", amount);
            prize.addProperty("jackpot", category.get("amount").getAsLong() == 0 ? amount : 0);
            prizes.add(prize);
        }
        JsonObject last = mlDraw(game, d);
        last.addProperty("jackpotAmount", d.get("jackpot").getAsString());
        last.add("prizes", prizes);
        last.add("original", prizes);
        JsonObject r = new JsonObject();
        r.add("last", last);
        return r;
    }

    private static long prizeAmount(JsonObject game, JsonObject draw, JsonObject category) {
        long amount = category.get("amount").getAsLong();
        return amount == 0 ? draw.get("jackpot").getAsLong() : amount;
    }

    /** Main numbers then the extra ball of a result or board set, as plain numbers (pick games: digits). */
    private static List<Integer> numbers(String results, int from, int count) {
        String[] parts = results.split(",");
        List<Integer> r = new ArrayList<>();
        for (int i = from; i < from + count && i < parts.length; i++) r.add(Integer.parseInt(parts[i].trim()));
        return r;
    }

    private JsonElement statistics(JsonObject game) {
        JsonArray panels = new JsonArray();
        boolean pick = game.get("pick").getAsBoolean();
        int mainCount = game.get("mainCount").getAsInt();
        panels.add(panel(game, 1, pick ? 0 : 1, game.get("mainMax").getAsInt(), 0, mainCount));
        if (game.get("extraCount").getAsInt() > 0)
            panels.add(panel(game, 2, 1, game.get("extraMax").getAsInt(), mainCount, 1));
        JsonObject r = new JsonObject();
        r.add("panels", panels);
        return r;
    }

    /** For each number: how many stored draws hold it (repeats), and how many draws ago it last came (delay). */
    private static JsonObject panel(JsonObject game, int panelId, int min, int max, int from, int count) {
        JsonArray draws = drawsOf(game), statistics = new JsonArray();
        for (int n = min; n <= max; n++) {
            int repeats = 0, delay = -1;
            for (int i = draws.size() - 1; i >= 0; i--)
                if (numbers(draws.get(i).getAsJsonObject().get("results").getAsString(), from, count).contains(n)) {
                    repeats++;
                    if (delay < 0) delay = draws.size() - 1 - i;
                }
            JsonObject item = new JsonObject();
            item.addProperty("number", n);
            item.addProperty("repeats", repeats);
            item.addProperty("delay", delay < 0 ? draws.size() : delay);
            statistics.add(item);
        }
        JsonObject panel = new JsonObject();
        panel.addProperty("panelId", panelId);
        panel.add("statistics", statistics);
        return panel;
    }

    // ---- coupons

    /**
     * Checks each group against the game rules' boards and returns the coupon's cost in cents, as
     * the rules' script (validation/function.js) prices it: the group's game type's cost, else the
     * column cost, times the bet, a Combo's orders and a system's columns.
     */
    private long cost(JsonObject coupon) {
        long total = 0;
        for (JsonElement g : coupon.getAsJsonArray("games")) {
            JsonObject game = g.getAsJsonObject();
            JsonObject rules = gameRules(gameIdOf(game));
            JsonArray boards = rules.getAsJsonArray("panels").get(0).getAsJsonObject().getAsJsonArray("boards");
            JsonArray groups = game.getAsJsonArray("groups");
            if (groups == null || groups.size() == 0) throw new ApiError(400, "The coupon has no numbers");
            for (JsonElement gr : groups) {
                JsonObject group = gr.getAsJsonObject(), type = gameType(rules, intOf(group, "gameType"));
                long columns = 1;
                for (JsonElement b : group.getAsJsonArray("boards")) columns *= checkBoard(boards, rules.getAsJsonArray("availableSystems"), b.getAsJsonObject());
                if (type != null && "Combo".equals(type.get("gameTypeName").getAsString()))
                    columns *= orders(group.getAsJsonArray("boards").get(0).getAsJsonObject().getAsJsonArray("numbers"));
                boolean typeCost = type != null && type.has("gameTypeCost") && type.get("gameTypeCost").getAsDouble() != 0;
                long perColumn = Math.round((typeCost ? type.get("gameTypeCost") : rules.get("costPerColumn")).getAsDouble() * 100);
                total += perColumn * Math.max(1, intOf(group, "multiplier")) * columns;
            }
            if (game.has("secondaryGameId") && rules.has("secondaryGameCost"))
                total += Math.round(rules.get("secondaryGameCost").getAsDouble() * 100) * groups.size();
            total *= Math.max(1, intOf(game, "multiDraws"));
        }
        return total;
    }

    /** The game type of that number in the rules' panel's list, else in the game's; null when none. */
    private static JsonObject gameType(JsonObject rules, int gameType) {
        JsonElement types = rules.getAsJsonArray("panels").get(0).getAsJsonObject().get("availableGameTypes");
        if (types == null || !types.isJsonArray()) types = rules.get("availableGameTypes");
        if (types != null && types.isJsonArray())
            for (JsonElement t : types.getAsJsonArray())
                if (t.getAsJsonObject().get("gameType").getAsInt() == gameType) return t.getAsJsonObject();
        return null;
    }

    /** The distinct orders of a Pick column's digits: the plays a Combo stands for. */
    private static long orders(JsonArray digits) {
        Map<Integer, Integer> counts = new HashMap<>();
        long orders = 1;
        for (int i = 0; i < digits.size(); i++) orders = orders * (i + 1) / counts.merge(digits.get(i).getAsInt(), 1, Integer::sum);
        return orders;
    }

    /** What the verify and the play request both carry of a coupon: each game's id and draws, each group's bet and numbers. */
    private static String playKey(JsonObject coupon) {
        StringBuilder key = new StringBuilder();
        for (JsonElement g : coupon.getAsJsonArray("games")) {
            key.append(gameIdOf(g.getAsJsonObject())).append('x').append(intOf(g.getAsJsonObject(), "multiDraws"));
            for (JsonElement group : g.getAsJsonObject().getAsJsonArray("groups")) {
                key.append(';').append(intOf(group.getAsJsonObject(), "multiplier"));
                for (JsonElement b : group.getAsJsonObject().getAsJsonArray("boards")) key.append(b.getAsJsonObject().get("numbers"));
            }
        }
        return key.toString();
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static int gameIdOf(JsonObject game) {
        return game.has("gameStateId") ? game.get("gameStateId").getAsInt() : game.get("gameId").getAsInt();
    }

    /** Returns the columns the board stands for: a system's when its numbers are a system's count. */
    private static int checkBoard(JsonArray rulesBoards, JsonArray systems, JsonObject board) {
        for (JsonElement r : rulesBoards) {
            JsonObject rules = r.getAsJsonObject();
            if (rules.get("boardId").getAsInt() != board.get("boardId").getAsInt()) continue;
            JsonArray numbers = board.getAsJsonArray("numbers");
            boolean pick = "Pick".equalsIgnoreCase(rules.get("boardType").getAsString());
            int columns = 1;
            if (systems != null && "Normal".equalsIgnoreCase(rules.get("boardType").getAsString()))
                for (JsonElement sy : systems)
                    if (sy.getAsJsonObject().get("systemType").getAsInt() == numbers.size()) columns = sy.getAsJsonObject().get("systemTypeColumns").getAsInt();
            int min = pick ? 0 : rules.get("minimumNumber").getAsInt(), max = pick ? 9 : rules.get("maximumNumber").getAsInt();
            if (columns == 1 && (numbers.size() < rules.get("minimumUserSelections").getAsInt() || numbers.size() > rules.get("maximumUserSelections").getAsInt()))
                throw new ApiError(400, "Board " + rules.get("boardName").getAsString() + " needs " + rules.get("minimumUserSelections").getAsString() + " numbers");
            Set<Integer> seen = new HashSet<>();
            for (JsonElement n : numbers)
                if (n.getAsInt() < min || n.getAsInt() > max || !(seen.add(n.getAsInt()) || pick))
                    throw new ApiError(400, "Number " + n + " is not allowed on board " + rules.get("boardName").getAsString());
            return columns;
        }
        throw new ApiError(400, "Unknown board " + board.get("boardId"));
    }

    private JsonElement verify(JsonObject in) {
        JsonObject r = new JsonObject();
        long cost = cost(in);
        verified.put(playKey(in), cost);
        r.addProperty("couponCost", Long.toString(cost));
        r.add("games", played(in, false).getAsJsonArray("games"));
        return r;
    }

    /** The coupon as stored: each game under its gameId, first draw fixed to the next draw. */
    private JsonObject played(JsonObject in, boolean keep) {
        JsonObject coupon = new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement g : in.getAsJsonArray("games")) {
            JsonObject game = g.getAsJsonObject().deepCopy();
            int gameId = gameIdOf(game);
            game.remove("gameStateId");
            game.remove("@class");
            game.addProperty("gameId", gameId);
            game.addProperty("multiDraws", Math.max(1, intOf(game, "multiDraws")));
            game.addProperty("firstDraw", nextDraw(game(gameId)).get("drawNumber").getAsInt());
            out.add(keep ? game : withParticipations(game));
        }
        coupon.add("games", out);
        return coupon;
    }

    private JsonElement play(JsonObject user, JsonObject in) {
        // The play request has no game types: the cost verified for the same coupon, else its column price.
        long cost = verified.getOrDefault(playKey(in), cost(in));
        long balance = user.get("balance").getAsLong();
        if (balance < cost) throw new ApiError(402, "Your balance is too low to play this coupon");
        JsonObject coupon = played(in, true);
        String barcode;
        do {
            barcode = String.format("%05d%015d", gameIdOf(coupon.getAsJsonArray("games").get(0).getAsJsonObject()), Math.abs(random.nextLong() % 1000000000000000L));
        } while (coupons.containsKey(barcode));
        coupon.addProperty("owner", user.get("username").getAsString());
        coupon.addProperty("barcode", barcode);
        coupon.addProperty("couponCost", cost);
        coupon.addProperty("couponDate", System.currentTimeMillis());
        coupons.put(barcode, coupon);
        user.addProperty("balance", balance - cost);
        return view(coupon);
    }

    private JsonObject withParticipations(JsonObject game) {
        JsonObject g = game.deepCopy();
        JsonObject data = game(g.get("gameId").getAsInt());
        JsonArray participations = new JsonArray();
        int first = g.get("firstDraw").getAsInt();
        long interval = data.get("intervalHours").getAsLong() * 3600000L;
        JsonObject next = nextDraw(data);
        for (int n = first; n < first + g.get("multiDraws").getAsInt(); n++) {
            JsonObject stored = storedDraw(data, n);
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("drawNumber", n);
                stored.addProperty("drawDate", next.get("drawDate").getAsLong() + (n - next.get("drawNumber").getAsInt()) * interval);
            }
            JsonObject draw = mlDraw(data, stored), p = new JsonObject(), status = new JsonObject();
            draw.addProperty("id", n);
            // The app reads these as ints (CouponDraw), which dates in milliseconds overflow.
            for (String key : new String[]{"columnPrice", "salesStart", "salesEnd"}) draw.remove(key);
            status.addProperty("status", stored.has("results") ? 2 : 1);
            p.addProperty("participationId", nextId++);
            p.addProperty("gameId", data.get("gameId").getAsInt());
            p.add("participationStatus", status);
            p.add("draw", draw);
            participations.add(p);
        }
        g.add("participations", participations);
        g.addProperty("firstDrawDate", participations.get(0).getAsJsonObject().getAsJsonObject("draw").get("drawDate").getAsLong());
        g.addProperty("lastDrawDate", participations.get(participations.size() - 1).getAsJsonObject().getAsJsonObject("draw").get("drawDate").getAsLong());
        g.remove("firstDraw");
        return g;
    }

    /** The coupon as the app reads it (MLCoupon). */
    private JsonObject view(JsonObject coupon) {
        JsonObject r = coupon.deepCopy();
        r.remove("owner");
        JsonArray games = new JsonArray();
        for (JsonElement g : coupon.getAsJsonArray("games")) games.add(withParticipations(g.getAsJsonObject()));
        r.add("games", games);
        JsonObject status = new JsonObject();
        status.addProperty("status", 1);
        r.add("couponStatus", status);
        return r;
    }

    private JsonElement coupon(JsonObject user, String id) {
        JsonObject coupon = coupons.get(id);
        if (coupon == null || !coupon.get("owner").getAsString().equals(user.get("username").getAsString()))
            throw new ApiError(404, "Coupon not found");
        return view(coupon);
    }

    /**
     * A sold instant ticket (FindCouponSuccessInstant), a Fast Play ticket (the draw ticket's shape,
     * won in its one draw) or a played coupon, whose columns are compared with the stored results
     * of the draws it played.
     */
    private JsonElement check(String barcode) {
        if (instantTickets.containsKey(barcode)) return instant(instantTickets.get(barcode));
        if (fastPlayTickets.containsKey(barcode)) {
            JsonObject ticket = fastPlayTickets.get(barcode), draw = ticket.getAsJsonObject("draw");
            int n = draw.get("drawNumber").getAsInt();
            return winnings(ticket.get("game").getAsInt(), n, n, false, draw.get("prize").getAsLong(), ticket.get("cost").getAsLong());
        }
        JsonObject coupon = coupons.get(barcode);
        if (coupon == null) throw new ApiError(404, "This ticket was not found, please check the barcode");
        JsonObject game = coupon.getAsJsonArray("games").get(0).getAsJsonObject();
        JsonObject data = game(game.get("gameId").getAsInt());
        int first = game.get("firstDraw").getAsInt(), last = first + game.get("multiDraws").getAsInt() - 1;
        long gross = 0;
        boolean pending = false;
        for (int n = first; n <= last; n++) {
            JsonObject draw = storedDraw(data, n);
            if (draw == null || !draw.has("results")) {
                pending = true;
                continue;
            }
            for (JsonElement group : game.getAsJsonArray("groups"))
                gross += winning(data, draw, group.getAsJsonObject()) * Math.max(1, intOf(group.getAsJsonObject(), "multiplier"));
        }
        return winnings(data.get("gameId").getAsInt(), first, last, pending, gross, coupon.get("couponCost").getAsLong());
    }

    /** A draw ticket's check as FindCouponSuccess reads it. */
    private static JsonObject winnings(int game, int first, int last, boolean pending, long gross, long cost) {
        JsonObject winnings = new JsonObject(), r = new JsonObject();
        winnings.addProperty("status", gross > 0 ? "Win" : pending ? "Pending" : "NoWin");
        winnings.addProperty("rDraw", pending ? 0 : last);
        winnings.addProperty("startDraw", first);
        winnings.addProperty("endDraw", last);
        winnings.add("amounts", amounts(gross));
        winnings.addProperty("cost", cost);
        r.addProperty("game", game);
        r.addProperty("subgameId", 0);
        r.add("winnings", winnings);
        return r;
    }

    /** An instant ticket's status code and the prize of its tier in its game (tier 0: none). */
    private JsonObject instant(JsonObject ticket) {
        int tier = ticket.get("tier").getAsInt();
        JsonObject prize = tier == 0 ? new JsonObject()
                : instantGames.getAsJsonObject(ticket.get("game").getAsString()).getAsJsonArray("prizes").get(tier - 1).getAsJsonObject();
        JsonObject r = new JsonObject();
        r.addProperty("game", ticket.get("game").getAsInt());
        r.addProperty("status", ticket.get("status").getAsInt());
        r.addProperty("tierLevel", tier);
        if (prize.has("description")) r.add("prizeDescription", prize.get("description"));
        r.add("amounts", amounts(prize.has("amount") ? prize.get("amount").getAsLong() : 0));
        return r;
    }

    private static JsonObject amounts(long gross) {
        JsonObject amounts = new JsonObject();
        amounts.addProperty("gross", gross);
        amounts.addProperty("net", gross);
        amounts.addProperty("refund", 0);
        amounts.addProperty("tax", 0);
        return amounts;
    }

    /** The prize in cents that one column wins in one draw. Pick games (digits in position order) win on all digits in order. */
    private static long winning(JsonObject data, JsonObject draw, JsonObject group) {
        int mainCount = data.get("mainCount").getAsInt();
        List<Integer> mainResult = numbers(draw.get("results").getAsString(), 0, mainCount);
        List<Integer> extraResult = numbers(draw.get("results").getAsString(), mainCount, data.get("extraCount").getAsInt());
        int main = 0, extra = 0;
        JsonArray boards = group.getAsJsonArray("boards");
        if (data.get("pick").getAsBoolean()) {
            List<Integer> digits = new ArrayList<>();
            for (JsonElement n : boards.get(0).getAsJsonObject().getAsJsonArray("numbers")) digits.add(n.getAsInt());
            main = digits.equals(mainResult) ? mainCount : 0;
        } else {
            for (JsonElement b : boards) {
                JsonObject board = b.getAsJsonObject();
                boolean isMain = board.get("boardId").getAsInt() == 1;
                for (JsonElement n : board.getAsJsonArray("numbers")) {
                    if (isMain && mainResult.contains(n.getAsInt())) main++;
                    if (!isMain && extraResult.contains(n.getAsInt())) extra++;
                }
            }
        }
        for (JsonElement c : data.getAsJsonArray("prizes")) {
            JsonObject category = c.getAsJsonObject();
            if (category.get("main").getAsInt() == main && category.get("extra").getAsInt() == extra)
                return prizeAmount(data, draw, category);
        }
        return 0;
    }

    // ---- favourites

    private JsonArray favoritesOf(JsonObject user) {
        return favorites.computeIfAbsent(user.get("username").getAsString(), k -> new JsonArray());
    }

    private JsonElement saveFavorites(JsonObject user, JsonObject in) {
        for (JsonElement c : in.getAsJsonArray("coupons")) {
            JsonObject coupon = c.getAsJsonObject().deepCopy();
            coupon.addProperty("favoriteId", Integer.toString(nextId++));
            favoritesOf(user).add(coupon);
        }
        return favoriteList(user);
    }

    private JsonElement favoriteList(JsonObject user) {
        JsonObject r = new JsonObject();
        r.add("coupons", favoritesOf(user));
        r.add("loterieNumbers", new JsonArray());
        r.add("loterieGameNumbers", new JsonArray());
        return r;
    }

    private JsonElement deleteFavorite(JsonObject user, JsonObject in) {
        JsonArray list = favoritesOf(user);
        for (int i = 0; i < list.size(); i++)
            if (in.has("favoriteId") && !in.get("favoriteId").isJsonNull()
                    && list.get(i).getAsJsonObject().get("favoriteId").getAsString().equals(in.get("favoriteId").getAsString())) {
                list.remove(i);
                return favoriteList(user);
            }
        throw new ApiError(404, "Favourite not found");
    }

    // ---- stores, raffles

    /** The stores within radius kilometres of the point, nearest first. */
    private JsonElement storesNear(double lat, double lng, double radius) {
        List<Object[]> near = new ArrayList<>();
        for (JsonElement s : stores) {
            JsonObject store = s.getAsJsonObject();
            double dLat = Math.toRadians(store.get("lat").getAsDouble() - lat), dLng = Math.toRadians(store.get("lng").getAsDouble() - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(store.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
            double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            if (km <= radius) near.add(new Object[]{km, store});
        }
        near.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
        JsonArray r = new JsonArray();
        for (Object[] n : near) r.add((JsonObject) n[1]);
        return r;
    }

    private JsonArray freeSeries(String raffle) {
        JsonArray r = new JsonArray();
        JsonArray sold = raffles.getAsJsonObject("sold").getAsJsonArray(raffle);
        for (int s = 1; s <= raffles.get("series").getAsInt(); s++)
            if (sold == null || !sold.contains(new com.google.gson.JsonPrimitive(s))) r.add(s);
        return r;
    }

    private JsonElement series(String raffle) {
        JsonObject r = new JsonObject();
        r.add("series", freeSeries(raffle));
        return r;
    }

    /** Up to limit raffle numbers ending in lastDigit (any digit when absent) that still have free series. */
    private JsonElement rafflesAdvanced(JsonObject in) {
        int digits = raffles.get("digits").getAsInt();
        int limit = in.has("limit") && !in.get("limit").isJsonNull() ? in.get("limit").getAsInt() : 1;
        String lastDigit = in.has("lastDigit") && !in.get("lastDigit").isJsonNull() ? in.get("lastDigit").getAsString() : "";
        JsonArray list = new JsonArray();
        int max = (int) Math.pow(10, digits);
        for (int tries = 0; list.size() < limit && tries < 1000; tries++) {
            String raffle = String.format("%0" + digits + "d", random.nextInt(max));
            if (!lastDigit.isEmpty()) raffle = raffle.substring(0, digits - lastDigit.length()) + lastDigit;
            JsonArray free = freeSeries(raffle);
            if (free.size() == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("raffle", raffle);
            item.add("series", free);
            list.add(item);
        }
        JsonObject r = new JsonObject();
        r.add("rafflesAdvanced", list);
        return r;
    }
}
