// Stand-in for the app's back end (part of the local stub server, see StubServer): the place search of
// com.calberio.repository.searchplace.api.PlaceService, answered from the stop areas of TransitData.
// Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET networks/N/places?q=&limit=&type=&latlon= (stop areas whose name or city holds q, nearest to
 * latlon first when it is sent), networks/N/places/nearby?latlon= (the nearest stop areas, closest
 * first), networks/N/places/P (one place; it joins the network's search history),
 * networks/N/places/history (the places opened before, latest first) and
 * networks/N/places/reverse?lat=&lon= (the nearest stop area, as a geocoding answer).
 */
final class PlaceRoutes {

    record Answer(int status, Object body) {
    }

    /** The place type of every stop area, as the app's PlaceType names it. */
    static final String STOP_AREA_TYPE = "STOPAREA";
    /** How many places a nearby answer holds at most. */
    static final int NEARBY_COUNT = 10;

    private final TransitData data;
    /** networkId -> ids of the places opened there, latest first. */
    private final Map<Integer, List<String>> history = new LinkedHashMap<>();

    PlaceRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, places, ...). */
    synchronized Answer answer(String method, List<String> segments, Map<String, String> query) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        if (segments.size() == 2) return search(networkId, query);
        if (segments.size() != 3) return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
        switch (segments.get(2)) {
            case "nearby": return nearby(networkId, query.get("latlon"));
            case "history": return history(networkId);
            case "reverse": return reverse(networkId, query.get("lat"), query.get("lon"));
            default: return details(networkId, segments.get(2));
        }
    }

    private Answer search(int networkId, Map<String, String> query) {
        String search = TransitData.fold(query.get("q"));
        if (search.isBlank()) return new Answer(400, error("q is required"));
        int limit;
        try {
            limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
        } catch (NumberFormatException e) {
            return new Answer(400, error("limit must be a number: " + query.get("limit")));
        }
        String type = query.get("type");
        List<TransitData.StopArea> found = new ArrayList<>();
        if (type == null || type.isBlank() || type.equalsIgnoreCase(STOP_AREA_TYPE)) {
            for (TransitData.StopArea stopArea : data.stopAreas.values()) {
                if (stopArea.networkId() != networkId) continue;
                if (TransitData.fold(stopArea.name()).contains(search) || TransitData.fold(stopArea.city()).contains(search)) {
                    found.add(stopArea);
                }
            }
        }
        double[] at = null;
        if (query.get("latlon") != null) {
            at = latLon(query.get("latlon"));
            if (at == null) return new Answer(400, error("latlon must be lat,lon: " + query.get("latlon")));
        }
        List<Object> places = new ArrayList<>();
        for (TransitData.StopArea stopArea : closestFirst(found, at)) {
            if (places.size() >= limit) break;
            places.add(place(stopArea, at));
        }
        return new Answer(200, places(places));
    }

    private Answer nearby(int networkId, String latLon) {
        double[] at = latLon(latLon);
        if (at == null) return new Answer(400, error("latlon must be lat,lon: " + latLon));
        List<TransitData.StopArea> ofNetwork = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() == networkId) ofNetwork.add(stopArea);
        }
        List<Object> places = new ArrayList<>();
        for (TransitData.StopArea stopArea : closestFirst(ofNetwork, at)) {
            if (places.size() >= NEARBY_COUNT) break;
            places.add(place(stopArea, at));
        }
        return new Answer(200, places(places));
    }

    private Answer details(int networkId, String placeId) {
        TransitData.StopArea stopArea = data.stopAreas.get(placeId);
        if (stopArea == null || stopArea.networkId() != networkId) return new Answer(404, error("No place " + placeId));
        List<String> opened = history.computeIfAbsent(networkId, k -> new ArrayList<>());
        opened.remove(placeId);
        opened.add(0, placeId);
        return new Answer(200, place(stopArea, null));
    }

    private Answer history(int networkId) {
        List<Object> results = new ArrayList<>();
        for (String id : history.getOrDefault(networkId, List.of())) results.add(place(data.stopAreas.get(id), null));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("results", results);
        return new Answer(200, answer);
    }

    private Answer reverse(int networkId, String lat, String lon) {
        double[] at = latLon(lat + "," + lon);
        if (at == null) return new Answer(400, error("lat and lon must be numbers: " + lat + ", " + lon));
        List<TransitData.StopArea> ofNetwork = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() == networkId) ofNetwork.add(stopArea);
        }
        if (ofNetwork.isEmpty()) return new Answer(404, error("No place on network " + networkId));
        TransitData.StopArea nearest = closestFirst(ofNetwork, at).get(0);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", nearest.id());
        answer.put("name", nearest.name());
        answer.put("city", nearest.city());
        answer.put("lat", nearest.lat());
        answer.put("lon", nearest.lon());
        answer.put("isValidAddressForRideHailing", false);
        return new Answer(200, answer);
    }

    /** A stop area as a place of the search answer, with its distance in metres from [at] when sent. */
    private Map<String, Object> place(TransitData.StopArea stopArea, double[] at) {
        List<String> modes = new ArrayList<>();
        for (TransitData.Line line : data.linesThrough(stopArea.id())) {
            if (!modes.contains(line.mode())) modes.add(line.mode());
        }
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("id", stopArea.id());
        inner.put("name", stopArea.name());
        inner.put("city", stopArea.city());
        inner.put("lat", stopArea.lat());
        inner.put("lon", stopArea.lon());
        inner.put("modes", modes);
        if (at != null) inner.put("distance", Math.round(metres(at, stopArea)));
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("id", stopArea.id());
        place.put("label", stopArea.name());
        place.put("type", STOP_AREA_TYPE);
        place.put("stopArea", inner);
        return place;
    }

    private static Map<String, Object> places(List<Object> places) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("places", places);
        return answer;
    }

    private static List<TransitData.StopArea> closestFirst(List<TransitData.StopArea> stopAreas, double[] at) {
        List<TransitData.StopArea> sorted = new ArrayList<>(stopAreas);
        if (at != null) sorted.sort(Comparator.comparingDouble(stopArea -> metres(at, stopArea)));
        return sorted;
    }

    /** "lat,lon" as two numbers, or null when it isn't that. */
    static double[] latLon(String text) {
        if (text == null) return null;
        String[] parts = text.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double[] at, TransitData.StopArea stopArea) {
        return metres(at, stopArea.lat(), stopArea.lon());
    }

    static double metres(double[] at, double lat, double lon) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(lon - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
