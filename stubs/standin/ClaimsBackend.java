/*
 * Stand-in for the app's claims backend, which can't be had. It serves the calls the app makes
 * (status and store data, OAuth code, device activation and tokens, user information, storage-key
 * activation, claim upload and claim status) from real in-memory state, on 127.0.0.1 only.
 *
 * URL layout (base = http://127.0.0.1:PORT/v1/declaratie/):
 *   POST base + "status"                        S1, returns the service URLs below
 *   POST base + "osb/status"                    S2 store data per identifier
 *   POST base + "oauth/authorize"               S3 code in the Location header (HTTP 201)
 *   GET  http://127.0.0.1:PORT/activate?code=   activates the device that holds that code
 *   POST base + "oauth/token", "oauth/refresh"  S4, S5
 *   GET  base + "osb/me"                        S6
 *   POST base + "osb/activate"                  S7
 *   POST base + "osb/declaraties"               S8a, Location = base + "osb/declaraties/<id>"
 *   PUT  <Location>/attachments/<n>             S8b
 *   POST <Location>                             S8c
 *   GET  base + "osb/declaraties/status"        S9
 * base + "oauth/redirect" is only the redirect_uri value; nothing is served there.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClaimsBackend {

    /** Path element between a claim's Location and the photo number (app: attachment_path_element). */
    public static final String ATTACHMENT_PATH_ELEMENT = "attachments";
    private static final String BASE_PATH = "/v1/declaratie/";
    private static final String CLAIMS = "osb/declaraties";
    private static final long CODE_LIFETIME_MS = 30 * 60 * 1000L;

    /** An insured person as the app reads it from the user information call. */
    public static class Person {
        @SerializedName("aanschrijf_naam") public String name;
        @SerializedName("insurance_number") public String insuranceNumber;
        @SerializedName("geboorte_datum") public String birthDate;
        @SerializedName("co-insured") public List<Person> coInsured;

        public Person(String name, String insuranceNumber, String birthDate, Person... coInsured) {
            this.name = name;
            this.insuranceNumber = insuranceNumber;
            this.birthDate = birthDate;
            this.coInsured = new ArrayList<Person>(Arrays.asList(coInsured));
        }
    }

    /** A claim as received; photos are keyed by their 1-based number. */
    public static class Claim {
        public final String id;
        public final String location;
        public final int attachments;
        public String insuranceNumber;
        public boolean accidentRelated;
        public final Map<Integer, byte[]> photos = new TreeMap<Integer, byte[]>();
        public String transactionId;
        public String status;
        public String description;

        Claim(String id, String location, int attachments) {
            this.id = id;
            this.location = location;
            this.attachments = attachments;
        }
    }

    private static class Code {
        final long expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        boolean activated;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String root;
    private final String base;
    private final Map<String, JsonObject> storeData = new HashMap<String, JsonObject>();
    private final Map<String, String[]> loginStates = new HashMap<String, String[]>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final Map<String, Long> accessTokens = new HashMap<String, Long>();
    private final Map<String, Boolean> refreshTokens = new HashMap<String, Boolean>();
    private final Map<String, Claim> claims = new LinkedHashMap<String, Claim>();
    private final Map<String, Claim> transactions = new HashMap<String, Claim>();
    private Person user = new Person("Dhr. J. Jansen", "123456789", "1980-05-12T00:00:00Z",
            new Person("J. Jansen-de Vries", "123456790", "1982-11-03T00:00:00Z"));
    private String userInactiveMessage;
    private int expiresIn = 3600;
    private int refreshes;

    private ClaimsBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        base = root + BASE_PATH;
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } finally {
                ex.close();
            }
        });
    }

    /** Starts a server on the given port (0 = a free one). */
    public static ClaimsBackend start(int port) throws IOException {
        ClaimsBackend backend = new ClaimsBackend(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** "http://127.0.0.1:PORT/v1/declaratie/", the app's Retrofit base URL. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Store data calls for this identifier answer login state "blocked" with the message. */
    public synchronized void block(String identifier, String message) {
        loginStates.put(identifier, new String[]{"blocked", message});
    }

    /** Store data calls for this identifier answer login state "deactivated" with the message. */
    public synchronized void deactivate(String identifier, String message) {
        loginStates.put(identifier, new String[]{"deactivated", message});
    }

    /** Lifetime in seconds given to tokens issued from now on. */
    public synchronized void setExpiresIn(int seconds) {
        expiresIn = seconds;
    }

    public synchronized void setUser(Person user) {
        this.user = user;
    }

    /** null makes the user active; "ex-client", "underage" or "unknown" makes it inactive. */
    public synchronized void setUserInactive(String message) {
        userInactiveMessage = message;
    }

    /** How many tokens were refreshed. */
    public synchronized int refreshCount() {
        return refreshes;
    }

    public synchronized List<Claim> claims() {
        return new ArrayList<Claim>(claims.values());
    }

    /** Changes the status a finished claim reports; false for an unknown transaction id. */
    public synchronized boolean setClaimStatus(String transactionId, String status, String description) {
        Claim claim = transactions.get(transactionId);
        if (claim == null) {
            return false;
        }
        claim.status = status;
        claim.description = description;
        return true;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.equals("/activate") && method.equals("GET")) {
            Code code = codes.get(q.get("code"));
            boolean ok = code != null && code.expires > System.currentTimeMillis();
            if (ok) {
                code.activated = true;
            }
            byte[] page = ("<html><body>" + (ok ? "Device activated." : "Unknown or expired code.")
                    + "</body></html>").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            ex.sendResponseHeaders(ok ? 200 : 404, page.length);
            ex.getResponseBody().write(page);
            return;
        }
        if (!path.startsWith(BASE_PATH)) {
            error(ex, 404, "not_found");
            return;
        }
        String p = path.substring(BASE_PATH.length());
        try {
            if (p.startsWith("oauth/") && method.equals("POST")) {
                oauth(ex, p.substring(6), q);
                return;
            }
            if (isEmpty(q.get("label"))) {
                error(ex, 400, "invalid_request");
            } else if (p.equals("status") && method.equals("POST")) {
                readJson(ex);
                send(ex, 200, status(), null);
            } else if (p.equals("osb/status") && method.equals("POST")) {
                send(ex, 200, storeData(string(readJson(ex), "identifier")), null);
            } else if (!authorized(ex)) {
                error(ex, 401, "invalid_token");
            } else if (p.equals("osb/me") && method.equals("GET")) {
                send(ex, 200, me(), null);
            } else if (p.equals("osb/activate") && method.equals("POST")) {
                activate(ex, readJson(ex));
            } else if (p.equals(CLAIMS) && method.equals("POST")) {
                startClaim(ex, readJson(ex).getAsJsonObject("declaration"));
            } else if (p.equals(CLAIMS + "/status") && method.equals("GET")) {
                Claim claim = transactions.get(q.get("transaction_id"));
                if (claim == null) {
                    error(ex, 404, "unknown_transaction");
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("status_declaration", claim.status);
                    o.addProperty("additional_status_description", claim.description);
                    send(ex, 200, o, null);
                }
            } else if (p.startsWith(CLAIMS + "/")) {
                String[] parts = p.substring(CLAIMS.length() + 1).split("/");
                Claim claim = claims.get(parts[0]);
                if (claim == null) {
                    error(ex, 404, "unknown_claim");
                } else if (parts.length == 1 && method.equals("POST")) {
                    finishClaim(ex, claim, readJson(ex).getAsJsonObject("declaration"));
                } else if (parts.length == 3 && parts[1].equals(ATTACHMENT_PATH_ELEMENT) && method.equals("PUT")) {
                    putPhoto(ex, claim, Integer.parseInt(parts[2]));
                } else {
                    error(ex, 404, "not_found");
                }
            } else {
                error(ex, 404, "not_found");
            }
        } catch (RuntimeException e) {
            // Malformed JSON, a missing object or a bad number.
            error(ex, 400, "invalid_request");
        }
    }

    private JsonObject status() {
        JsonObject services = new JsonObject();
        services.add("oauth", urls("access_token", "oauth/token", "authorize", "oauth/authorize",
                "redirect", "oauth/redirect", "refresh", "oauth/refresh"));
        services.add("osb", urls("activate", "osb/activate", "declaraties", CLAIMS, "me", "osb/me",
                "status", "osb/status"));
        JsonObject o = new JsonObject();
        o.add("webservices", services);
        return o;
    }

    private JsonObject urls(String... keysAndPaths) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndPaths.length; i += 2) {
            o.addProperty(keysAndPaths[i], base + keysAndPaths[i + 1]);
        }
        return o;
    }

    private JsonObject storeData(String identifier) {
        JsonObject login = new JsonObject();
        JsonObject o = new JsonObject();
        String[] state = loginStates.get(identifier);
        if (state == null && identifier != null && !storeData.containsKey(identifier)) {
            // A device this server never registered cannot get its keys back.
            state = new String[]{"deactivated", "Unknown device"};
        }
        login.addProperty("state", state == null ? "continue" : state[0]);
        login.addProperty("message", state == null ? "" : state[1]);
        o.add("login", login);
        if (state == null && identifier != null) {
            o.add("store_data", storeData.get(identifier));
        }
        JsonObject config = new JsonObject();
        // The image-perfection operations the engine stand-in runs on each claim photo.
        config.addProperty("image_perfection_profile", "crop");
        o.add("config", config);
        return o;
    }

    private void oauth(HttpExchange ex, String call, Map<String, String> q) throws IOException {
        JsonObject o = new JsonObject();
        if (isEmpty(q.get("client_id"))) {
            o.addProperty("error", "invalid_client");
        } else if (call.equals("authorize")) {
            if (!"code".equals(q.get("response_type")) || !(base + "oauth/redirect").equals(q.get("redirect_uri"))) {
                error(ex, 400, "invalid_request");
                return;
            }
            String code = token();
            codes.put(code, new Code());
            send(ex, 201, null, base + "oauth/redirect?code=" + code);
            return;
        } else if (call.equals("token") && "authorization_code".equals(q.get("grant_type"))) {
            Code code = codes.get(q.get("code"));
            if (code == null || code.expires <= System.currentTimeMillis()) {
                codes.remove(q.get("code"));
                o.addProperty("error", "invalid_grant");
            } else if (!code.activated) {
                o.addProperty("error", "authorization_pending");
                o.addProperty("error_uri", root + "/activate?code=" + q.get("code"));
            } else {
                codes.remove(q.get("code"));
                o = issueTokens();
            }
        } else if (call.equals("refresh") && "refresh_token".equals(q.get("grant_type"))) {
            if (refreshTokens.remove(q.get("refresh_token")) == null) {
                o.addProperty("error", "invalid_grant");
            } else {
                refreshes++;
                o = issueTokens();
            }
        } else {
            o.addProperty("error", "unsupported_grant_type");
        }
        // OAuth answers are HTTP 200 even for errors: the app reads no body of other statuses.
        send(ex, 200, o, null);
    }

    private JsonObject issueTokens() {
        String access = token();
        String refresh = token();
        accessTokens.put(access, System.currentTimeMillis() + expiresIn * 1000L);
        refreshTokens.put(refresh, Boolean.TRUE);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", expiresIn);
        return o;
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return false;
        }
        Long expires = accessTokens.get(header.substring(7).trim());
        return expires != null && expires > System.currentTimeMillis();
    }

    private JsonObject me() {
        JsonObject status = new JsonObject();
        status.addProperty("active", userInactiveMessage == null);
        JsonObject o = new JsonObject();
        o.add("status", status);
        if (userInactiveMessage == null) {
            o.add("user", gson.toJsonTree(user));
        } else {
            status.addProperty("message", userInactiveMessage);
        }
        return o;
    }

    private void activate(HttpExchange ex, JsonObject body) throws IOException {
        String identifier = string(body, "identifier");
        JsonObject data = body.getAsJsonObject("store_data");
        if (isEmpty(identifier) || data == null || isEmpty(string(data, "seed_key"))
                || isEmpty(string(data, "master_iv")) || isEmpty(string(data, "store_iv"))) {
            error(ex, 400, "invalid_request");
            return;
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("seed_key", string(data, "seed_key"));
        kept.addProperty("master_iv", string(data, "master_iv"));
        kept.addProperty("store_iv", string(data, "store_iv"));
        storeData.put(identifier, kept);
        send(ex, 201, null, null);
    }

    private void startClaim(HttpExchange ex, JsonObject declaration) throws IOException {
        int attachments = declaration.get("attachments").getAsInt();
        if (attachments < 0 || isTrue(declaration, "finished")) {
            error(ex, 400, "invalid_request");
            return;
        }
        String id = token();
        Claim claim = new Claim(id, base + CLAIMS + "/" + id, attachments);
        claim.insuranceNumber = string(declaration, "insurance_number");
        claim.accidentRelated = isTrue(declaration, "accident-related");
        claims.put(id, claim);
        send(ex, 201, null, claim.location);
    }

    private void putPhoto(HttpExchange ex, Claim claim, int n) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = read(ex.getRequestBody());
        if (claim.transactionId != null) {
            error(ex, 409, "claim_finished");
        } else if (n < 1 || n > claim.attachments || type == null || !type.startsWith("image/jpeg")
                || bytes.length == 0) {
            error(ex, 400, "invalid_request");
        } else {
            claim.photos.put(n, bytes);
            send(ex, 201, null, null);
        }
    }

    private void finishClaim(HttpExchange ex, Claim claim, JsonObject declaration) throws IOException {
        if (claim.transactionId != null) {
            error(ex, 409, "claim_finished");
        } else if (!isTrue(declaration, "finished")) {
            error(ex, 400, "invalid_request");
        } else if (claim.photos.size() != claim.attachments) {
            error(ex, 409, "attachments_missing");
        } else {
            claim.insuranceNumber = string(declaration, "insurance_number");
            claim.accidentRelated = isTrue(declaration, "accident-related");
            claim.transactionId = token();
            claim.status = "Ontvangen";
            claim.description = "Uw declaratie is ontvangen en wordt behandeld.";
            transactions.put(claim.transactionId, claim);
            JsonObject o = new JsonObject();
            o.addProperty("transaction_id", claim.transactionId);
            send(ex, 200, o, null);
        }
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private void error(HttpExchange ex, int status, String error) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        send(ex, status, o, null);
    }

    private void send(HttpExchange ex, int status, JsonElement body, String location) throws IOException {
        if (location != null) {
            ex.getResponseHeaders().set("Location", location);
        }
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
    }

    private JsonObject readJson(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("application/json")) {
            throw new IllegalArgumentException("not JSON: " + type);
        }
        return JsonParser.parseString(new String(read(ex.getRequestBody()), "UTF-8")).getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isTrue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
