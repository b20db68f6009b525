/*
 * Stand-in for the app's PHP backend, which can't be had here. It answers, over TLS on
 * 127.0.0.1:443, every endpoint the app calls on https://backend.example/user_video/,
 * https://redirect.example/video/ and https://videostatus.example/user_video/, doing the work on
 * data it keeps in memory: seeded from seed.json beside it, then changed by requests. It serves
 * the seeded placeholder media and the uploads under /media/ with Content-Length.
 *
 * Run alone: java -cp <classes>:<gson.jar> server.StandInServer <this folder> <keystore> <password> <work folder>
 * (the build does this, see README.md).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    private final Backend backend;
    private final File seedMedia;
    private final File uploads;

    StandInServer(File serverDir, File workDir) throws IOException {
        seedMedia = new File(serverDir, "media");
        uploads = new File(workDir, "uploads");
        uploads.mkdirs();
        String seed = new String(Files.readAllBytes(new File(serverDir, "seed.json").toPath()), StandardCharsets.UTF_8);
        backend = new Backend(new JsonParser().parse(seed).getAsJsonObject(), uploads, seedMedia);
    }

    public static void main(String[] args) throws Exception {
        File serverDir = new File(args[0]);
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        final StandInServer standIn = new StandInServer(serverDir, new File(args[3]));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stand-in server: listening on 127.0.0.1:443");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveMedia(exchange, path.substring("/media/".length()));
                return;
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, Part> form = new HashMap<>();
            JsonObject json = new JsonObject();
            if (type != null && type.startsWith("multipart/form-data")) {
                form = Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9));
                for (Map.Entry<String, Part> part : form.entrySet()) {
                    if (part.getValue().fileName == null) {
                        json.addProperty(part.getKey(), new String(part.getValue().data, StandardCharsets.UTF_8));
                    }
                }
            } else if (body.length > 0) {
                JsonElement parsed = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    json = parsed.getAsJsonObject();
                }
            }
            JsonObject reply;
            synchronized (backend) {
                reply = backend.call(endpoint, new Params(json), form);
            }
            send(exchange, reply == null ? 404 : 200, "application/json",
                    (reply == null ? Backend.error("No such endpoint: " + endpoint) : reply).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", Backend.error(e.toString()).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        File file = new File(uploads, name);
        if (!file.isFile()) {
            file = new File(seedMedia, name);
        }
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "video/mp4";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One part of a multipart form. */
    static class Part {
        String fileName;
        byte[] data;
    }

    /** Reads multipart/form-data bodies. */
    static class Multipart {
        static Map<String, Part> parse(byte[] body, String boundary) {
            Map<String, Part> parts = new HashMap<>();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0 || headersStart > body.length) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Part part = new Part();
                String name = attribute(headers, "name");
                part.fileName = attribute(headers, "filename");
                int dataStart = headersEnd + 4;
                part.data = new byte[Math.max(0, next - 2 - dataStart)];
                System.arraycopy(body, dataStart, part.data, 0, part.data.length);
                parts.put(name, part);
                start = next;
            }
            return parts;
        }

        private static String attribute(String headers, String key) {
            String marker = " " + key + "=\"";
            int at = headers.indexOf(marker);
            if (at < 0) {
                marker = ";" + key + "=\"";
                at = headers.indexOf(marker);
            }
            if (at < 0) {
                return null;
            }
            int from = at + marker.length();
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** The request's fields, read as text; a missing field reads as "". */
    static class Params {
        final JsonObject json;

        Params(JsonObject json) {
            this.json = json;
        }

        String get(String key) {
            JsonElement value = json.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page_number")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

}
