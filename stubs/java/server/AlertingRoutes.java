// Stand-in for the app's back end (part of the local stub server, see StubServer): the alerting
// subscribers of InstantService (networks/N/alerting/subscribers). Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST networks/N/alerting/subscribers ({"token", "subscriptions"}) registers a subscriber under a new id;
 * POST .../subscribers/ID replaces its subscriptions, GET reads it, DELETE removes it; an unknown id is 404.
 * Each subscription sent ({"id": line id, "schedules": [...]}) is answered as {"line": {"id", and the network's
 * sName, lName, mode of a known line}, "schedules"}.
 */
final class AlertingRoutes {

    record Answer(int status, Object body) {
    }

    private final TransitData data;
    /** subscriber id -> its subscriptions as answered. */
    private final Map<String, List<Object>> subscribers = new LinkedHashMap<>();
    private int nextId = 1;

    AlertingRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, alerting, subscribers[, ID]). */
    synchronized Answer answer(String method, List<String> segments, String body) {
        if (segments.size() < 3 || segments.size() > 4 || !segments.get(2).equals("subscribers")) {
            return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
        }
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        String id = segments.size() == 4 ? segments.get(3) : null;
        if (id == null) {
            if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
            id = "subscriber-" + nextId++;
            subscribers.put(id, new ArrayList<>());
        } else if (!subscribers.containsKey(id)) {
            return new Answer(404, error("SUBSCRIBER_NOT_FOUND " + id));
        } else if ("DELETE".equals(method)) {
            subscribers.remove(id);
            return new Answer(204, null);
        } else if (!"POST".equals(method) && !"GET".equals(method)) {
            return new Answer(405, error("Only GET, POST and DELETE are served"));
        }
        if ("POST".equals(method)) {
            Object parsed;
            try {
                parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
            } catch (RuntimeException e) {
                return new Answer(400, error("Body is not JSON: " + e.getMessage()));
            }
            Object sent = parsed instanceof Map ? ((Map<?, ?>) parsed).get("subscriptions") : null;
            if (sent instanceof List) {
                List<Object> kept = new ArrayList<>();
                for (Object item : (List<?>) sent) {
                    if (!(item instanceof Map) || !(((Map<?, ?>) item).get("id") instanceof String)) {
                        return new Answer(400, error("each subscription needs a line id"));
                    }
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("id", ((Map<?, ?>) item).get("id"));
                    TransitData.Line known = data.line(networkId, (String) ((Map<?, ?>) item).get("id"));
                    if (known != null) {
                        line.put("sName", known.shortName());
                        line.put("lName", known.longName());
                        line.put("mode", known.mode());
                    }
                    Map<String, Object> subscription = new LinkedHashMap<>();
                    subscription.put("line", line);
                    subscription.put("schedules", ((Map<?, ?>) item).get("schedules"));
                    kept.add(subscription);
                }
                subscribers.put(id, kept);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", id);
        answer.put("subscriptions", subscribers.get(id));
        return new Answer(200, answer);
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
