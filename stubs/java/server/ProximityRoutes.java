// Stand-in for the app's back end (part of the local stub server, see StubServer): the around-me calls of
// com.calberio.repository.proximity.api.ProximityService, answered from the stop areas of TransitData.
// Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET networks/N/proximities?lat=&lon=&limit= (the network's stop areas, nearest first, each with its
 * distance in metres and its modes; limit 10 when not sent) and networks/N/proximity/clustering (how
 * the map groups the network's points: one level for its stop areas, over the modes of its lines) and
 * networks/N/proximity/options?context= (the map's around-me options: a public transport category whose stop
 * areas are filtered by the modes of the network's lines, the two base maps and the walking radius layer).
 */
final class ProximityRoutes {

    record Answer(int status, Object body) {
    }

    static final int DEFAULT_LIMIT = 10;

    private final TransitData data;

    ProximityRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, proximities) or (N, proximity, clustering). */
    Answer answer(String method, List<String> segments, Map<String, String> query) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        if (segments.size() == 2 && segments.get(1).equals("proximities")) return proximities(networkId, query);
        if (segments.size() == 3 && segments.get(2).equals("clustering")) return clustering(networkId);
        if (segments.size() == 3 && segments.get(2).equals("options")) return options(networkId, query);
        return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
    }

    private Answer proximities(int networkId, Map<String, String> query) {
        double[] at = PlaceRoutes.latLon(query.get("lat") + "," + query.get("lon"));
        if (at == null) return new Answer(400, error("lat and lon must be numbers"));
        int limit;
        try {
            limit = query.get("limit") == null ? DEFAULT_LIMIT : Integer.parseInt(query.get("limit"));
        } catch (NumberFormatException e) {
            return new Answer(400, error("limit must be a number: " + query.get("limit")));
        }
        List<TransitData.StopArea> ofNetwork = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() == networkId) ofNetwork.add(stopArea);
        }
        ofNetwork.sort(Comparator.comparingDouble(stopArea -> PlaceRoutes.metres(at, stopArea)));
        List<Object> proximities = new ArrayList<>();
        for (TransitData.StopArea stopArea : ofNetwork.subList(0, Math.min(limit, ofNetwork.size()))) {
            long distance = Math.round(PlaceRoutes.metres(at, stopArea));
            Map<String, Object> inner = new LinkedHashMap<>();
            inner.put("id", stopArea.id());
            inner.put("name", stopArea.name());
            inner.put("city", stopArea.city());
            inner.put("lat", stopArea.lat());
            inner.put("lon", stopArea.lon());
            inner.put("distance", distance);
            inner.put("modes", modes(List.of(stopArea)));
            Map<String, Object> proximity = new LinkedHashMap<>();
            proximity.put("distance", distance);
            proximity.put("stopArea", inner);
            proximities.add(proximity);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("proximities", proximities);
        answer.put("shapes", List.of());
        return new Answer(200, answer);
    }

    private Answer clustering(int networkId) {
        List<TransitData.StopArea> ofNetwork = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() == networkId) ofNetwork.add(stopArea);
        }
        Map<String, Object> display = new LinkedHashMap<>();
        display.put("min", 0);
        display.put("max", 100);
        display.put("renderingType", "FULL");
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("type", "STOPAREA");
        level.put("modes", modes(ofNetwork));
        level.put("display", List.of(display));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("points", List.of(level));
        answer.put("shapes", List.of());
        return new Answer(200, answer);
    }

    private Answer options(int networkId, Map<String, String> query) {
        if (query.get("context") == null || query.get("context").isBlank()) return new Answer(400, error("context is required"));
        List<TransitData.StopArea> ofNetwork = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() == networkId) ofNetwork.add(stopArea);
        }
        Map<String, Object> stopAreas = new LinkedHashMap<>();
        stopAreas.put("layer", "StopArea");
        stopAreas.put("active", true);
        stopAreas.put("transportModes", modes(ofNetwork));
        Map<String, Object> publicTransport = new LinkedHashMap<>();
        publicTransport.put("name", "PUBLICTRANSPORT");
        publicTransport.put("items", List.of(stopAreas));
        Map<String, Object> styles = new LinkedHashMap<>();
        styles.put("type", "STYLE");
        styles.put("modes", List.of("DEFAULT", "SATELLITE"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", "INFO");
        info.put("modes", List.of("WALKRADIUS"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("categories", List.of(publicTransport));
        answer.put("layers", List.of(styles, info));
        return new Answer(200, answer);
    }

    /** The modes of the lines through the stop areas, each once. */
    private List<String> modes(List<TransitData.StopArea> stopAreas) {
        List<String> modes = new ArrayList<>();
        for (TransitData.StopArea stopArea : stopAreas) {
            for (TransitData.Line line : data.linesThrough(stopArea.id())) {
                if (!modes.contains(line.mode())) modes.add(line.mode());
            }
        }
        return modes;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
