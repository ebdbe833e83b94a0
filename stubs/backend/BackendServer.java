package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend (the *.service.example hosts can't be had), plain JDK, on this
 * machine. It answers the app's four calls from its own data:
 * <ul>
 * <li>POST /user/checkUse: the usage (licence) check; it always refuses.</li>
 * <li>POST /trolley/insert: stores the uploaded scooter id, e-mail and content.</li>
 * <li>POST /home/deviceUpdate: the newest firmware of the folder for the series and model asked
 * whose version is above the one asked, or a refusal when there is none.</li>
 * <li>GET /firmware/NAME: the firmware file.</li>
 * </ul>
 * Firmware files are named SERIES-MODEL-VERSION.hex (e.g. 255-263-1.3.hex); a file
 * NAME.txt beside one holds its release notes. Replies are the app's ResponseResult JSON.
 * Start: {@code java -cp target/classes backend.BackendServer PORT FIRMWARE_FOLDER}.
 */
public final class BackendServer {
    private final HttpServer server;
    private final File firmware;
    /** Each uploaded scooter as vehicleId, mailAccount, content. */
    public final List<Map<String, String>> scooters = new CopyOnWriteArrayList<>();

    public BackendServer(int port, File firmware) throws IOException {
        this.firmware = firmware;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]), new File(args[1]));
        backend.start();
        System.out.println("Backend stand-in on " + backend.url() + ", firmware from " + new File(args[1]).getAbsolutePath());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/user/checkUse")) {
                json(exchange, 200, result(200, "ok", "{\"tag\":" + quote(form.get("info"))
                        + ",\"canUse\":false,\"content\":\"This copy of the app is not licensed for use.\"}"));
            } else if (path.equals("/trolley/insert")) {
                scooters.add(form);
                json(exchange, 200, result(200, "ok", "null"));
            } else if (path.equals("/home/deviceUpdate")) {
                deviceUpdate(exchange, form);
            } else if (path.startsWith("/firmware/") && new File(firmware, path.substring(10)).isFile()) {
                byte[] body = Files.readAllBytes(new File(firmware, path.substring(10)).toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                json(exchange, 404, result(404, "not found", "null"));
            }
        } catch (RuntimeException | IOException e) {
            json(exchange, 500, result(500, String.valueOf(e.getMessage()), "null"));
        }
    }

    private void deviceUpdate(HttpExchange exchange, Map<String, String> form) throws IOException {
        String[] names = firmware.list();
        if (names == null) {
            throw new IOException("no firmware folder " + firmware);
        }
        // the app sends a float widened to a double: compare at the float's precision
        float asked = Float.parseFloat(form.get("version"));
        String best = null;
        float bestVersion = asked;
        for (String name : names) {
            String[] parts = name.replaceFirst("\\.hex$", "").split("-");
            if (name.endsWith(".hex") && parts.length == 3 && parts[0].equals(form.get("serie"))
                    && parts[1].equals(form.get("model")) && Float.parseFloat(parts[2]) > bestVersion) {
                best = name;
                bestVersion = Float.parseFloat(parts[2]);
            }
        }
        if (best == null) {
            json(exchange, 200, result(201, "Is the latest version.", "null"));
            return;
        }
        File notes = new File(firmware, best + ".txt");
        String info = notes.isFile() ? new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8).trim()
                : "Firmware " + bestVersion;
        String host = exchange.getRequestHeaders().getFirst("Host");
        json(exchange, 200, result(200, "ok", "{\"path\":" + quote("http://" + host + "/firmware/" + best)
                + ",\"info\":" + quote(info) + "}"));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String result(int status, String msg, String data) {
        return "{\"status\":" + status + ",\"msg\":" + quote(msg) + ",\"data\":" + data + "}";
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static void json(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
