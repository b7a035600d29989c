// Stand-in part: the favourites endpoints of the app's V3 core API
// (com.is.android.favorites.repository.remote.FavoritesService), which can't be had here. Served by
// the local stub server (stubs/java/server); the favourites live in memory, one list of places, lines
// and schedules a network, for as long as the server runs. Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths after "networks": N/favorites/places|lines|schedules (GET: the list by order; POST on places
 * and lines: add one; DELETE .../F: remove favourite F), PUT N/favorites/places/F (change a place),
 * PUT N/favorites/order ({"places"|"lines"|"schedules"|"journeys": [{"id", "order"}]}),
 * POST N/favorites/schedules/stopArea|stopAreaWithDisplay|stopAreaWithDirection|stopAreaToStopArea|
 * stopPointWithDirection (add a schedule of that kind) and POST N/favorites/sync (adds the
 * favourites the app kept locally and answers with all of the network's favourites).
 * Each stored favourite gets an id "fav-K"; a line already among the favourites (same line id and
 * direction) is not added twice: its favourite is answered instead.
 */
final class FavoriteRoutes {

    record Answer(int status, Object body) {
    }

    /** The schedule kinds of the add paths, with the favouriteType each stands for. */
    private static final Map<String, String> SCHEDULE_KINDS = Map.of(
            "stopArea", "LINE_STOPAREA",
            "stopAreaWithDisplay", "LINE_STOPAREA_DISPLAY",
            "stopAreaWithDirection", "LINE_STOPAREA_DIRECTION",
            "stopAreaToStopArea", "LINE_STOPAREA_TO_STOPAREA",
            "stopPointWithDirection", "LINE_STOPPOINT_DIRECTION");

    /** The sync request's schedule lists, with the add path each list's items go through. */
    private static final Map<String, String> SYNC_SCHEDULE_LISTS = Map.of(
            "stopAreaSchedules", "stopArea",
            "stopAreaWithDisplaySchedules", "stopAreaWithDisplay",
            "stopAreaWithDirectionSchedules", "stopAreaWithDirection",
            "stopAreaToStopAreaSchedules", "stopAreaToStopArea",
            "stopPointWithDirectionSchedules", "stopPointWithDirection");

    private final TransitData data;
    private final Map<Integer, Map<String, List<Map<String, Object>>>> favorites = new HashMap<>();
    private int nextId = 1;

    FavoriteRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, "favorites", ...). */
    synchronized Answer answer(String method, List<String> segments, String body) {
        Integer networkId = parseInt(segments.get(0));
        if (networkId == null) return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        Map<String, List<Map<String, Object>>> network = favorites.computeIfAbsent(networkId, id -> newLists());
        List<String> rest = segments.subList(2, segments.size());
        if (rest.isEmpty()) return new Answer(404, error("Unknown path favorites"));
        String what = rest.get(0);
        Map<String, Object> request = null;
        if ("POST".equals(method) || "PUT".equals(method)) {
            Object parsed;
            try {
                parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
            } catch (IllegalArgumentException e) {
                return new Answer(400, error("Malformed JSON: " + e.getMessage()));
            }
            if (!(parsed instanceof Map)) return new Answer(400, error("A JSON object is expected"));
            request = asMap(parsed);
        }
        if (rest.size() == 1 && network.containsKey(what)) {
            if ("GET".equals(method)) return new Answer(200, sorted(network.get(what)));
            if ("POST".equals(method) && what.equals("lines")) return added(addLine(network, request));
            if ("POST".equals(method) && what.equals("places")) return added(addPlace(network, request));
        }
        if (rest.size() == 1 && what.equals("order") && "PUT".equals(method)) return reorder(network, request);
        if (rest.size() == 1 && what.equals("sync") && "POST".equals(method)) return sync(network, request);
        if (rest.size() == 2 && what.equals("schedules") && SCHEDULE_KINDS.containsKey(rest.get(1))
                && "POST".equals(method)) {
            return added(addSchedule(network, rest.get(1), request));
        }
        if (rest.size() == 2 && network.containsKey(what)) {
            Map<String, Object> favorite = find(network.get(what), rest.get(1));
            if (favorite == null) return new Answer(404, error("No favorite " + rest.get(1) + " in " + what));
            if ("DELETE".equals(method)) {
                network.get(what).remove(favorite);
                return new Answer(200, new LinkedHashMap<>());
            }
            if ("PUT".equals(method) && what.equals("places")) {
                for (Map.Entry<String, Object> field : request.entrySet()) {
                    if (!field.getKey().equals("favoriteId")) favorite.put(field.getKey(), field.getValue());
                }
                labelLast(favorite);
                return new Answer(200, favorite);
            }
        }
        return new Answer(405, error(method + " is not served on favorites/" + String.join("/", rest)));
    }

    /** The added favourite, or the reason it was refused (a String). */
    private static Answer added(Object result) {
        return result instanceof String ? new Answer(400, error((String) result)) : new Answer(200, result);
    }

    /** {"id", "line": {...}, "order", "direction"}: the line's fields go on the favourite. */
    private Object addLine(Map<String, List<Map<String, Object>>> network, Map<String, Object> request) {
        Map<String, Object> line = asMap(request.get("line"));
        if (line == null || line.get("id") == null) return "A favourite line needs a line with an id";
        Object direction = request.get("direction");
        for (Map<String, Object> favorite : network.get("lines")) {
            if (line.get("id").equals(favorite.get("id")) && java.util.Objects.equals(direction, favorite.get("direction"))) {
                return favorite;
            }
        }
        Map<String, Object> favorite = new LinkedHashMap<>(line);
        favorite.put("favoriteId", newId());
        favorite.put("order", order(request, network.get("lines")));
        if (direction != null) favorite.put("direction", direction);
        network.get("lines").add(favorite);
        return favorite;
    }

    /** {"id", "type", "picto", "label", "order", "address"}, kept as sent. */
    private Object addPlace(Map<String, List<Map<String, Object>>> network, Map<String, Object> request) {
        Map<String, Object> favorite = new LinkedHashMap<>(request);
        favorite.put("favoriteId", newId());
        favorite.put("order", order(request, network.get("places")));
        labelLast(favorite);
        network.get("places").add(favorite);
        return favorite;
    }

    /**
     * A schedule needs its line, and the stops its kind reads: the stop area, the stop point, or the
     * from and to stop areas; the kinds "with direction" need the direction as well.
     */
    private Object addSchedule(Map<String, List<Map<String, Object>>> network, String kind, Map<String, Object> request) {
        if (asMap(request.get("line")) == null) return "A favourite schedule needs its line";
        List<String> needed = switch (kind) {
            case "stopAreaToStopArea" -> List.of("fromStopArea", "toStopArea");
            case "stopPointWithDirection" -> List.of("stopPoint", "direction");
            case "stopAreaWithDirection" -> List.of("stopArea", "direction");
            default -> List.of("stopArea");
        };
        for (String field : needed) {
            if (request.get(field) == null) return "A " + kind + " schedule needs " + field;
        }
        Map<String, Object> favorite = new LinkedHashMap<>(request);
        String id = newId();
        favorite.put("id", id);
        favorite.put("favoriteId", id);
        if (favorite.get("favoriteType") == null) favorite.put("favoriteType", SCHEDULE_KINDS.get(kind));
        favorite.put("order", order(request, network.get("schedules")));
        network.get("schedules").add(favorite);
        return favorite;
    }

    /** Every id named must be a favourite of its list; nothing changes otherwise. */
    private Answer reorder(Map<String, List<Map<String, Object>>> network, Map<String, Object> request) {
        Map<Map<String, Object>, Integer> orders = new LinkedHashMap<>();
        for (String list : List.of("places", "lines", "schedules", "journeys")) {
            List<Object> items = asList(request.get(list));
            if (items == null) continue;
            for (Object item : items) {
                Map<String, Object> entry = asMap(item);
                String id = entry == null ? null : String.valueOf(entry.get("id"));
                Map<String, Object> favorite = network.containsKey(list) ? find(network.get(list), id) : null;
                if (favorite == null) return new Answer(404, error("No favorite " + id + " in " + list));
                if (!(entry.get("order") instanceof Number)) return new Answer(400, error("No order for " + id));
                orders.put(favorite, ((Number) entry.get("order")).intValue());
            }
        }
        orders.forEach((favorite, order) -> favorite.put("order", order));
        return new Answer(200, new LinkedHashMap<>());
    }

    /**
     * Adds the app's local favourites; an item that can't be added is named in "errors" and the
     * others are kept. Answers with every favourite of the network and the subscriber.
     */
    private Answer sync(Map<String, List<Map<String, Object>>> network, Map<String, Object> request) {
        Map<String, Object> sent = asMap(request.get("favorites"));
        List<Object> errors = new ArrayList<>();
        if (sent != null) {
            addAll(asList(sent.get("places")), "places", errors, item -> addPlace(network, item));
            addAll(asList(sent.get("lines")), "lines", errors, item -> addLine(network, item));
            Map<String, Object> schedules = asMap(sent.get("schedules"));
            if (schedules != null) {
                for (Map.Entry<String, String> list : SYNC_SCHEDULE_LISTS.entrySet()) {
                    addAll(asList(schedules.get(list.getKey())), list.getKey(), errors,
                            item -> addSchedule(network, list.getValue(), item));
                }
            }
        }
        Map<String, Object> subscriber = asMap(request.get("subscriber"));
        Object subscriberId = subscriber == null || subscriber.get("id") == null || "".equals(subscriber.get("id"))
                ? "subscriber-" + nextId++ : subscriber.get("id");
        Map<String, Object> favoritesOut = new LinkedHashMap<>();
        favoritesOut.put("places", sorted(network.get("places")));
        favoritesOut.put("lines", sorted(network.get("lines")));
        favoritesOut.put("schedules", sorted(network.get("schedules")));
        favoritesOut.put("errors", errors);
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("device", "android");
        media.put("id", subscriberId);
        media.put("type", "APP");
        Map<String, Object> subscriberOut = new LinkedHashMap<>();
        subscriberOut.put("id", subscriberId);
        subscriberOut.put("media", media);
        subscriberOut.put("subscriptions", new ArrayList<>());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("favorites", favoritesOut);
        answer.put("subscriber", subscriberOut);
        return new Answer(200, answer);
    }

    private static void addAll(List<Object> items, String list, List<Object> errors,
                               java.util.function.Function<Map<String, Object>, Object> add) {
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = asMap(items.get(i));
            Object result = item == null ? "Not an object" : add.apply(item);
            if (result instanceof String) {
                Map<String, Object> failure = new LinkedHashMap<>();
                failure.put("list", list);
                failure.put("index", i);
                failure.put("message", result);
                errors.add(failure);
            }
        }
    }

    private static Map<String, List<Map<String, Object>>> newLists() {
        Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
        lists.put("places", new ArrayList<>());
        lists.put("lines", new ArrayList<>());
        lists.put("schedules", new ArrayList<>());
        return lists;
    }

    /** The app reads a place's label into its address, so the label is sent after the address. */
    private static void labelLast(Map<String, Object> place) {
        if (place.containsKey("label")) place.put("label", place.remove("label"));
    }

    private String newId() {
        return "fav-" + nextId++;
    }

    /** The order the request gives, else after the last favourite of the list. */
    private static int order(Map<String, Object> request, List<Map<String, Object>> list) {
        if (request.get("order") instanceof Number) return ((Number) request.get("order")).intValue();
        int last = -1;
        for (Map<String, Object> favorite : list) last = Math.max(last, ((Number) favorite.get("order")).intValue());
        return last + 1;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingInt(favorite -> ((Number) favorite.get("order")).intValue()));
        return copy;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String favoriteId) {
        for (Map<String, Object> favorite : list) {
            if (favorite.get("favoriteId").equals(favoriteId)) return favorite;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        return value instanceof List ? (List<Object>) value : null;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }

    private static Integer parseInt(String text) {
        try {
            return text == null ? null : Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
