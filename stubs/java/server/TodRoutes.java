// Stand-in for the app's back end (part of the local stub server, see StubServer): the on-demand
// transport calls of InstantCoreServiceV3 (getLineTodInformation, getTodPoints), answered from the
// on-demand lines of TransitData, and the on-demand trip search and booking of MaasService
// (searchTodTrips, bookTodAsync). Not the app's code; plain JDK only.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET networks/N/lines/L/tod: the zone of an on-demand line (mode TOD), under the line's id: a polygon around its stop
 * areas, widened by {@link #MARGIN_DEGREES}, sent as a GeoJSON feature collection in the string
 * "geometries"; its stop areas are both meeting and drop-off points; it is booked
 * {@link #BOOKING_NOTICE_SECONDS} ahead, through its search action.
 * GET networks/N/lines/L/tod/points?type=PICKUP|DROPOFF|ALL&pickupPointId=P&page=K: the line's stop
 * areas as points, {@link #PAGE_SIZE} a page (page K, from 0). A drop-off search from pickup point P
 * leaves P out. 404 for a line that is not on demand or an unknown pickup point, 400 for a bad type
 * or page.
 * POST networks/N/search/tod (body: from and to with their latitude, longitude and address label, pickupDates,
 * passengers): one trip a pickup date, run by the network's own operator (OP:N), with {@link #QUOTES_PER_TRIP}
 * quotes {@link #QUOTE_STEP_MINUTES} minutes apart from that date, each riding the straight distance at
 * {@link #SPEED_KMH} km/h plus {@link #BOARDING_MINUTES} minutes; more than {@link #MAX_PASSENGERS} passengers or the
 * same departure and arrival find no trip, nor does a pickup date inside the zone's booking notice (a message says why).
 * 400 for a body without both ends or dates.
 * POST networks/N/bookings/tod (body: provider, bookings of searchId and quoteId): books each quote found by a
 * search, CONFIRMED from its pickup to its drop-off, among the user's bookings (BookingRoutes); answers their ids.
 * 404 for an unknown quote.
 */
final class TodRoutes {

    record Answer(int status, Object body) {
    }

    static final String TOD_MODE = "TOD";
    static final double MARGIN_DEGREES = 0.01;
    static final int PAGE_SIZE = 2;
    /** How long before the ride it must be booked. */
    static final int BOOKING_NOTICE_SECONDS = 3600;

    static final int QUOTES_PER_TRIP = 2;
    static final int QUOTE_STEP_MINUTES = 15;
    static final double SPEED_KMH = 30;
    static final int BOARDING_MINUTES = 5;
    static final int MAX_PASSENGERS = 4;

    private final TransitData data;
    private final BookingRoutes bookings;
    /** quoteId -> the quote a search found (its provider, pickup and drop-off times and places). */
    private final Map<String, Map<String, Object>> quotes = new LinkedHashMap<>();
    private int searches;
    private int booked;

    TodRoutes(TransitData data, BookingRoutes bookings) {
        this.data = data;
        this.bookings = bookings;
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
                // The zone is its line's: the app's search asks for it again by this id (lines/L/tod).
                "id", line.id(),
                "sname", line.shortName(),
                "lname", line.longName(),
                "zoneColor", "#" + line.color(),
                "textColor", "#" + line.textColor(),
                "geometries", geometries,
                "operatorId", "OP:" + line.networkId(),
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

    /** segments: the path after "networks" (N, search, tod). */
    synchronized Answer search(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        Map<String, Object> from = location(body, "from");
        Map<String, Object> to = location(body, "to");
        List<Date> dates = new ArrayList<>();
        Matcher datesMatcher = Pattern.compile("\"pickupDates\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body == null ? "" : body);
        if (datesMatcher.find()) {
            Matcher each = Pattern.compile("\"([^\"]+)\"").matcher(datesMatcher.group(1));
            while (each.find()) {
                Date date = parseDate(each.group(1));
                if (date == null) return new Answer(400, error("Bad pickup date: " + each.group(1)));
                dates.add(date);
            }
        }
        if (from == null || to == null || dates.isEmpty()) {
            return new Answer(400, error("from, to (latitude, longitude) and pickupDates are required"));
        }
        Matcher passengersMatcher = Pattern.compile("\"passengers\"\\s*:\\s*(\\d+)").matcher(body);
        int passengers = passengersMatcher.find() ? Integer.parseInt(passengersMatcher.group(1)) : 1;
        String provider = "OP:" + networkId;
        List<Object> messages = new ArrayList<>();
        List<Object> trips = new ArrayList<>();
        double km = distanceKm((double) from.get("latitude"), (double) from.get("longitude"),
                (double) to.get("latitude"), (double) to.get("longitude"));
        if (passengers > MAX_PASSENGERS) {
            messages.add(message(provider, "At most " + MAX_PASSENGERS + " passengers a ride"));
        } else if (km == 0) {
            messages.add(message(provider, "Departure and arrival are the same place"));
        } else {
            long rideMillis = Math.round(km / SPEED_KMH * 3_600_000) + BOARDING_MINUTES * 60_000L;
            String searchId = "TODS-" + networkId + "-" + (++searches);
            long firstBookable = System.currentTimeMillis() + BOOKING_NOTICE_SECONDS * 1000L;
            for (Date date : dates) {
                if (date.getTime() < firstBookable) {
                    messages.add(message(provider, "Book your ride " + BOOKING_NOTICE_SECONDS / 3600 + " hour ahead: "
                            + iso(date.getTime()) + " is too soon"));
                    continue;
                }
                List<Object> found = new ArrayList<>();
                for (int k = 0; k < QUOTES_PER_TRIP; k++) {
                    long pickup = date.getTime() + k * QUOTE_STEP_MINUTES * 60_000L;
                    Map<String, Object> quote = map(
                            "searchId", searchId,
                            "quoteId", searchId + "-" + date.getTime() / 60_000 + "-" + k,
                            "pickupTime", iso(pickup),
                            "dropoffTime", iso(pickup + rideMillis),
                            "pickupLocation", from,
                            "dropoffLocation", to);
                    quotes.put((String) quote.get("quoteId"), map("provider", provider, "networkId", networkId,
                            "pickup", pickup, "dropoff", pickup + rideMillis, "from", from.get("label")));
                    found.add(quote);
                }
                trips.add(map("provider", provider, "pickupTime", iso(date.getTime()), "quotes", found));
            }
        }
        return new Answer(200, map("messages", messages, "todTrips", trips));
    }

    /** segments: the path after "networks" (N, bookings, tod). */
    synchronized Answer book(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        Matcher quoteIds = Pattern.compile("\"quoteId\"\\s*:\\s*\"([^\"]*)\"").matcher(body == null ? "" : body);
        while (quoteIds.find()) {
            Map<String, Object> quote = quotes.get(quoteIds.group(1));
            if (quote == null || (int) quote.get("networkId") != networkId) {
                return new Answer(404, error("No quote " + quoteIds.group(1)));
            }
            chosen.add(quote);
        }
        if (chosen.isEmpty()) return new Answer(400, error("bookings are required"));
        List<Object> answer = new ArrayList<>();
        for (Map<String, Object> quote : chosen) {
            String id = "TOD-" + (++booked);
            bookings.add(networkId, id, (String) quote.get("provider"), "TOD", "CONFIRMED",
                    (long) quote.get("pickup"), (long) quote.get("dropoff"), (String) quote.get("from"));
            answer.add(map("bookingId", id));
        }
        return new Answer(200, answer);
    }

    /** The body's location [name] ({"id", "latitude", "longitude", "address": {"label"}}), null without a position. */
    private static Map<String, Object> location(String body, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\\{(.*?\"address\"\\s*:\\s*\\{[^}]*\\}[^}]*)\\}")
                .matcher(body == null ? "" : body);
        if (!matcher.find()) return null;
        String text = matcher.group(1);
        Matcher lat = Pattern.compile("\"latitude\"\\s*:\\s*(-?[0-9.Ee-]+)").matcher(text);
        Matcher lon = Pattern.compile("\"longitude\"\\s*:\\s*(-?[0-9.Ee-]+)").matcher(text);
        Matcher label = Pattern.compile("\"label\"\\s*:\\s*\"([^\"]*)\"").matcher(text);
        if (!lat.find() || !lon.find()) return null;
        return map("label", label.find() ? label.group(1) : "", "latitude", Double.parseDouble(lat.group(1)),
                "longitude", Double.parseDouble(lon.group(1)));
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The app's Gson date form (yyyy-MM-dd'T'HH:mm:ss.SZ), or null. */
    private static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** ISO 8601 with offset (yyyy-MM-dd'T'HH:mm:ssXXX), in UTC. */
    private static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private static Map<String, Object> message(String provider, String text) {
        return map("provider", provider, "messages", List.of(map("level", "ERROR", "message", text)));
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
