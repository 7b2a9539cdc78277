/*
 * Stand-in for the app's web services: the state of the service (issued tokens and what the app
 * saved) and the table of web methods, each computed from the seed data (standin/*.json on the
 * test class path, from stubs/server/data) and that state. See StandInServer.
 * Shared state for the method classes: configuration, outbox, sessions (sessionUser checks a
 * request's session), bookings (see Booking, BookingMethods.find), schedule (see ScheduleModel) and
 * the top-up's orders and payments (see TopUpMethods).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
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
    static final String SESSION_ERROR = "INVALID_OR_EXPIRED_SESSION";
    /** The session id the app keeps for a guest (the guest login gets none). */
    static final String GUEST_SESSION = "Guest";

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
    /** Client credentials GenerateToken accepts (ClientUID to ClientKey); a test may change them. */
    public final Map<String, String> clients = Collections.synchronizedMap(new HashMap<>());
    /** Error logs received by SaveMobilityErrorData. */
    public final List<JsonObject> errorLogs = Collections.synchronizedList(new ArrayList<>());
    /** Mails the service would send: {"to", "subject", "body"}. */
    public final List<Map<String, String>> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Open sessions: session id to login name. */
    final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    /** Payment orders made by GenerateOrder: order id to {id, amount (paise), currency, agent}. */
    final Map<String, JsonObject> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Payment records received by SavePaymentRPay, pre-payment and post-payment forms, in order. */
    public final List<JsonObject> paymentRecords = Collections.synchronizedList(new ArrayList<>());
    /** Captured payments, as the payment API's payment fetch answers them: payment id to payment. */
    final Map<String, JsonObject> payments = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The stored bookings (SaveBookingRequestWY), oldest first; see Booking. */
    public final List<Booking> bookings = Collections.synchronizedList(new ArrayList<>());
    /** The carrier's weekly flight schedule (standin/flights.json). */
    public final ScheduleModel schedule;
    final JsonObject seed;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, Method> methods = new HashMap<>();
    /** Methods the app also calls with no body; see twinBody. */
    private final Set<String> bodyless = new HashSet<>();
    /** Form-encoded twin requests not yet paired with a bodyless call, by method. */
    private final Map<String, List<JsonObject>> twins = new HashMap<>();
    private final Map<String, JsonObject> lastTwin = new HashMap<>();

    ShipperService() {
        seed = load("seed");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("configuration").entrySet()) {
            configuration.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            clients.put(e.getAsJsonObject().get("ClientUID").getAsString(), e.getAsJsonObject().get("ClientKey").getAsString());
        }
        schedule = new ScheduleModel(load("flights"), seed);
        StartMethods.register(this);
        AccountMethods.register(this);
        TopUpMethods.register(this);
        ContactMethods.register(this);
        TrackingMethods.register(this);
        ArrivalMethods.register(this);
        FlightMethods.register(this);
        BookingMethods.register(this);
        RateMethods.register(this);
        DimsMethods.register(this);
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

    /**
     * A method some screens send twice: once by Volley with no body, and at once again by
     * HttpURLConnection with the same parameters form-encoded. The bodyless call is answered for
     * the parameters of its twin (see twinBody).
     */
    void registerBodyless(String name, Method method) {
        register(name, method);
        bodyless.add(name);
    }

    /** The master data a login downloads (airports, commodities, ULD types...); a test may change it. */
    public JsonObject master() {
        return seed.getAsJsonObject("master");
    }

    boolean validToken(String token) {
        return tokens.contains(token);
    }

    /**
     * The login name of the request's session ("sessionId" or "SessionID"): "guest" for the guest
     * session or a request that names none, null when the session is unknown or belongs to another
     * login than "loginName".
     */
    String sessionUser(Request r) {
        String id = r.body.has("sessionId") ? r.text("sessionId") : r.text("SessionID");
        if (GUEST_SESSION.equalsIgnoreCase(id) || !r.body.has("sessionId") && !r.body.has("SessionID")) {
            return "guest";
        }
        String user = sessions.get(id);
        String login = r.text("loginName");
        return user != null && (login.isEmpty() || login.equalsIgnoreCase(user)) ? user : null;
    }

    /** The session error reply the callers check for. */
    static Reply sessionError() {
        return d(envelope(SESSION_ERROR, ""));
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

    /** An agent's balance: the seed's opening balance plus the agent's captured payments. */
    String agentBalance(String agentCode) {
        String balance = TopUpMethods.balance(this, agentCode);
        return balance == null ? "0" : balance;
    }

    /**
     * For tests: the payment checkout took a payment for the order (the checkout stand-in itself
     * always answers unpaid). Returns the payment id, for the app's onPaymentSuccess.
     */
    public String capturePayment(String orderId, long amountPaise) {
        return TopUpMethods.capture(this, orderId, amountPaise);
    }

    /** For tests: a payment of the order's whole amount (see above). */
    public String capturePayment(String orderId) {
        JsonObject order = orders.get(orderId);
        return capturePayment(orderId, order == null ? 0 : order.get("amount").getAsLong());
    }

    /** For tests: every open session ends, as a session timeout on the service would end it. */
    public void endSessions() {
        sessions.clear();
    }

    /** For tests: the latest order GenerateOrder made, or null. */
    public String lastOrderId() {
        synchronized (orders) {
            String last = null;
            for (String id : orders.keySet()) {
                last = id;
            }
            return last;
        }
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
        boolean form = body.trim().startsWith("%7B");
        if (form) {
            body = URLDecoder.decode(body.trim(), StandardCharsets.UTF_8);
        }
        JsonObject json = body.trim().isEmpty() ? query(uri) : JsonParser.parseString(body).getAsJsonObject();
        if (bodyless.contains(name)) {
            json = form ? offerTwin(name, json) : json.size() == 0 ? twinBody(name) : json;
        }
        Request request = new Request(path, authorization, json);
        if (json.has("TokenNumber") && !tokens.contains(request.text("TokenNumber"))) {
            return d(envelope(TOKEN_ERROR, ""));
        }
        return method.call(request);
    }

    private JsonObject offerTwin(String name, JsonObject json) {
        synchronized (twins) {
            twins.computeIfAbsent(name, k -> new ArrayList<>()).add(json);
            twins.notifyAll();
        }
        return json;
    }

    /**
     * The parameters of a bodyless call: those of the oldest form-encoded twin not yet used,
     * waiting up to 3 s for it to arrive; a repeated call gets the last twin's again.
     */
    private JsonObject twinBody(String name) {
        long end = System.currentTimeMillis() + 3000;
        synchronized (twins) {
            List<JsonObject> waiting = twins.computeIfAbsent(name, k -> new ArrayList<>());
            while (waiting.isEmpty() && System.currentTimeMillis() < end) {
                try {
                    twins.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (!waiting.isEmpty()) {
                lastTwin.put(name, waiting.remove(0));
            }
            JsonObject last = lastTwin.get(name);
            return last == null ? new JsonObject() : last.deepCopy();
        }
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

    /** The status of a successful answer (some callers require exactly this text). */
    static final String SUCCESS = "SUCCESS";
    /** The service's date-time text, e.g. "2026-01-05T06:00:00". */
    static final DateTimeFormatter SERVICE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The dates the app sends (and the route records carry), e.g. "01/05/2026". */
    static final DateTimeFormatter ROUTE_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** The success reply with this result; JSON nulls are kept. */
    static Reply success(JsonObject result) {
        return d(envelope(SUCCESS, result.toString()));
    }

    /** A JSON object of key, value pairs; values are texts, numbers, booleans, JSON or null. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            String k = (String) keyValues[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    static JsonArray array(Iterable<? extends JsonElement> elements) {
        JsonArray a = new JsonArray();
        elements.forEach(a::add);
        return a;
    }

    static JsonArray array(JsonElement... elements) {
        return array(List.of(elements));
    }

    /** A "MM/dd/yyyy" date, or null when the text is none. */
    static LocalDate routeDate(String text) {
        try {
            return LocalDate.parse(text.trim(), ROUTE_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A decimal number the app sent as text, or NaN. */
    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The configured DateFormat (the app's date pattern). */
    DateTimeFormatter appDateFormat() {
        return DateTimeFormatter.ofPattern(configuration.getOrDefault("DateFormat", "dd/MM/yyyy"), java.util.Locale.US);
    }

    /** {"Table":[rows]}. */
    static JsonObject table(Object rows) {
        JsonObject o = new JsonObject();
        o.add("Table", GSON.toJsonTree(rows));
        return o;
    }
}
