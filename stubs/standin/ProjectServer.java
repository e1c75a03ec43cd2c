// Stand-in for the ID project server that ServerProjectProvider talks to (not available). It
// serves, on 127.0.0.1, zips it builds on each request from a folder:
//   <root>/<project>/<version>/project/...             the project files (VariantsList.json, Fields.xml, ...)
//   <root>/<project>/<version>/variants/<variant>/...  the files of each variant
// GET /GetHighestVersion?project=P&sdkVersion=S  -> "<highest version>" (a JSON string)
// GET /getProject?project=P&version=V            -> zip of the project folder
// GET /getVariant?project=P&variant=N&version=V  -> zip of the variant folder
// Anything missing gives 404 (400 for a missing parameter) with the body {"Message":"..."}.
// Run: java -cp <classes> standin.ProjectServer <port> <root folder>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ProjectServer {
    private final File root;
    private final HttpServer server;

    public ProjectServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static void main(String[] args) throws IOException {
        ProjectServer server = new ProjectServer(new File(args[1]), Integer.parseInt(args[0]));
        server.start();
        System.out.println("Project server on http://127.0.0.1:" + server.getPort() + "/ serving " + args[1]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        try {
            File project = new File(root, name(query, "project"));
            if (!project.isDirectory())
                throw new Failure(404, "Unknown project " + query.get("project"));
            if (path.equals("/GetHighestVersion")) {
                name(query, "sdkVersion");
                send(exchange, 200, "application/json", ("\"" + highestVersion(project) + "\"").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/getProject")) {
                send(exchange, 200, "application/zip", zip(folder(new File(new File(project, name(query, "version")), "project"), "version")));
            } else if (path.equals("/getVariant")) {
                File variants = new File(new File(project, name(query, "version")), "variants");
                send(exchange, 200, "application/zip", zip(folder(new File(variants, name(query, "variant")), "variant")));
            } else {
                throw new Failure(404, "No such call " + path);
            }
        } catch (Failure f) {
            String message = f.getMessage().replace("\\", "\\\\").replace("\"", "\\\"");
            send(exchange, f.code, "application/json", ("{\"Message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A parameter that must be present and name a single folder. */
    private static String name(Map<String, String> query, String key) throws Failure {
        String value = query.get(key);
        if (value == null || value.isEmpty())
            throw new Failure(400, "Missing parameter " + key);
        if (value.contains("/") || value.contains("\\") || value.startsWith("."))
            throw new Failure(400, "Bad parameter " + key);
        return value;
    }

    private static File folder(File folder, String what) throws Failure {
        if (!folder.isDirectory())
            throw new Failure(404, "No such " + what);
        return folder;
    }

    private static String highestVersion(File project) throws Failure {
        String best = null;
        String[] versions = project.list();
        for (String v : versions == null ? new String[0] : versions) {
            if (new File(new File(project, v), "project").isDirectory() && (best == null || compare(v, best) > 0))
                best = v;
        }
        if (best == null)
            throw new Failure(404, "No version of project " + project.getName());
        return best;
    }

    private static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0)
                return c;
        }
        return 0;
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        add(zip, folder, "");
        zip.close();
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                add(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
