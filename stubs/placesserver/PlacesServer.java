/*
 * Answers venue searches from a local venues file over a loopback HTTP server. Each request's
 * query is parsed, every venue is filtered by distance and text, and the matches are sorted by
 * distance into a Foursquare-shaped body. The server starts serving in the constructor.
 */
package placesserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the places server (Foursquare v2 venues/search), which can't be had here: a small
 * HTTP server on 127.0.0.1 over a venues data file. GET .../venues/search finds the venues whose
 * name or category holds "query" (any case) within "radius" metres of "ll" ("lat,lng"), nearest
 * first, each with its distance. Without "ll" or "client_id" it answers a param_error.
 *
 * On its own: java -cp target/classes:GSON_JAR placesserver.PlacesServer [port] [venues file],
 * then point AppGlobalConstant.PLACES_BASE_URL at the printed address.
 */
public final class PlacesServer {

    public static final String DEFAULT_VENUES = "stubs/placesserver/venues.json";

    private final HttpServer server;
    private final JsonArray venues;

    public PlacesServer(Path venuesFile, int port) throws IOException {
        venues = new JsonParser().parse(new String(Files.readAllBytes(venuesFile), StandardCharsets.UTF_8))
                .getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v2/venues/search", this::search);
        server.start();
    }

    /** The base URL that the app's Retrofit client takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/venues/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String ll = params.get("ll");
        // Only client_id and ll are checked here; client_secret and v, which the real v2 API also
        // requires, are not.
        if (params.get("client_id") == null || ll == null) {
            reply(exchange, 400, "{\"meta\":{\"code\":400,\"errorType\":\"param_error\",\"errorDetail\":\"Must provide "
                    + (ll == null ? "parameter ll" : "a client id") + "\"},\"response\":{}}");
            return;
        }
        String[] latLng = ll.split(",");
        double lat = Double.parseDouble(latLng[0].trim());
        double lng = Double.parseDouble(latLng[1].trim());
        // Without a radius, every venue within 100000 metres (100 km) is kept.
        double radius = params.containsKey("radius") ? Double.parseDouble(params.get("radius")) : 100000;
        String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);

        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : venues) {
            JsonObject venue = element.getAsJsonObject().deepCopy();
            JsonObject location = venue.getAsJsonObject("location");
            double distance = distanceMeters(lat, lng, location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
            if (distance <= radius && matches(venue, query)) {
                location.addProperty("distance", Math.round(distance));
                found.add(venue);
            }
        }
        found.sort(Comparator.comparingLong(v -> v.getAsJsonObject("location").get("distance").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject response = new JsonObject();
        response.add("venues", list);
        JsonObject body = new JsonParser().parse("{\"meta\":{\"code\":200}}").getAsJsonObject();
        body.add("response", response);
        reply(exchange, 200, body.toString());
    }

    private static boolean matches(JsonObject venue, String query) {
        if (venue.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
            return true;
        }
        JsonArray categories = venue.getAsJsonArray("categories");
        for (int i = 0; categories != null && i < categories.size(); i++) {
            String category = categories.get(i).getAsJsonObject().get("name").getAsString();
            if (category.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance on a sphere of the Earth's mean radius. */
    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : DEFAULT_VENUES);
        PlacesServer server = new PlacesServer(file, port);
        System.out.println("Places server at " + server.baseUrl());
    }
}
