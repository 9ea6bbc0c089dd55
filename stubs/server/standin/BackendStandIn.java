/*
 * Stand-in (stubs/server) for the app's backend, which can't be had here: a small working
 * replacement that serves every call the app makes (app/api/*, the version check, the add-ons, the
 * legal and FAQ markdown and the Secret DJ history; BackendRoutes says which) on 127.0.0.1, from
 * an in-memory store seeded from stubs/server-data.json. It is built with the tests; tests and the
 * start use this class:
 * - start(port, or 0 for a free one) returns the base URL, http://127.0.0.1:PORT/; the app's own
 *   settings point at it: {{service_name}} URLs as BASE/{{service_name}}/ (api, order, content,
 *   menu, timeslot), the version check at BASE/version/, the add-ons at BASE/addons/ and the media
 *   at BASE/media/tenants/{tenantId}/app_media/. stop() ends it.
 * - log() is its log: each call served ("GET /api/users/u1 -> 200"), and the activation,
 *   verification and password reset codes it sends, which it also prints.
 * - The test-only switches: acceptPayments(true) lets payments through (they are declined by
 *   default), setOrderingVersionOne picks OC1 or OC2 ordering, openTableBill puts a bill on a table
 *   and completePreorder marks an order ahead as made, as a till would.
 * main() starts it alone, on the port of the setting -Dbackend.port (0: a free one).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {
    private static final Set<String> SERVICES = Set.of("api", "order", "content", "menu", "timeslot", "version", "addons", "media", "secretdj", "graph");
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final BackendRoutes routes;
    private HttpServer server;
    private ExecutorService executor;

    /** Seeded from the file of the setting -Dbackend.data, stubs/server-data.json by default. */
    public BackendStandIn() throws IOException {
        this(Paths.get(System.getProperty("backend.data", "stubs/server-data.json")));
    }

    public BackendStandIn(Path dataFile) throws IOException {
        routes = new BackendRoutes(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject(), this::log);
    }

    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        log("listening on " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void acceptPayments(boolean accept) {
        routes.acceptPayments = accept;
    }

    /** true: OC1 ordering (orderingVersionOneEnabled), false: OC2. */
    public void setOrderingVersionOne(boolean versionOne) {
        routes.setSetting("orderingVersionOneEnabled", versionOne);
    }

    /** Turns one of the tenant's boolean settings on or off (e.g. billSplittingByPercentageEnabled). */
    public void setSetting(String name, boolean value) {
        routes.setSetting(name, value);
    }

    /** Has the tenant take the customer's phone number with orders ahead (capturePhoneNumberOnOrder), or not. */
    public void setPhoneCaptureForPreorders(boolean on) {
        routes.setPhoneCaptureForPreorders(on);
    }

    /** Puts a module of the data file on the home layout, after the others, as the tenant's admin would. */
    public void addToLayout(String moduleId) {
        routes.addToLayout(moduleId);
    }

    /** Opens a bill on a table of a location, with one item of each product; returns the order id. */
    public String openTableBill(String locationId, String tableNumber, String... productIds) {
        return routes.openTableBill(locationId, tableNumber, productIds);
    }

    /** Marks an order ahead as made, as the till does: COMPLETED, updated now. */
    public void completePreorder(String orderId) {
        routes.completePreorder(orderId);
    }

    /** Turns an order ahead down, as the till does: ERROR, with the till's message, updated now. */
    public void rejectPreorder(String orderId, String message) {
        routes.rejectPreorder(orderId, message);
    }

    /** Adds points (stamps) on an award to a user's account, as their purchases would. */
    public void addPoints(String userId, String awardId, int points) {
        routes.addPoints(userId, awardId, points);
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            List<String> path = new ArrayList<>();
            for (String segment : uri.getRawPath().split("/")) {
                if (!segment.isEmpty()) {
                    path.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
                }
            }
            String service = !path.isEmpty() && SERVICES.contains(path.get(0)) ? path.remove(0) : "";
            Map<String, String> query = new HashMap<>();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            BackendRoutes.Response response;
            try {
                JsonElement body = text.isBlank() ? null : JsonParser.parseString(text);
                response = routes.handle(new BackendRoutes.Request(exchange.getRequestMethod(), service, path, query, exchange.getRequestHeaders(), body));
            } catch (BackendRoutes.HttpError e) {
                response = BackendRoutes.Response.error(e.status, e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                response = BackendRoutes.Response.error(400, "BAD_REQUEST", String.valueOf(e), null);
            }
            log(exchange.getRequestMethod() + " " + uri + " -> " + response.status);
            byte[] bytes = response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        new BackendStandIn().start(Integer.getInteger("backend.port", 0));
    }
}
