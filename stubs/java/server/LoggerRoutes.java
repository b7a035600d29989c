// Stand-in for the app's back end (part of the local stub server, see StubServer): the front-end
// log upload of ISLoggerService.log. Not the app's code; plain JDK only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST networks/N/frontendLogs with {"deviceInfo": {...}, "events": [...]}: keeps each event of the
 * batch under its network and answers how many came in, how many the network holds now and the
 * count per level. A network the data set lacks is refused (404); a batch without device info or
 * without events, or an event without a level, is refused (400).
 */
public final class LoggerRoutes implements HttpHandler {

    private final TransitData data;

    /** Serves the networks of the stub server's sample data set. */
    public LoggerRoutes() {
        this(TransitData.sample());
    }

    LoggerRoutes(TransitData data) {
        this.data = data;
    }

    /** "networkId" -> the events received there, in order. */
    private final Map<Integer, List<Map<?, ?>>> received = new LinkedHashMap<>();

    /** The events received for [networkId], in order (empty when none). */
    public synchronized List<Map<?, ?>> received(int networkId) {
        return new ArrayList<>(received.getOrDefault(networkId, List.of()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> path = new ArrayList<>();
        for (String part : exchange.getRequestURI().getRawPath().split("/")) {
            if (!part.isEmpty()) path.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int at = path.indexOf("networks");
        Object[] answer = at < 0
                ? new Object[] {404, error("Unknown path " + String.join("/", path))}
                : answer(exchange.getRequestMethod(), path.subList(at + 1, path.size()), body);
        byte[] bytes = Json.write(answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** segments: the path after "networks" (N, frontendLogs); gives {status, body}. */
    synchronized Object[] answer(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Object[] {405, error("Only POST is served")};
        if (segments.size() != 2 || !segments.get(1).equals("frontendLogs")) {
            return new Object[] {404, error("Unknown path networks/" + String.join("/", segments))};
        }
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Object[] {400, error("networkId must be a number: " + segments.get(0))};
        }
        if (data.network(networkId) == null) return new Object[] {404, error("No network " + networkId)};
        Object parsed;
        try {
            parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
        } catch (RuntimeException e) {
            return new Object[] {400, error("Body is not JSON: " + e.getMessage())};
        }
        if (!(parsed instanceof Map)) return new Object[] {400, error("Body must be an object")};
        Object device = ((Map<?, ?>) parsed).get("deviceInfo");
        if (!(device instanceof Map)) {
            return new Object[] {400, error("deviceInfo is required")};
        }
        Object events = ((Map<?, ?>) parsed).get("events");
        if (!(events instanceof List) || ((List<?>) events).isEmpty()) {
            return new Object[] {400, error("events must be a non-empty list")};
        }
        Map<String, Integer> levels = new LinkedHashMap<>();
        List<Map<?, ?>> batch = new ArrayList<>();
        for (Object event : (List<?>) events) {
            Object level = event instanceof Map ? ((Map<?, ?>) event).get("level") : null;
            if (!(level instanceof String) || ((String) level).isBlank()) {
                return new Object[] {400, error("every event needs a level")};
            }
            levels.merge((String) level, 1, Integer::sum);
            batch.add((Map<?, ?>) event);
        }
        List<Map<?, ?>> kept = received.computeIfAbsent(networkId, k -> new ArrayList<>());
        kept.addAll(batch);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("networkId", networkId);
        answer.put("received", batch.size());
        answer.put("stored", kept.size());
        answer.put("levels", levels);
        return new Object[] {200, answer};
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
