// Stand-in for the health data server that the sync talks to (/lifetracker/1.0/...), served on 127.0.0.1.
package com.lge.health.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps, per user (the account server's user that issued the request's OAuth token, asked at its
 * /users/profile), the profile, each kind of record list
 * (activity, heartrate, stress, sleep, body, goal, track, motioncounter, glucose, bloodpressure,
 * bodytemperature, activityalarm, track/{start}/trackdetail), the contacts and the latest workout.
 * POST adds records (a record with the same timestamp and data source replaces the older one), GET
 * returns them in pages ($page_size, continued by the X-Lge-Page-Hint-Map header), DELETE removes
 * them. /ranking orders the user and the users among the user's contacts by the latest workout's
 * measurement. Errors are answered as {"errors":[{"errorCode", "message"}]}: 0003 for a token the
 * account server does not know (expired), 1001 for a user without a profile here, and any code set
 * by {@link #failNext}. Point the app at it with
 * RankingPreferenceUtils.setServerAddr(context, baseUrl()).
 */
public class LocalHealthServer {
    private static final String PREFIX = "/lifetracker/1.0";
    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    private final HttpServer mServer;
    private final String mAccounts;
    private final Gson mGson = new Gson();
    private final Map<String, JsonObject> mUsers = new HashMap<>();
    private final Map<String, Map<String, Map<String, JsonObject>>> mRecords = new HashMap<>();
    private final Map<String, List<JsonObject>> mContacts = new HashMap<>();
    private final Map<String, JsonObject> mWorkouts = new HashMap<>();
    private String mFailCode;

    /** accounts: the base URL of the account server whose tokens the app sends. */
    public LocalHealthServer(int port, String accounts) throws IOException {
        mAccounts = accounts;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        LocalHealthServer server = new LocalHealthServer(args.length > 1 ? Integer.parseInt(args[1]) : 0, args[0]);
        server.start();
        System.out.println("server address: " + server.baseUrl());
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The next request is answered with this error code. */
    public synchronized void failNext(String errorCode) {
        mFailCode = errorCode;
    }

    /** The profile that the server holds for a user. */
    public synchronized JsonObject profile(String user) {
        return mUsers.get(user);
    }

    /** The records of a kind that the server holds for a user. */
    public synchronized List<JsonObject> records(String user, String kind) {
        return new ArrayList<>(kindOf(user, kind).values());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        Map<String, String> headers = new HashMap<>();
        try {
            answer = answer(ex, headers);
        } catch (RuntimeException e) {
            status = 400;
            answer = error("1999", String.valueOf(e.getMessage()));
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        for (Map.Entry<String, String> h : headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String answer(HttpExchange ex, Map<String, String> headers) throws IOException {
        if (mFailCode != null) {
            String code = mFailCode;
            mFailCode = null;
            return error(code, "failed by the server");
        }
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(PREFIX)) {
            return error("0999", "unknown path " + path);
        }
        path = path.substring(PREFIX.length());
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        if (path.equals("/signaturekey")) {
            return result("signatureKey", UUID.randomUUID().toString());
        }
        String user = user(ex);
        if (user == null) {
            return error("0003", "token expired");
        }
        if (path.equals("/oauth1user")) {
            if (method.equals("GET")) {
                JsonObject profile = mUsers.get(user);
                return profile == null ? error("1001", "user not found") : wrap(profile);
            }
            if (method.equals("DELETE")) {
                mUsers.remove(user);
                return "{}";
            }
            JsonObject profile = mUsers.containsKey(user) ? mUsers.get(user) : new JsonObject();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                profile.add(e.getKey(), e.getValue());
            }
            mUsers.put(user, profile);
            return wrap(profile);
        }
        if (!mUsers.containsKey(user)) {
            return error("1001", "user not found");
        }
        String kind = path.substring("/oauth1user/".length());
        switch (kind) {
            case "contact":
                return contacts(user, method, body);
            case "measurement":
                mWorkouts.put(user, JsonParser.parseString(body).getAsJsonObject());
                return "{}";
            case "ranking":
                return ranking(user, query.get("measurement"));
            default:
                return records(user, kind, method, body, query, ex.getRequestHeaders().getFirst("X-Lge-Page-Hint-Map"), headers);
        }
    }

    private String records(String user, String kind, String method, String body, Map<String, String> query,
                           String hint, Map<String, String> headers) {
        String listName = kind.contains("/") ? "trackDetailList" : kind.equals("goal") ? "goalList" : listName(kind);
        Map<String, JsonObject> held = kindOf(user, kind);
        if (method.equals("DELETE")) {
            held.clear();
            return "{}";
        }
        if (method.equals("POST")) {
            JsonArray list = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray(listName);
            for (JsonElement each : list) {
                JsonObject item = each.getAsJsonObject();
                String time = item.has("timestamp") ? item.get("timestamp").getAsString()
                        : item.has("startTimestamp") ? item.get("startTimestamp").getAsString() : item.get("time").getAsString();
                held.put(time + "/" + (item.has("dataSource") ? item.get("dataSource").getAsString() : ""), item);
            }
            return "{}";
        }
        List<JsonObject> all = new ArrayList<>(held.values());
        int from = hint == null ? 0 : Integer.parseInt(hint);
        int size = query.containsKey("$page_size") ? Integer.parseInt(query.get("$page_size")) : all.size();
        int to = Math.min(all.size(), from + size);
        JsonArray page = new JsonArray();
        for (JsonObject item : all.subList(Math.min(from, to), to)) {
            page.add(item);
        }
        headers.put("X-Lge-Page-Hint-Map", String.valueOf(to));
        JsonObject result = new JsonObject();
        result.add(listName, page);
        return wrap(result);
    }

    private String contacts(String user, String method, String body) {
        List<JsonObject> held = mContacts.containsKey(user) ? mContacts.get(user) : new ArrayList<JsonObject>();
        mContacts.put(user, held);
        if (method.equals("DELETE")) {
            held.clear();
            return "{}";
        }
        JsonObject list = new JsonObject();
        JsonArray contacts = new JsonArray();
        if (!method.equals("GET") && body.length() > 0) {
            if (method.equals("PUT")) {
                held.clear();
            }
            for (JsonElement each : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("contacts")) {
                JsonObject contact = each.getAsJsonObject();
                contact.addProperty("id", UUID.randomUUID().toString());
                contact.addProperty("creationTime", String.valueOf(System.currentTimeMillis()));
                contact.addProperty("modifiedTime", String.valueOf(System.currentTimeMillis()));
                held.add(contact);
            }
        }
        for (JsonObject contact : held) {
            contacts.add(contact);
        }
        list.add("contacts", contacts);
        return method.equals("GET") ? list.toString() : wrap(list);
    }

    /** The user first without times, then each contact that is a user of this server. */
    private String ranking(String user, String measurement) {
        final String key = measurement == null || measurement.isEmpty() ? "steps" : measurement;
        List<JsonObject> entries = new ArrayList<>();
        JsonObject own = new JsonObject();
        own.add("contact", contactOf(mUsers.get(user)));
        own.add("measurement", workoutOf(user));
        entries.add(own);
        List<JsonObject> contacts = mContacts.containsKey(user) ? mContacts.get(user) : new ArrayList<JsonObject>();
        for (JsonObject contact : contacts) {
            for (Map.Entry<String, JsonObject> other : mUsers.entrySet()) {
                if (!other.getKey().equals(user) && same(contact, other.getValue())) {
                    JsonObject entry = new JsonObject();
                    entry.add("contact", contact);
                    entry.add("measurement", workoutOf(other.getKey()));
                    entries.add(entry);
                }
            }
        }
        entries.sort((a, b) -> Double.compare(value(b, key), value(a, key)));
        JsonArray rankings = new JsonArray();
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).addProperty("order", i + 1);
            rankings.add(entries.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("rankings", rankings);
        return wrap(result);
    }

    private static double value(JsonObject entry, String key) {
        JsonObject m = entry.getAsJsonObject("measurement");
        return m.has(key) ? m.get(key).getAsDouble() : 0;
    }

    private static boolean same(JsonObject contact, JsonObject profile) {
        return equal(contact, profile, "phone") || equal(contact, profile, "email");
    }

    private static boolean equal(JsonObject a, JsonObject b, String key) {
        return a.has(key) && b.has(key) && !a.get(key).isJsonNull() && a.get(key).equals(b.get(key));
    }

    private static JsonObject contactOf(JsonObject profile) {
        JsonObject contact = new JsonObject();
        for (String key : new String[]{"firstName", "lastName", "email", "phone"}) {
            if (profile.has(key)) {
                contact.add(key, profile.get(key));
            }
        }
        return contact;
    }

    private JsonObject workoutOf(String user) {
        JsonObject workout = mWorkouts.get(user);
        JsonObject measurement = new JsonObject();
        measurement.addProperty("steps", workout != null && workout.has("steps") ? workout.get("steps").getAsInt() : 0);
        measurement.addProperty("calories", workout != null && workout.has("calories") ? workout.get("calories").getAsDouble() : 0);
        measurement.addProperty("distance", workout != null && workout.has("distance") ? workout.get("distance").getAsDouble() : 0);
        if (workout != null && workout.has("comments")) {
            measurement.add("comment", workout.get("comments"));
        }
        return measurement;
    }

    private Map<String, JsonObject> kindOf(String user, String kind) {
        if (!mRecords.containsKey(user)) {
            mRecords.put(user, new HashMap<String, Map<String, JsonObject>>());
        }
        Map<String, Map<String, JsonObject>> kinds = mRecords.get(user);
        if (!kinds.containsKey(kind)) {
            kinds.put(kind, new LinkedHashMap<String, JsonObject>());
        }
        return kinds.get(kind);
    }

    private static String listName(String kind) {
        Map<String, String> names = new HashMap<>();
        names.put("heartrate", "heartRateList");
        names.put("motioncounter", "motionCounterList");
        names.put("bloodpressure", "bloodPressureList");
        names.put("bodytemperature", "bodyTemperatureList");
        names.put("activityalarm", "activityAlarmList");
        return names.containsKey(kind) ? names.get(kind) : kind + "List";
    }

    /** The user of the request's token, as the account server answers for it; null for none. */
    private String user(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = TOKEN.matcher(auth == null ? "" : auth);
        if (!m.find() || m.group(1).isEmpty()) {
            return null;
        }
        HttpURLConnection profile = (HttpURLConnection) new URL(mAccounts + "/users/profile").openConnection();
        profile.setRequestProperty("Authorization", "Bearer " + m.group(1));
        JsonObject answer = JsonParser.parseString(read(profile.getInputStream())).getAsJsonObject();
        return answer.get("status").getAsInt() == 1 ? answer.getAsJsonObject("account").get("displayUserID").getAsString() : null;
    }

    private String wrap(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return mGson.toJson(answer);
    }

    private String result(String key, String value) {
        JsonObject result = new JsonObject();
        result.addProperty(key, value);
        return wrap(result);
    }

    private static String error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
