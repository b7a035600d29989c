// Stand-in for the app's HTTP back end (the core API's networks, last-update and layouts endpoints
// of InstantCoreServiceV1/V3, and the schedules API of
// com.calberio.repository.schedules.api.SchedulesService), which can't be had here. A small local
// server: each answer is computed from the request and the data set in TransitData.
// Start: javac -d /tmp/stubserver stubs/java/server/*.java && java -cp /tmp/stubserver server.StubServer [port]
// It listens on this machine's loopback address only. Not the app's code; plain JDK only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves GET requests under any path prefix (the app's base URLs may carry one, e.g. /v1/ or /v3/):
 * networks?networkId=N, networks/N/lastUpdate, networks/N/layouts?lastUpdate=X, networks/N/lines, networks/N/lines/L, networks/N/lines/L/stopAreas,
 * networks/N/lines/L/directions, networks/N/lines/L/stopAreas/S/directions, networks/N/stopAreas.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    private final HttpServer http;
    private final TransitData data;

    private StubServer(HttpServer http, TransitData data) {
        this.http = http;
        this.data = data;
    }

    /** Starts a server on the loopback address; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, TransitData.sample());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app's Retrofit services (ends with "/", as Retrofit requires). */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        StubServer server = start(port);
        System.out.println("Stub server listening on " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("Only GET is served"));
                return;
            }
            List<String> segments = new ArrayList<>();
            for (String part : exchange.getRequestURI().getRawPath().split("/")) {
                if (!part.isEmpty()) segments.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            }
            int start = segments.indexOf("networks");
            if (start < 0) {
                send(exchange, 404, error("Unknown path " + exchange.getRequestURI().getPath()));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Reply reply = route(segments.subList(start + 1, segments.size()), query);
            send(exchange, reply.status, reply.body);
        } catch (RuntimeException e) {
            send(exchange, 500, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private record Reply(int status, Object body) {
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static Reply notFound(String message) {
        return new Reply(404, error(message));
    }

    private static Reply badRequest(String message) {
        return new Reply(400, error(message));
    }

    /** segments: the path after "networks". */
    Reply route(List<String> segments, Map<String, String> query) {
        if (segments.isEmpty()) return networks(query);
        Integer networkId = parseInt(segments.get(0));
        if (networkId == null) return badRequest("networkId must be a number: " + segments.get(0));
        if (data.network(networkId) == null) return notFound("No network " + networkId);
        List<String> rest = segments.subList(1, segments.size());
        if (rest.size() == 1 && rest.get(0).equals("lastUpdate")) return ok(map("lastUpdate", TransitData.LAST_UPDATE));
        if (rest.size() == 1 && rest.get(0).equals("layouts")) return layouts(data.network(networkId), query.get("lastUpdate"));
        if (rest.size() == 1 && rest.get(0).equals("lines")) return lines(networkId, query);
        if (rest.size() == 1 && rest.get(0).equals("stopAreas")) return searchStopAreas(networkId, query);
        if (rest.size() >= 2 && rest.get(0).equals("lines")) {
            TransitData.Line line = data.line(networkId, rest.get(1));
            if (line == null) return notFound("No line " + rest.get(1) + " in network " + networkId);
            List<String> tail = rest.subList(2, rest.size());
            if (tail.isEmpty()) {
                boolean withDirections = Boolean.parseBoolean(query.get("displayDirections"));
                return ok(map("lines", List.of(lineJson(line, withDirections, false)), "disruptions", List.of()));
            }
            if (tail.size() == 1 && tail.get(0).equals("stopAreas")) return lineStopAreas(line, query.get("directFrom"));
            if (tail.size() == 1 && tail.get(0).equals("directions")) {
                return ok(map("directions", directions(line, null, Boolean.parseBoolean(query.get("stopPoints")))));
            }
            if (tail.size() == 3 && tail.get(0).equals("stopAreas") && tail.get(2).equals("directions")) {
                String stopAreaId = tail.get(1);
                if (!line.stopAreaIds().contains(stopAreaId)) {
                    return notFound("Line " + line.id() + " does not serve " + stopAreaId);
                }
                return ok(map("directions", directions(line, stopAreaId, true)));
            }
        }
        return notFound("Unknown path networks/" + String.join("/", segments));
    }

    /** networks?networkId=N: that network, or every network when N is -1 or absent. */
    private Reply networks(Map<String, String> query) {
        String raw = query.get("networkId");
        Integer wanted = raw == null ? Integer.valueOf(-1) : parseInt(raw);
        if (wanted == null) return badRequest("networkId must be a number: " + raw);
        List<Object> result = new ArrayList<>();
        for (TransitData.Network network : data.networks) {
            if (wanted == -1 || network.id() == wanted) result.add(networkJson(network));
        }
        return ok(map("networks", result));
    }

    /**
     * networks/N/layouts?lastUpdate=X: the network's layout items, whose lastUpdate is the layout id;
     * 304 (no body) when X is that id already.
     */
    private Reply layouts(TransitData.Network network, String lastUpdate) {
        if (TransitData.LAST_UPDATE.equals(lastUpdate)) return new Reply(304, null);
        return ok(map(
                "modes", network.modes(),
                "proximities", List.of(),
                "homePanel", List.of(),
                "itineraryResultLayoutTabModes", List.of(),
                "displayTab", false,
                "useSectionsInPlacesSearch", false,
                "lastUpdate", TransitData.LAST_UPDATE,
                "itinerary_options", List.of("MODE", "ACCESSIBILITY", "WALKSPEED")));
    }

    /** modes (comma-separated) and search (in the short or long name) narrow the network's lines. */
    private Reply lines(int networkId, Map<String, String> query) {
        List<String> modes = query.get("modes") == null ? List.of()
                : Arrays.asList(query.get("modes").toUpperCase(java.util.Locale.ROOT).split(","));
        String search = TransitData.fold(query.get("search"));
        List<Object> result = new ArrayList<>();
        for (TransitData.Line line : data.linesOf(networkId)) {
            if (!modes.isEmpty() && !modes.contains(line.mode())) continue;
            if (!search.isEmpty() && !TransitData.fold(line.shortName()).contains(search)
                    && !TransitData.fold(line.longName()).contains(search)) continue;
            result.add(lineJson(line, false, false));
        }
        return ok(map("lines", result, "disruptions", List.of()));
    }

    /** The line's stop areas in running order; with directFrom, those reached from it without a change. */
    private Reply lineStopAreas(TransitData.Line line, String directFrom) {
        List<Object> result = new ArrayList<>();
        if (directFrom != null && !line.stopAreaIds().contains(directFrom)) {
            return ok(map("timestamp", null, "stopAreas", result));
        }
        for (String id : line.stopAreaIds()) {
            if (id.equals(directFrom)) continue;
            result.add(stopAreaJson(data.stopAreas.get(id), false));
        }
        return ok(map("timestamp", null, "stopAreas", result));
    }

    /** networks/N/stopAreas?search=X&fields=lines: stop areas whose name or city holds X. */
    private Reply searchStopAreas(int networkId, Map<String, String> query) {
        String search = TransitData.fold(query.get("search"));
        if (search.isBlank()) return badRequest("search is required");
        boolean withLines = query.getOrDefault("fields", "").contains("lines");
        List<Object> result = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() != networkId) continue;
            if (TransitData.fold(stopArea.name()).contains(search) || TransitData.fold(stopArea.city()).contains(search)) {
                result.add(stopAreaJson(stopArea, withLines));
            }
        }
        return ok(map("stopAreas", result));
    }

    /**
     * The line's directions, each named after its last stop. With throughStopArea, only the
     * directions that serve it, marked isTerminus where it is their last stop.
     */
    private List<Object> directions(TransitData.Line line, String throughStopArea, boolean withStopPoints) {
        List<Object> result = new ArrayList<>();
        for (String direction : TransitData.DIRECTIONS) {
            List<String> stops = TransitData.stopsOf(line, direction);
            if (throughStopArea != null && !stops.contains(throughStopArea)) continue;
            String last = stops.get(stops.size() - 1);
            List<Object> stopPoints = new ArrayList<>();
            if (withStopPoints) {
                for (String id : stops) stopPoints.add(stopPointJson(data.stopAreas.get(id), line, direction));
            }
            result.add(map(
                    "direction", direction,
                    "display", data.stopAreas.get(last).name(),
                    "shapes", List.of(),
                    "stopPoints", stopPoints,
                    "isTerminus", throughStopArea != null && throughStopArea.equals(last)));
        }
        return result;
    }

    private Map<String, Object> networkJson(TransitData.Network network) {
        double[] b = network.bounds();
        Map<String, Object> layouts = map(
                "disruptions", List.of("DISRUPTIONS_LINES"),
                "homePanel", List.of(),
                "lineTypes", List.of(),
                "itineraryResultLayoutTabModes", List.of(),
                "itinerary_options", List.of("MODE", "ACCESSIBILITY", "WALKSPEED"),
                "moving", List.of(),
                "proximities", List.of(),
                "schedule", List.of(),
                "displayTab", false,
                "useSectionsInPlacesSearch", false);
        return map(
                "id", network.id(),
                "name", network.name(),
                "timezone", network.timezone(),
                "lat", network.lat(),
                "lon", network.lon(),
                "bounds", map("northWestLat", b[0], "northWestLon", b[1], "southEastLat", b[2], "southEastLon", b[3]),
                "contacts", List.of(),
                "layouts", layouts,
                "modes", network.modes(),
                "operators", List.of(),
                "options", List.of(),
                "externalGuidanceModes", List.of(),
                "maps", List.of());
    }

    private Map<String, Object> lineJson(TransitData.Line line, boolean withDirections, boolean brief) {
        Map<String, Object> json = map(
                "id", line.id(),
                "sName", line.shortName(),
                "mode", line.mode(),
                "color", line.color(),
                "textColor", line.textColor());
        if (!brief) {
            json.put("lName", line.longName());
            json.put("operatorId", "OP:" + line.networkId());
        }
        if (withDirections) json.put("directions", directions(line, null, false));
        return json;
    }

    private Map<String, Object> stopAreaJson(TransitData.StopArea stopArea, boolean withLines) {
        List<Object> lines = new ArrayList<>();
        List<String> modes = new ArrayList<>();
        for (TransitData.Line line : data.linesThrough(stopArea.id())) {
            if (withLines) lines.add(lineJson(line, false, true));
            if (!modes.contains(line.mode())) modes.add(line.mode());
        }
        return map(
                "id", stopArea.id(),
                "name", stopArea.name(),
                "city", stopArea.city(),
                "lat", stopArea.lat(),
                "lon", stopArea.lon(),
                "modes", modes,
                "lines", lines);
    }

    private Map<String, Object> stopPointJson(TransitData.StopArea stopArea, TransitData.Line line, String direction) {
        return map(
                "id", "SP:" + stopArea.id().substring(3) + ":" + line.id().substring(2) + ":" + direction,
                "type", "STOP_POINT",
                "name", stopArea.name(),
                "city", stopArea.city(),
                "lat", stopArea.lat(),
                "lon", stopArea.lon(),
                "modes", List.of(line.mode()),
                "stopareaid", stopArea.id(),
                "stopareaname", stopArea.name());
    }

    private static Map<String, Object> error(String message) {
        return map("error", message);
    }

    /** An ordered map from alternating keys and values. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        if (status == 304) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
