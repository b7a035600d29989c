// Stand-in for the app's back end (part of the local stub server, see StubServer): the on-demand
// transport calls of InstantCoreServiceV3 (getLineTodInformation, getTodPoints), answered from the
// on-demand lines of TransitData. Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET networks/N/lines/L/tod: the zone of an on-demand line (mode TOD): a polygon around its stop
 * areas, widened by {@link #MARGIN_DEGREES}, sent as a GeoJSON feature collection in the string
 * "geometries"; its stop areas are both meeting and drop-off points; it is booked
 * {@link #BOOKING_NOTICE_SECONDS} ahead, through its search action.
 * GET networks/N/lines/L/tod/points?type=PICKUP|DROPOFF|ALL&pickupPointId=P&page=K: the line's stop
 * areas as points, {@link #PAGE_SIZE} a page (page K, from 0). A drop-off search from pickup point P
 * leaves P out. 404 for a line that is not on demand or an unknown pickup point, 400 for a bad type
 * or page.
 */
final class TodRoutes {

    record Answer(int status, Object body) {
    }

    static final String TOD_MODE = "TOD";
    static final double MARGIN_DEGREES = 0.01;
    static final int PAGE_SIZE = 2;
    /** How long before the ride it must be booked. */
    static final int BOOKING_NOTICE_SECONDS = 3600;

    private final TransitData data;

    TodRoutes(TransitData data) {
        this.data = data;
    }

    /** tail: the path after networks/N/lines/L (tod, or tod/points). */
    Answer answer(TransitData.Line line, List<String> tail, Map<String, String> query) {
        if (!TOD_MODE.equals(line.mode())) return new Answer(404, error("Line " + line.id() + " is not on demand"));
        if (tail.size() == 1) return new Answer(200, zone(line));
        if (tail.size() == 2 && tail.get(1).equals("points")) return points(line, query);
        return new Answer(404, error("Unknown path tod/" + String.join("/", tail.subList(1, tail.size()))));
    }

    private Map<String, Object> zone(TransitData.Line line) {
        List<TransitData.StopArea> stops = stopsOf(line);
        double south = 90, north = -90, west = 180, east = -180;
        for (TransitData.StopArea stop : stops) {
            south = Math.min(south, stop.lat());
            north = Math.max(north, stop.lat());
            west = Math.min(west, stop.lon());
            east = Math.max(east, stop.lon());
        }
        south -= MARGIN_DEGREES;
        north += MARGIN_DEGREES;
        west -= MARGIN_DEGREES;
        east += MARGIN_DEGREES;
        // GeoJSON positions are [longitude, latitude]; the ring ends where it starts.
        List<Object> ring = List.of(
                List.of(west, south), List.of(east, south), List.of(east, north), List.of(west, north),
                List.of(west, south));
        Map<String, Object> feature = map(
                "type", "Feature",
                "properties", map("lineId", line.id()),
                "geometry", map("type", "Polygon", "coordinates", List.of(ring)));
        String geometries = Json.write(map("type", "FeatureCollection", "features", List.of(feature)));
        List<Object> points = new ArrayList<>();
        for (TransitData.StopArea stop : stops) points.add(stopPoint(stop, line));
        return map(
                "id", "TOD:" + line.id(),
                "sname", line.shortName(),
                "lname", line.longName(),
                "zoneColor", "#" + line.color(),
                "textColor", "#" + line.textColor(),
                "geometries", geometries,
                "actions", List.of(map("actionType", "TodSearchAction", "elementType", "PRIMARY_ACTION",
                        "enabled", true, "labelKey", "TOD_BOOKING")),
                "booking", map("message", "Book your ride " + BOOKING_NOTICE_SECONDS / 3600 + " hour ahead",
                        "duration", BOOKING_NOTICE_SECONDS),
                "meetingPoints", points,
                "dropOffPoints", points);
    }

    private Answer points(TransitData.Line line, Map<String, String> query) {
        String type = query.get("type");
        if (!List.of("PICKUP", "DROPOFF", "ALL").contains(type)) {
            return new Answer(400, error("type must be PICKUP, DROPOFF or ALL: " + type));
        }
        int page;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "0"));
        } catch (NumberFormatException e) {
            return new Answer(400, error("page must be a number: " + query.get("page")));
        }
        if (page < 0) return new Answer(400, error("page must not be negative: " + page));
        String pickupPointId = query.get("pickupPointId");
        if (pickupPointId != null && !line.stopAreaIds().contains(pickupPointId)) {
            return new Answer(404, error("Line " + line.id() + " has no pickup point " + pickupPointId));
        }
        List<Object> all = new ArrayList<>();
        for (TransitData.StopArea stop : stopsOf(line)) {
            if ("DROPOFF".equals(type) && stop.id().equals(pickupPointId)) continue;
            all.add(map("id", stop.id(), "name", stop.name(), "latitude", stop.lat(), "longitude", stop.lon()));
        }
        int totalPages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.min(page * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        return new Answer(200, map(
                "data", all.subList(from, to),
                "page", map("size", PAGE_SIZE, "totalElements", all.size(), "totalPages", totalPages, "number", page)));
    }

    private List<TransitData.StopArea> stopsOf(TransitData.Line line) {
        List<TransitData.StopArea> stops = new ArrayList<>();
        for (String id : line.stopAreaIds()) stops.add(data.stopAreas.get(id));
        return stops;
    }

    private static Map<String, Object> stopPoint(TransitData.StopArea stop, TransitData.Line line) {
        return map(
                "id", "SP:" + stop.id().substring(3) + ":" + line.id().substring(2) + ":" + TransitData.OUTWARD,
                "type", "STOP_POINT",
                "name", stop.name(),
                "city", stop.city(),
                "lat", stop.lat(),
                "lon", stop.lon(),
                "modes", List.of(line.mode()),
                "stopareaid", stop.id(),
                "stopareaname", stop.name());
    }

    private static Map<String, Object> error(String message) {
        return map("error", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
