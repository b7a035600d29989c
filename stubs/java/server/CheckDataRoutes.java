// Stand-in for the app's back end (part of the local stub server, see StubServer): the check data call of
// InstantCoreServiceV3.checkData, which tells the app which of its saved places and lines the network
// still has. Answered from the stop areas and lines of TransitData. Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST networks/N/checkData with {"places": [{id, type, name, lat, lon}], "lines": [{id, type, lName,
 * operatorId}]}: one item for each place and line of the request, in request order.
 * <ul>
 * <li>A line of the network is kept (toDelete false; hasChanged when its long name differs from lName,
 * which then carries the network's name); a line the network doesn't have is to be deleted.</li>
 * <li>Place kinds come back in the API's spelling (STOP_AREA and STOPAREA both answer STOPAREA).</li>
 * <li>A stop area of the network has changed when its name differs or it moved more than
 * {@link #MOVED_METRES}; the new* fields then carry its current name and place. A stop area the network
 * doesn't have is deprecated; when the request gives its place, the nearest stop area of the network
 * replaces it (new* fields).</li>
 * <li>Other places (addresses, external locations) are not the network's: they come back unchanged.</li>
 * </ul>
 */
final class CheckDataRoutes {

    record Answer(int status, Object body) {
    }

    static final String LINE_TYPE = "LINE";
    /** How far a stop area may lie from the place the app saved before it counts as moved. */
    static final double MOVED_METRES = 10;

    private final TransitData data;

    CheckDataRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, checkData). */
    Answer answer(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        Object parsed;
        try {
            parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
        } catch (RuntimeException e) {
            return new Answer(400, error("Body is not JSON: " + e.getMessage()));
        }
        if (!(parsed instanceof Map<?, ?> request)) return new Answer(400, error("Body must be an object"));
        List<Object> items = new ArrayList<>();
        Object places = request.get("places");
        Object lines = request.get("lines");
        if (places != null && !(places instanceof List)) return new Answer(400, error("places must be a list"));
        if (lines != null && !(lines instanceof List)) return new Answer(400, error("lines must be a list"));
        if (places != null) {
            for (Object place : (List<?>) places) {
                if (!hasIdAndType(place)) return new Answer(400, error("Each place needs an id and a type"));
                items.add(place(networkId, (Map<?, ?>) place));
            }
        }
        if (lines != null) {
            for (Object line : (List<?>) lines) {
                if (!hasIdAndType(line)) return new Answer(400, error("Each line needs an id and a type"));
                items.add(line(networkId, (Map<?, ?>) line));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", items);
        return new Answer(200, answer);
    }

    private Map<String, Object> line(int networkId, Map<?, ?> request) {
        String id = (String) request.get("id");
        String name = request.get("lName") instanceof String s ? s : null;
        TransitData.Line line = data.line(networkId, id);
        Map<String, Object> item = item(request);
        item.put("lName", line == null ? name : line.longName());
        item.put("operatorId", request.get("operatorId") instanceof String s ? s : null);
        item.put("hasChanged", line != null && !line.longName().equals(name));
        item.put("isDeprecated", line == null);
        item.put("toDelete", line == null);
        return item;
    }

    private Map<String, Object> place(int networkId, Map<?, ?> request) {
        Map<String, Object> item = item(request);
        // The app may name a kind with underscores (STOP_AREA); the answer uses the API's names (STOPAREA).
        String kind = ((String) request.get("type")).replace("_", "").toUpperCase(java.util.Locale.ROOT);
        item.put("type", kind);
        item.put("extid", null);
        item.put("hasChanged", false);
        item.put("isDeprecated", false);
        item.put("toDelete", false);
        if (!PlaceRoutes.STOP_AREA_TYPE.equals(kind)) return item;
        String name = request.get("name") instanceof String s ? s : null;
        double[] at = request.get("lat") instanceof Number lat && request.get("lon") instanceof Number lon
                ? new double[] {lat.doubleValue(), lon.doubleValue()} : null;
        TransitData.StopArea stopArea = data.stopAreas.get((String) request.get("id"));
        if (stopArea != null && stopArea.networkId() == networkId) {
            boolean moved = at == null || PlaceRoutes.metres(at, stopArea) > MOVED_METRES;
            if (stopArea.name().equals(name) && !moved) return item;
            item.put("hasChanged", true);
            replaceWith(item, stopArea);
            return item;
        }
        item.put("isDeprecated", true);
        item.put("hasChanged", true);
        if (at == null) return item;
        TransitData.StopArea nearest = null;
        for (TransitData.StopArea candidate : data.stopAreas.values()) {
            if (candidate.networkId() != networkId) continue;
            if (nearest == null || PlaceRoutes.metres(at, candidate) < PlaceRoutes.metres(at, nearest)) nearest = candidate;
        }
        if (nearest != null) replaceWith(item, nearest);
        return item;
    }

    private static void replaceWith(Map<String, Object> item, TransitData.StopArea stopArea) {
        item.put("newid", stopArea.id());
        item.put("newetype", PlaceRoutes.STOP_AREA_TYPE);
        item.put("newextid", null);
        item.put("newname", stopArea.name());
        item.put("newlat", stopArea.lat());
        item.put("newlon", stopArea.lon());
    }

    /** The item's own fields, as the request gave them. */
    private static Map<String, Object> item(Map<?, ?> request) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", request.get("type"));
        item.put("id", request.get("id"));
        item.put("name", request.get("name") instanceof String s ? s : null);
        item.put("lat", request.get("lat") instanceof Number n ? n.doubleValue() : null);
        item.put("lon", request.get("lon") instanceof Number n ? n.doubleValue() : null);
        return item;
    }

    private static boolean hasIdAndType(Object element) {
        return element instanceof Map<?, ?> map && map.get("id") instanceof String && map.get("type") instanceof String;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
