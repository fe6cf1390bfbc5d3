// Stand-in for the school server, which can't be had: a small working replacement that serves
// every URL the app's URLConst builds, on the JDK's HttpServer with Gson. It loads the school's
// data from the seed files under resources/seed/, checks basic auth (username and MD5 password)
// on every request, computes each answer from the request and its data, and keeps what it is told
// in memory while it runs. Each part of the app has its own class of endpoints (see start()).
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SchoolServer {

    /** The port the app's server_base_url names. */
    public static final int PORT = 8360;

    /**
     * Answers one POSTed request. For a route, user is the signed-in user; for an open route, it
     * holds the basic-auth pair as sent (UserName, Password), or is empty.
     */
    public interface Handler {
        Reply handle(JsonObject user, JsonObject body);
    }

    /** An HTTP status and a JSON body. */
    public static class Reply {
        final int code;
        final JsonElement body;

        public Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }

        /** 202 with StatusCode 1 added to the answer. */
        public static Reply ok(JsonObject answer) {
            answer.addProperty("StatusCode", 1);
            return new Reply(202, answer);
        }

        /** A refused request: 202, StatusCode 0 and the reason. */
        public static Reply refuse(String message) {
            JsonObject answer = new JsonObject();
            answer.addProperty("StatusCode", 0);
            answer.addProperty("StatusMessage", message);
            return new Reply(202, answer);
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> openRoutes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> seeds = new ConcurrentHashMap<>();
    /** Codes and keys the server "mails"; nothing is mailed, a test can read them here. */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();
    public final String baseUrl;

    private SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + port + "/";
        http.createContext("/", this::serve);
    }

    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(port);
        LoginApi.register(server);
        MessagesApi.register(server);
        NoticesApi.register(server);
        WeeklyPlanApi.register(server);
        ProfileApi.register(server);
        FeesApi.register(server);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("School server stand-in listening on " + server.baseUrl);
    }

    /** A path that needs a signed-in user. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path that needs no user (sign-in checks its own credentials; the admin pair for resets). */
    public void openRoute(String path, Handler handler) {
        openRoutes.put(path, handler);
    }

    /** Serves bytes under /files/name and returns the URL they have. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return baseUrl + "files/" + name;
    }

    /** The seed file resources/seed/name.json, loaded once and then kept (and changed) in memory. */
    public JsonObject seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            InputStream in = SchoolServer.class.getResourceAsStream("/seed/" + n + ".json");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        });
    }

    /** The users of the school (seed/school.json). */
    public JsonArray users() {
        return seed("school").getAsJsonArray("Users");
    }

    public JsonObject userById(String userId) {
        for (JsonElement e : users()) {
            if (str(e.getAsJsonObject(), "UserId").equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonObject userByName(String userName) {
        for (JsonElement e : users()) {
            if (str(e.getAsJsonObject(), "UserName").equalsIgnoreCase(userName)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user whose username and MD5 password match (hex compared case-insensitively). */
    public JsonObject authenticate(String userName, String passwordMd5) {
        JsonObject user = userByName(userName);
        if (user != null && str(user, "PasswordMd5").equalsIgnoreCase(passwordMd5)) return user;
        return null;
    }

    /** A key's value as text, matching the key case-insensitively; "" when absent or null. */
    public static String str(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                JsonElement v = e.getValue();
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        }
        return "";
    }

    public static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    public static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        try {
            if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                send(exchange, 200, files.get(path.substring(6)));
                return;
            }
            JsonObject body = readBody(exchange);
            Handler open = openRoutes.get(path);
            Handler handler = routes.get(path);
            Reply reply;
            if (open != null) {
                String[] pair = basicAuth(exchange);
                JsonObject caller = new JsonObject();
                if (pair != null) {
                    caller.addProperty("UserName", pair[0]);
                    caller.addProperty("Password", pair[1]);
                }
                reply = open.handle(caller, body);
            } else if (handler == null) {
                reply = new Reply(404, Reply.refuse("No such service: " + path).body);
            } else {
                JsonObject user = basicAuthUser(exchange);
                reply = user == null ? new Reply(401, Reply.refuse("Wrong username or password.").body)
                        : handler.handle(user, body);
            }
            send(exchange, reply.code, new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The user named by the Authorization header, if its MD5 password matches. */
    public JsonObject basicAuthUser(HttpExchange exchange) {
        String[] pair = basicAuth(exchange);
        return pair == null ? null : authenticate(pair[0], pair[1]);
    }

    private static String[] basicAuth(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) return null;
        String decoded = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) return new JsonObject();
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
