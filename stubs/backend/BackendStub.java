/*
 * Stand-in for the app's backend, which cannot be had here: a small server on this machine's
 * loopback, written with the JDK alone. It signs devices up and answers with the app settings it
 * holds, refuses every purchase check, and serves the privacy page.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStub {
    /** The app settings that a sign-up answers with, besides Ads. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** The Ads list that a sign-up answers with, as JSON; null leaves it out. */
    public String ads = "[]";
    /** The devices signed up, by UNIQUE_ID: their latest Email, Token and MobModel. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** Each form received, in order, with its path under "path". */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Starts the server on the loopback port given; 0 takes a free one. */
    public BackendStub(int port) throws IOException {
        settings.put("AndroidBuyProductID", "filer_a1_g");
        settings.put("Offer50Show", "1");
        settings.put("ShowRateBeforeUse", "1");
        settings.put("EmailSupport", "support@localhost");
        // No key is made for the purchase check.
        settings.put("Android_HashPublicKey", "");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/API/FRSignUP", exchange -> {
            Map<String, String> form = readForm(exchange);
            Map<String, String> device = new LinkedHashMap<>();
            for (String key : new String[]{"Email", "Token", "MobModel"}) device.put(key, form.getOrDefault(key, ""));
            devices.put(form.getOrDefault("UNIQUE_ID", ""), device);
            StringJoiner data = new StringJoiner(",", "{", "}");
            if (ads != null) data.add("\"Ads\":" + ads);
            settings.forEach((key, value) -> data.add("\"" + key + "\":\"" + escape(value) + "\""));
            reply(exchange, "application/json", "{\"Data\":" + data + "}");
        });
        // The purchase check, here always refused; T is "3" on the restore path /2.
        server.createContext("/API/FRAdnroidCheckAndUpgrade", exchange -> {
            readForm(exchange);
            String type = exchange.getRequestURI().getPath().endsWith("/2") ? "3" : "1";
            reply(exchange, "application/json", "{\"Data\":{\"E\":\"Purchase not verified\",\"T\":\"" + type + "\"}}");
        });
        server.createContext("/privacy.php", exchange -> {
            String code = parse(exchange.getRequestURI().getRawQuery()).getOrDefault("AP", "");
            reply(exchange, "text/html; charset=utf-8", "<html><body><h1>Privacy policy</h1><p>App " + escape(code)
                    + ": the email you give is used only to reach you about the app.</p></body></html>");
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        form.put("path", exchange.getRequestURI().getPath());
        requests.add(form);
        return form;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    /** Escapes a value for a JSON string or HTML text. */
    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "&lt;");
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
