// Stand-in for the account (EMP) server: its web sign-in pages and its OAuth back end, served on 127.0.0.1.
package com.lge.emp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Pages (GET shows a form, POST answers it): /login/sign_in takes a name and a password, refuses an
 * empty one and otherwise redirects to the callbackUrl with state, code, user_number and
 * oauth2_backend_url; /member/delete_account_intro and /login/terms_update redirect to the
 * callbackUrl on POST and the first also deletes the user. Back end: datetime, the
 * /oauth/1.0/oauth2/token grants authorization_code and refresh_token, /users/profile (status 2
 * for an expired access token) and /users/emp_session. Point the app at it by setting the system
 * property "lifetracker.emp.url" to {@link #baseUrl()}.
 */
public class LocalAccountServer {
    private final HttpServer mServer;
    private final Map<String, String> mCodes = new HashMap<>();          // code -> user
    private final Map<String, String> mAccessTokens = new HashMap<>();   // access token -> user
    private final Map<String, String> mRefreshTokens = new HashMap<>();  // refresh token -> user
    private final Map<String, String> mUserNumbers = new HashMap<>();    // user -> number

    public LocalAccountServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        LocalAccountServer server = new LocalAccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("-Dlifetracker.emp.url=" + server.baseUrl());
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

    /** Every access token given so far expires: the profile answers status 2 for it. */
    public synchronized void expireAccessTokens() {
        mAccessTokens.clear();
    }

    /** Every refresh token given so far expires: the token grant refuses it. */
    public synchronized void expireRefreshTokens() {
        mRefreshTokens.clear();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        // the app joins its back-end address and paths with a doubled slash ("//oauth/..."), which
        // would read as an authority: take the request target as text
        String[] target = ex.getRequestURI().toString().split("\\?", 2);
        String path = target[0].replaceAll("/+", "/");
        Map<String, String> q = parse(target.length > 1 ? target[1] : null);
        boolean post = "POST".equals(ex.getRequestMethod());
        if (post) {
            q.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String user = auth == null ? null : mAccessTokens.get(auth.replace("Bearer ", ""));
        switch (path) {
            case "/login/sign_in":
                if (!post) {
                    page(ex, form(path, q, "<input name=\"userId\"/><input name=\"password\" type=\"password\"/>", ""));
                } else if (empty(q.get("userId")) || empty(q.get("password"))) {
                    page(ex, form(path, q, "<input name=\"userId\"/><input name=\"password\" type=\"password\"/>",
                            "<p class=\"error\">Enter your ID and password.</p>"));
                } else {
                    String code = UUID.randomUUID().toString();
                    mCodes.put(code, q.get("userId"));
                    mUserNumbers.putIfAbsent(q.get("userId"), "US" + (mUserNumbers.size() + 1));
                    redirect(ex, q.get("callbackUrl") + "?state=" + q.get("state") + "&code=" + code
                            + "&user_number=" + mUserNumbers.get(q.get("userId"))
                            + "&oauth2_backend_url=" + URLEncoder.encode(baseUrl() + "/", "UTF-8"));
                }
                break;
            case "/member/delete_account_intro":
            case "/login/terms_update":
                if (!post) {
                    page(ex, form(path, q, "", ""));
                } else {
                    if (path.startsWith("/member")) {
                        mUserNumbers.remove(q.get("set_userid"));
                    }
                    redirect(ex, q.get("callbackUrl") + "?result=OK");
                }
                break;
            case "/datetime":
                json(ex, 200, "{\"date\":\"" + System.currentTimeMillis() + "\"}");
                break;
            case "/oauth/1.0/oauth2/token":
                String owner = "refresh_token".equals(q.get("grant_type"))
                        ? mRefreshTokens.get(q.get("refresh_token")) : mCodes.remove(q.get("code"));
                if (owner == null) {
                    json(ex, 401, "{\"error\":\"invalid_grant\"}");
                } else {
                    String access = UUID.randomUUID().toString();
                    String refresh = "refresh_token".equals(q.get("grant_type")) ? q.get("refresh_token") : UUID.randomUUID().toString();
                    mAccessTokens.put(access, owner);
                    mRefreshTokens.put(refresh, owner);
                    json(ex, 200, "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\",\"expires_in\":3600}");
                }
                break;
            case "/users/profile":
                json(ex, 200, user == null ? "{\"status\":2}" : "{\"status\":1,\"account\":{\"userNo\":\""
                        + mUserNumbers.get(user) + "\",\"userIDType\":\"LGE\",\"displayUserID\":\"" + user
                        + "\",\"userIDList\":[{\"userID\":\"" + user + "\"}],\"country\":\"US\"}}");
                break;
            case "/users/emp_session":
                json(ex, user == null ? 401 : 200, "{\"status\":1,\"emp_session\":\"" + UUID.randomUUID() + "\"}");
                break;
            default:
                json(ex, 404, "{}");
        }
    }

    private static String form(String path, Map<String, String> q, String fields, String error) {
        return "<html><body>" + error + "<form method=\"post\" action=\"" + path + "\">"
                + "<input type=\"hidden\" name=\"state\" value=\"" + q.get("state") + "\"/>"
                + "<input type=\"hidden\" name=\"callbackUrl\" value=\"" + q.get("callbackUrl") + "\"/>"
                + "<input type=\"hidden\" name=\"set_userid\" value=\"" + q.get("set_userid") + "\"/>"
                + fields + "<button type=\"submit\">OK</button></form></body></html>";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void page(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private static void json(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json", body);
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
