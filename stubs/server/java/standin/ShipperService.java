/*
 * Stand-in for the app's web services: the state of the service (issued tokens and what the app
 * saved) and the table of web methods, each computed from the seed data (standin/*.json on the
 * test class path, from stubs/server/data) and that state. See StandInServer.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ShipperService {
    static final Gson GSON = new Gson();
    static final String TOKEN_ERROR = "INVALID_OR_EXPIRED_TOKEN";

    /** An HTTP answer. */
    public static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One call: the path, the Authorization header and the JSON body (or the query parameters). */
    public static final class Request {
        public final String path;
        public final String authorization;
        public final JsonObject body;

        Request(String path, String authorization, JsonObject body) {
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }

        public String text(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    public interface Method {
        Reply call(Request request);
    }

    /** Configuration parameters GetMobileConfiguration sends; a test may change them. */
    public final Map<String, String> configuration = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Error logs received by SaveMobilityErrorData. */
    public final List<JsonObject> errorLogs = Collections.synchronizedList(new ArrayList<>());
    /** Mails the service would send: {"to", "subject", "body"}. */
    public final List<Map<String, String>> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Open sessions: session id to login name. */
    final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    final JsonObject seed;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, Method> methods = new HashMap<>();

    ShipperService() {
        seed = load("seed");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("configuration").entrySet()) {
            configuration.put(e.getKey(), e.getValue().getAsString());
        }
        StartMethods.register(this);
        AccountMethods.register(this);
    }

    static JsonObject load(String name) {
        InputStream in = ShipperService.class.getResourceAsStream("/standin/" + name + ".json");
        if (in == null) {
            throw new IllegalStateException("no seed file standin/" + name + ".json");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(String name, Method method) {
        methods.put(name, method);
    }

    String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    String openSession(String username) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, username);
        return session;
    }

    void sendMail(String to, String subject, String body) {
        outbox.add(Map.of("to", to, "subject", subject, "body", body));
    }

    /** An agent's balance: the seed's opening balance. */
    String agentBalance(String agentCode) {
        JsonElement e = seed.getAsJsonObject("agentBalances").get(agentCode);
        return e == null ? "0" : e.getAsString();
    }

    Reply call(URI uri, String authorization, String body) {
        String path = uri.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Method method = methods.get(name);
        if (method == null) {
            for (Map.Entry<String, Method> e : methods.entrySet()) {
                if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                    method = e.getValue();
                }
            }
        }
        if (method == null) {
            return new Reply(404, "{\"Message\":\"Unknown web method " + name + "\"}");
        }
        JsonObject json = body.trim().isEmpty() ? query(uri) : JsonParser.parseString(body).getAsJsonObject();
        Request request = new Request(path, authorization, json);
        if (json.has("TokenNumber") && !tokens.contains(request.text("TokenNumber"))) {
            return d(envelope(TOKEN_ERROR, ""));
        }
        return method.call(request);
    }

    private static JsonObject query(URI uri) {
        JsonObject json = new JsonObject();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    json.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return json;
    }

    /** The ASP.NET reply {"d":"text"}. */
    static Reply d(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("d", text);
        return new Reply(200, o.toString());
    }

    /** The service's result text: a status and a JSON result. */
    static String envelope(String status, Object result) {
        String json = result instanceof String ? (String) result : GSON.toJson(result);
        return "RESPONSE_START:" + status + ":RESPONSE_ENDRESULT_START:" + json + ":RESULT_END";
    }

    /** {"Table":[rows]}. */
    static JsonObject table(Object rows) {
        JsonObject o = new JsonObject();
        o.add("Table", GSON.toJsonTree(rows));
        return o;
    }
}
