// Stand-in for the app's back end (part of the local stub server, see StubServer): the MaaS bookings
// of MaasService (getBookingsAsync, getBookingAsync, cancelAsync, lockAsync, returnAsync). Not the app's code; plain JDK only.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The user's bookings per network, kept in memory from a small seed (one car booked for later, a
 * bike ride under way, a taxi requested, a past car rental; a car's booking names its car and its price):
 * GET networks/N/bookings?statuses=S&statuses=T lists those in the given statuses (all without one);
 * GET networks/N/bookings/active|past?page=P&pageSize=S pages (from 1) through those still to come or
 * under way, or the others; GET networks/N/bookings/{provider}/{id} gives one; DELETE on the same path cancels it, which only a
 * booking still REQUESTED or CONFIRMED allows; GET networks/N/invoice/{provider}/{id} gives its invoice, a one-page PDF
 * naming the booking, its provider, status and start (no invoice yet for one only REQUESTED); POST networks/N/lock
 * locks the vehicle of a booking under way; POST networks/N/return ends it.
 */
final class BookingRoutes {

    record Answer(int status, Object body) {
    }

    private static final long MINUTE = 60_000L;
    /** The statuses of a booking still to come or under way. */
    private static final List<String> ACTIVE = List.of("REQUESTED", "CONFIRMED", "ONGOING", "PAUSED");

    private final TransitData data;
    /** networkId -> its bookings, in order. */
    private final Map<Integer, List<Map<String, Object>>> bookings = new LinkedHashMap<>();

    BookingRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, bookings[, provider, id]); rawQuery may be null. */
    synchronized Answer answer(String method, List<String> segments, String rawQuery) {
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        List<Map<String, Object>> own = bookings.computeIfAbsent(networkId, id -> seed(System.currentTimeMillis()));
        if (segments.size() == 2) {
            if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
            List<String> statuses = new ArrayList<>();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.startsWith("statuses=")) statuses.add(pair.substring("statuses=".length()));
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> booking : own) {
                if (statuses.isEmpty() || statuses.contains((String) booking.get("status"))) found.add(booking);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("bookings", found);
            return new Answer(200, answer);
        }
        if (segments.size() == 3 && (segments.get(2).equals("active") || segments.get(2).equals("past"))) {
            if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
            return page(own, segments.get(2).equals("active"), rawQuery);
        }
        if (segments.size() != 4) return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
        Map<String, Object> booking = null;
        for (Map<String, Object> candidate : own) {
            if (candidate.get("provider").equals(segments.get(2)) && candidate.get("id").equals(segments.get(3))) {
                booking = candidate;
            }
        }
        if (booking == null) {
            return new Answer(404, error("No booking " + segments.get(3) + " with provider " + segments.get(2)));
        }
        if ("GET".equals(method)) return new Answer(200, booking);
        if (!"DELETE".equals(method)) return new Answer(405, error("Only GET and DELETE are served"));
        Object status = booking.get("status");
        if (!"REQUESTED".equals(status) && !"CONFIRMED".equals(status)) {
            return new Answer(409, error("A booking " + status + " cannot be cancelled"));
        }
        booking.put("status", "CANCELED");
        return new Answer(200, booking);
    }

    /**
     * POST networks/N/lock: locks the vehicle of the booking whose id is the body's usageKey with the body's
     * provider; only a booking ONGOING can be locked, and it is PAUSED then.
     */
    synchronized Answer lock(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        String usageKey = field(body, "usageKey");
        String provider = field(body, "provider");
        if (usageKey == null || provider == null) return new Answer(400, error("usageKey and provider are required"));
        List<Map<String, Object>> own = bookings.computeIfAbsent(networkId, id -> seed(System.currentTimeMillis()));
        for (Map<String, Object> booking : own) {
            if (booking.get("provider").equals(provider) && booking.get("id").equals(usageKey)) {
                if (!"ONGOING".equals(booking.get("status"))) {
                    return new Answer(409, error("A booking " + booking.get("status") + " cannot be locked"));
                }
                booking.put("status", "PAUSED");
                return new Answer(200, null);
            }
        }
        return new Answer(404, error("No booking " + usageKey + " with provider " + provider));
    }

    /**
     * POST networks/N/return: ends the booking whose id is the body's bookingId with the body's provider; only a
     * booking under way (ONGOING or PAUSED) can be returned, and it is PAST then, ending now.
     */
    synchronized Answer returnVehicle(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        String bookingId = field(body, "bookingId");
        String provider = field(body, "provider");
        if (bookingId == null || provider == null) return new Answer(400, error("bookingId and provider are required"));
        List<Map<String, Object>> own = bookings.computeIfAbsent(networkId, id -> seed(System.currentTimeMillis()));
        for (Map<String, Object> booking : own) {
            if (booking.get("provider").equals(provider) && booking.get("id").equals(bookingId)) {
                Object status = booking.get("status");
                if (!"ONGOING".equals(status) && !"PAUSED".equals(status)) {
                    return new Answer(409, error("A booking " + status + " cannot be returned"));
                }
                booking.put("status", "PAST");
                booking.put("endDate", date(System.currentTimeMillis()));
                return new Answer(200, null);
            }
        }
        return new Answer(404, error("No booking " + bookingId + " with provider " + provider));
    }

    /** A string field of the request's JSON body, or null. */
    private static String field(String body, String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"")
                .matcher(body == null ? "" : body);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** segments: the path after "networks" (N, invoice, provider, id). */
    synchronized Answer invoice(String method, List<String> segments) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        if (segments.size() != 4) return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        List<Map<String, Object>> own = bookings.computeIfAbsent(networkId, id -> seed(System.currentTimeMillis()));
        for (Map<String, Object> booking : own) {
            if (booking.get("provider").equals(segments.get(2)) && booking.get("id").equals(segments.get(3))) {
                if ("REQUESTED".equals(booking.get("status"))) {
                    return new Answer(404, error("No invoice yet for booking " + segments.get(3)));
                }
                return new Answer(200, pdf("Invoice " + booking.get("reference") + " - " + booking.get("provider") + " - "
                        + booking.get("status") + " - " + booking.get("startDate")));
            }
        }
        return new Answer(404, error("No booking " + segments.get(3) + " with provider " + segments.get(2)));
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String line) {
        String text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 12 Tf 50 750 Td (" + text + ") Tj ET";
        List<String> objects = List.of(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** One page (from 1) of the bookings still to come or under way (active), or of the others (past). */
    private static Answer page(List<Map<String, Object>> own, boolean active, String rawQuery) {
        int page;
        int pageSize;
        try {
            page = Integer.parseInt(param(rawQuery, "page", "1"));
            pageSize = Integer.parseInt(param(rawQuery, "pageSize", "10"));
        } catch (NumberFormatException e) {
            return new Answer(400, error("page and pageSize must be numbers: " + rawQuery));
        }
        if (page < 1 || pageSize < 1) return new Answer(400, error("page and pageSize start at 1: " + rawQuery));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> booking : own) {
            if (ACTIVE.contains((String) booking.get("status")) == active) found.add(booking);
        }
        int from = Math.min((page - 1) * pageSize, found.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("bookings", found.subList(from, Math.min(from + pageSize, found.size())));
        return new Answer(200, answer);
    }

    private static String param(String rawQuery, String name, String fallback) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
            }
        }
        return fallback;
    }

    /** Adds a booking made elsewhere (an on-demand ride booked by TodRoutes) to the network's bookings. */
    synchronized void add(int networkId, String id, String provider, String mode, String status, long start, Long end,
                          String from) {
        bookings.computeIfAbsent(networkId, n -> seed(System.currentTimeMillis()))
                .add(booking(id, provider, mode, status, start, end, from));
    }

    private static List<Map<String, Object>> seed(long now) {
        List<Map<String, Object>> seed = new ArrayList<>();
        seed.add(booking("CAR-1", "CAR", "CAR", "CONFIRMED", now + 60 * MINUTE, now + 180 * MINUTE, "Central Station"));
        seed.add(booking("BIKE-1", "BIKE", "BIKE", "ONGOING", now - 20 * MINUTE, null, "City Hall"));
        seed.add(booking("TAXI-1", "TAXI", "TAXI", "REQUESTED", now + 15 * MINUTE, null, "University"));
        seed.add(booking("CAR-0", "CAR", "CAR", "PAST", now - 2 * 24 * 60 * MINUTE, now - 2 * 24 * 60 * MINUTE + 90 * MINUTE, "Central Station"));
        return seed;
    }

    private static Map<String, Object> booking(String id, String provider, String mode, String status,
                                               long start, Long end, String from) {
        Map<String, Object> booking = new LinkedHashMap<>();
        booking.put("id", id);
        booking.put("reference", "REF-" + id);
        booking.put("mode", mode);
        booking.put("provider", provider);
        booking.put("status", status);
        booking.put("startDate", date(start));
        booking.put("endDate", end == null ? null : date(end));
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("label", from);
        booking.put("startLocation", location);
        if ("CAR".equals(mode) && end != null) { // the first car CarSharingRoutes rents, priced as it prices a rental
            Object[] car = CarSharingRoutes.VEHICLES[0];
            booking.put("vehicle", Map.of("brand", car[0], "model", car[1], "seats", car[2]));
            booking.put("price", Map.of("amount", (int) (((end - start) / MINUTE + 59) / 60) * (int) car[3], "currencyCode", "EUR"));
        }
        return booking;
    }

    /** The app's Gson date form (yyyy-MM-dd'T'HH:mm:ss.SZ), in UTC. */
    private static String date(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
