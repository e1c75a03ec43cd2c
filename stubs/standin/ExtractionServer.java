/*
 * Stand-in for the extraction servers (RTTI and KTA) and the logistics (front office) server that
 * the SDK's clients talk to, which can't be had. It speaks the protocol of the SDK's own clients
 * (rtti.DataExtractor, extractor.KtaExtractor, klo.logistics.FrontOfficeServer) on 127.0.0.1 only
 * and answers from what each request carries.
 *
 *   POST /rtti/<class>   {"class", "region"?, "state"?, "username"?, "password"?, "images":[Base64]}
 *        200 [{"fields":[{"name","text","confidence","left","top","width","height"}]}]
 *   POST /kta/<class>    {"processName", other job variables..., "username"?, "password"?, "images"}
 *        200 {"fields":[{"name","value","confidence"}]}
 *        errors (400 bad request, 401 credentials): {"message","exceptionType","exceptionMessage","stackTrace"}
 *   POST /logistics/{login,register,documenttype,submit,logout}  {"deviceId","sessionId", ...}
 *        {"resultCode":0, ...} or {"resultCode":N,"message"}: 1 bad request, 2 credentials, 3 no session,
 *        4 unknown document type, 5 device not registered, 12 device registration pending
 *        (a device's first register call; the next one completes it).
 *
 * Fields returned by extraction: Class (and Region/State/IDType/process variables as sent), PageCount,
 * ImageBytes, DocumentNumber (AccountNumber for class "bill"; CRC32 of the first image), Width/Height
 * when the image decodes.
 *
 * Run: java -cp <classes>:gson.jar standin.ExtractionServer [port] [user] [password]  (port 8765 by default)
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

public class ExtractionServer {
    private final HttpServer server;
    private final String user;
    private final String password;
    private final Map<String, String[]> documentTypes = new LinkedHashMap<String, String[]>();
    private final Set<String> pendingDevices = new HashSet<String>();
    private final Set<String> registeredDevices = new HashSet<String>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    public final List<JsonObject> submitted = new ArrayList<JsonObject>();

    public ExtractionServer(int port, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        documentTypes.put("Invoice", new String[]{"InvoiceNumber", "Amount"});
        documentTypes.put("Receipt", new String[]{"Date", "Amount"});
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 400, error("ArgumentException", String.valueOf(e.getMessage())));
            }
        });
    }

    public ExtractionServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new ExtractionServer(port, args.length > 1 ? args[1] : "user", args.length > 2 ? args[2] : "secret").start();
        System.out.println("extraction/logistics stand-in on 127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (!"POST".equals(exchange.getRequestMethod()) || path.length < 3) {
            reply(exchange, 404, error("NotFoundException", "No service at " + exchange.getRequestURI()));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        JsonObject body = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        if ("logistics".equals(path[1])) {
            synchronized (this) {
                logistics(exchange, path[2], body);
            }
        } else if ("rtti".equals(path[1]) || "kta".equals(path[1])) {
            extraction(exchange, "kta".equals(path[1]), body);
        } else {
            reply(exchange, 404, error("NotFoundException", "No service at " + exchange.getRequestURI()));
        }
    }

    private void extraction(HttpExchange exchange, boolean kta, JsonObject body) throws IOException {
        if (body.has("username") && !(body.get("username").getAsString().equals(user)
                && body.has("password") && body.get("password").getAsString().equals(password))) {
            reply(exchange, 401, error("AuthenticationException", "Invalid user name or password"));
            return;
        }
        if (kta && (!body.has("processName") || body.get("processName").getAsString().isEmpty())) {
            reply(exchange, 400, error("ArgumentException", "No process name"));
            return;
        }
        if (!kta && !body.has("class")) {
            reply(exchange, 400, error("ArgumentException", "No document class"));
            return;
        }
        JsonArray images = body.has("images") ? body.getAsJsonArray("images") : new JsonArray();
        if (images.size() == 0) {
            reply(exchange, 400, error("ArgumentException", "No image supplied"));
            return;
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!entry.getKey().equals("images") && !entry.getKey().equals("username") && !entry.getKey().equals("password")) {
                String name = entry.getKey().equals("class") ? "Class" : entry.getKey();
                values.put(Character.toUpperCase(name.charAt(0)) + name.substring(1), entry.getValue().getAsString());
            }
        }
        byte[] first = null;
        long total = 0;
        for (JsonElement image : images) {
            byte[] data;
            try {
                data = Base64.getDecoder().decode(image.getAsString());
            } catch (IllegalArgumentException e) {
                reply(exchange, 400, error("FormatException", "Image is not Base64"));
                return;
            }
            if (data.length == 0) {
                reply(exchange, 400, error("ArgumentException", "Invalid image supplied"));
                return;
            }
            first = first == null ? data : first;
            total += data.length;
        }
        CRC32 crc = new CRC32();
        crc.update(first);
        values.put("PageCount", String.valueOf(images.size()));
        values.put("ImageBytes", String.valueOf(total));
        values.put("bill".equals(values.get("Class")) ? "AccountNumber" : "DocumentNumber", Long.toHexString(crc.getValue()).toUpperCase());
        BufferedImage decoded = null;
        try {
            decoded = ImageIO.read(new ByteArrayInputStream(first));
        } catch (IOException ignored) {
            // not an image ImageIO reads: no size fields
        }
        if (decoded != null) {
            values.put("Width", String.valueOf(decoded.getWidth()));
            values.put("Height", String.valueOf(decoded.getHeight()));
        }
        JsonArray fields = new JsonArray();
        for (Map.Entry<String, String> value : values.entrySet()) {
            JsonObject field = new JsonObject();
            field.addProperty("name", value.getKey());
            field.addProperty(kta ? "value" : "text", value.getValue());
            field.addProperty("confidence", 1.0);
            if (!kta) {
                field.addProperty("left", 0);
                field.addProperty("top", 0);
                field.addProperty("width", decoded == null ? 0 : decoded.getWidth());
                field.addProperty("height", decoded == null ? 0 : decoded.getHeight());
            }
            fields.add(field);
        }
        JsonObject result = new JsonObject();
        result.add("fields", fields);
        if (kta) {
            reply(exchange, 200, result);
        } else {
            JsonArray rows = new JsonArray();
            rows.add(result);
            reply(exchange, 200, rows);
        }
    }

    private void logistics(HttpExchange exchange, String operation, JsonObject body) throws IOException {
        String device = text(body, "deviceId");
        String session = text(body, "sessionId");
        JsonObject answer = new JsonObject();
        if (device == null) {
            reply(exchange, 400, result(1, "No device id"));
            return;
        }
        if (operation.equals("login")) {
            String name = text(body, "username");
            if (name != null && !(name.equals(user) && password.equals(text(body, "password")))) {
                reply(exchange, 401, result(2, "Invalid user name or password"));
                return;
            }
            String id = UUID.randomUUID().toString();
            sessions.put(id, device);
            answer.addProperty("sessionId", id);
            JsonArray types = new JsonArray();
            for (String type : documentTypes.keySet()) {
                types.add(type);
            }
            answer.add("documentTypes", types);
        } else if (session == null || !device.equals(sessions.get(session))) {
            reply(exchange, 401, result(3, "No valid session"));
            return;
        } else if (operation.equals("register")) {
            if (!registeredDevices.contains(device) && pendingDevices.add(device)) {
                reply(exchange, 200, result(12, "Device registration pending"));
                return;
            }
            pendingDevices.remove(device);
            registeredDevices.add(device);
        } else if (operation.equals("documenttype") || operation.equals("submit")) {
            String type = text(body, "documentType");
            if (!documentTypes.containsKey(type)) {
                reply(exchange, 400, result(4, "Unknown document type " + type));
                return;
            }
            if (operation.equals("documenttype")) {
                JsonObject definition = new JsonObject();
                definition.addProperty("name", type);
                JsonArray fields = new JsonArray();
                for (String field : documentTypes.get(type)) {
                    fields.add(field);
                }
                definition.add("fields", fields);
                answer.add("documentType", definition);
            } else if (!registeredDevices.contains(device)) {
                reply(exchange, 403, result(5, "Device not registered"));
                return;
            } else {
                JsonObject fields = body.has("fields") ? body.getAsJsonObject("fields") : new JsonObject();
                for (String field : documentTypes.get(type)) {
                    if (!fields.has(field)) {
                        reply(exchange, 400, result(1, "Missing field " + field));
                        return;
                    }
                }
                if (!body.has("images") || body.getAsJsonArray("images").size() == 0) {
                    reply(exchange, 400, result(1, "No image supplied"));
                    return;
                }
                submitted.add(body);
                answer.addProperty("documentId", type + "-" + submitted.size());
            }
        } else if (operation.equals("logout")) {
            sessions.remove(session);
        } else {
            reply(exchange, 404, result(1, "Unknown operation " + operation));
            return;
        }
        answer.addProperty("resultCode", 0);
        reply(exchange, 200, answer);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", code);
        result.addProperty("message", message);
        return result;
    }

    private static JsonObject error(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", type + ": " + message);
        error.addProperty("exceptionType", type);
        error.addProperty("exceptionMessage", message);
        error.addProperty("stackTrace", "");
        return error;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
