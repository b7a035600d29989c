// Stand-in part: the trip-planning endpoint of the app's core back end
// (com.calberio.repository.journey.api.JourneyService.getNewJourneysAsync and getFlextimeJourney), which
// can't be had here.
// Served by the local stub server (stubs/java/server); the journeys are computed from the request
// (from, to, date, mode, excluded modes, avoided lines and stops, walk speed) over the lines of
// TransitData, with the same timetables as the server's next departures. Not the app's code;
// plain JDK only.
package server;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * POST networks/N/journeys/M with the journey request as JSON body: the journeys of mode M
 * (TRANSPORT: the network's lines, at most one change, with walks to and from the stops; WALK,
 * BIKE, CAR: one direct journey) leaving at departureDateTime (or now), or arriving by
 * arrivalDateTime, as one group of results; each ride costs one single ticket (the journey's fares and total). POST networks/N/journeys/flextime with
 * {"from": {"lat", "lon"}, "to": {"lat", "lon"}}: the departure within the next hour (every
 * FLEXTIME_STEP_MINUTES) whose trip is shortest, and the minutes it saves on leaving now.
 * GET networks/N/journeys/options: the modes the trip settings let the user leave out.
 */
final class JourneyRoutes {

    record Answer(int status, Object body) {
    }

    /** A point the journey starts or ends at: a stop area of the data set or a plain place. */
    private record Place(String id, String name, String city, double lat, double lon, TransitData.StopArea stopArea) {
    }

    /** One ride on a line, from stop number [from] to stop number [to] of its direction [way]. */
    private record Ride(TransitData.Line line, String way, List<String> stops, int from, int to,
                        ZonedDateTime departure, ZonedDateTime arrival) {
    }

    /** Walk before the first ride, rides, walk after the last ride. */
    private record Trip(ZonedDateTime start, List<Ride> rides, ZonedDateTime end,
                        double walkBefore, double walkAfter) {
    }

    /** Stops farther than this from the origin or destination are not walked to, unless none is nearer. */
    static final double MAX_WALK_METERS = 1500;
    /** Minutes kept between two rides at a change. */
    static final int CHANGE_MINUTES = 2;
    static final int MAX_JOURNEYS = 5;
    static final int FLEXTIME_STEP_MINUTES = 5;
    static final int FLEXTIME_WINDOW_MINUTES = 60;
    /** The network's fare: one single ticket, in cents, for each ride of a journey. */
    static final String SINGLE_TICKET = "Single ticket";
    static final int SINGLE_TICKET_CENTS = 250;

    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.0'xx");
    /** The journeys' ISO 8601 times as the app's journey models read them (offset without colon, "+0100"). */
    private static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final DateTimeFormatter SUGGESTED_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    private final TransitData data;

    JourneyRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks": N, "journeys", M. */
    Answer answer(String method, List<String> segments, String body) {
        if ("GET".equals(method) && segments.size() == 3 && segments.get(2).equals("options")) return options(segments.get(0));
        if (!"POST".equals(method)) return new Answer(405, error("Journeys are searched with POST"));
        Integer networkId = parseInt(segments.get(0));
        if (networkId == null) return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        TransitData.Network network = data.network(networkId);
        if (network == null) return new Answer(404, error("No network " + networkId));
        if (segments.size() != 3) return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
        Map<?, ?> request;
        try {
            Object parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
            if (!(parsed instanceof Map)) return new Answer(400, error("The journey request must be a JSON object"));
            request = (Map<?, ?>) parsed;
        } catch (IllegalArgumentException e) {
            return new Answer(400, error("Malformed JSON: " + e.getMessage()));
        }
        String mode = segments.get(2).toUpperCase(Locale.ROOT);
        ZoneId zone = ZoneId.of(network.timezone());
        if (mode.equals("FLEXTIME")) return flextime(networkId, zone, request);
        Place from = place(request.get("from"), networkId);
        Place to = place(request.get("to"), networkId);
        if (from == null || to == null) return new Answer(400, error("from and to need a latitude and a longitude"));
        ZonedDateTime departAt;
        ZonedDateTime arriveBy;
        try {
            departAt = date(request.get("departureDateTime"), zone);
            arriveBy = date(request.get("arrivalDateTime"), zone);
        } catch (DateTimeParseException e) {
            return new Answer(400, error("Dates are written yyyy-MM-dd'T'HH:mm:ss.SSSZ: " + e.getParsedString()));
        }
        if (departAt == null && arriveBy == null) departAt = ZonedDateTime.now(zone);
        double walkSpeed = walkSpeed(request.get("walk"));

        List<Trip> trips = new ArrayList<>();
        switch (mode) {
            case "TRANSPORT" -> {
                trips.addAll(transitTrips(networkId, from, to, departAt, arriveBy, walkSpeed, request));
                if (trips.isEmpty()) trips.add(direct(from, to, walkSpeed, departAt, arriveBy));
            }
            case "WALK" -> trips.add(direct(from, to, walkSpeed, departAt, arriveBy));
            case "BIKE" -> trips.add(direct(from, to, 4.2, departAt, arriveBy));
            case "CAR" -> trips.add(direct(from, to, 8.3, departAt, arriveBy));
            default -> {
                return new Answer(400, error("No journeys of mode " + mode));
            }
        }
        String searchId = "JS:" + networkId + ":" + mode + ":" + Integer.toHexString((from + "|" + to + "|" + departAt + "|" + arriveBy).hashCode());
        List<Object> journeys = new ArrayList<>();
        for (int i = 0; i < trips.size(); i++) {
            journeys.add(journeyJson(searchId + ":" + i, trips.get(i), from, to, mode, walkSpeed));
        }
        Trip first = trips.get(0);
        ZonedDateTime now = ZonedDateTime.now(zone);
        Map<String, Object> results = map(
                "journeys_id", searchId,
                "timestamp", now.format(SERVER_DATE),
                "journeycount", journeys.size(),
                "nextStartDate", first.start().plusMinutes(1).format(SERVER_DATE),
                "nextStartDateIso8601", first.start().plusMinutes(1).format(ISO_DATE),
                "previousArrivalDate", first.end().minusMinutes(1).format(SERVER_DATE),
                "previousArrivalDateIso8601", first.end().minusMinutes(1).format(ISO_DATE),
                "from", placeJson(from),
                "to", placeJson(to),
                "journeys", journeys,
                "external", List.of());
        Map<String, Object> group = map(
                "name", mode,
                "display", true,
                "currentStartDate", (departAt != null ? departAt : arriveBy).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                "results", results);
        return new Answer(200, map(
                "estimatedResults", false,
                "journeyId", searchId,
                "groups", List.of(group)));
    }

    /** The shortest trip among the departures of the next hour, against the trip leaving now. */
    private Answer flextime(int networkId, ZoneId zone, Map<?, ?> request) {
        Place from = coordinates(request.get("from"));
        Place to = coordinates(request.get("to"));
        if (from == null || to == null) return new Answer(400, error("from and to need a lat and a lon"));
        ZonedDateTime now = ZonedDateTime.now(zone);
        double walkSpeed = walkSpeed(null);
        Trip leavingNow = null;
        Trip best = null;
        for (int minutes = 0; minutes <= FLEXTIME_WINDOW_MINUTES; minutes += FLEXTIME_STEP_MINUTES) {
            ZonedDateTime departAt = now.plusMinutes(minutes);
            List<Trip> trips = transitTrips(networkId, from, to, departAt, null, walkSpeed, Map.of());
            Trip trip = trips.isEmpty() ? direct(from, to, walkSpeed, departAt, null) : trips.get(0);
            if (leavingNow == null) leavingNow = trip;
            if (best == null || minutes(trip) < minutes(best)) best = trip;
        }
        return new Answer(200, map(
                "savedEstimateMins", minutes(leavingNow) - minutes(best),
                "suggestedTime", best.start().format(SUGGESTED_TIME)));
    }

    private static long minutes(Trip trip) {
        return ChronoUnit.MINUTES.between(trip.start(), trip.end());
    }

    /** A flextime end point: {"lat", "lon"}. */
    private static Place coordinates(Object json) {
        if (!(json instanceof Map<?, ?> map)) return null;
        if (!(map.get("lat") instanceof Number lat) || !(map.get("lon") instanceof Number lon)) return null;
        return new Place(null, null, null, lat.doubleValue(), lon.doubleValue(), null);
    }

    // ---- search ----

    /**
     * Rides with the network's lines from a stop near [from] to a stop near [to], direct or with
     * one change, leaving after [departAt] (or arriving before [arriveBy]); the best first.
     */
    private List<Trip> transitTrips(int networkId, Place from, Place to, ZonedDateTime departAt,
                                    ZonedDateTime arriveBy, double walkSpeed, Map<?, ?> request) {
        Set<String> excludedModes = upperStrings(request.get("excludedModes"));
        Set<String> avoidedLines = ids(request.get("evictLines"));
        Set<String> avoidedStops = new HashSet<>();
        for (String id : ids(request.get("evictPoints"))) avoidedStops.add(stopAreaOf(id));
        Double maxWalk = request.get("walk") instanceof Map<?, ?> walk && walk.get("maxDistance") instanceof Number n
                ? n.doubleValue() : null;

        List<TransitData.Line> lines = new ArrayList<>();
        for (TransitData.Line line : data.linesOf(networkId)) {
            // On-demand lines run when booked (TodRoutes searches them), on no timetable to ride here.
            if (excludedModes.contains(line.mode()) || avoidedLines.contains(line.id()) || line.mode().equals(TodRoutes.TOD_MODE)) continue;
            lines.add(line);
        }
        Map<String, Double> boarding = stopsNear(networkId, from, maxWalk, avoidedStops);
        Map<String, Double> alighting = stopsNear(networkId, to, maxWalk, avoidedStops);

        List<Trip> trips = new ArrayList<>();
        for (Map.Entry<String, Double> board : boarding.entrySet()) {
            for (Map.Entry<String, Double> alight : alighting.entrySet()) {
                if (board.getKey().equals(alight.getKey())) continue;
                double walkBefore = board.getValue();
                double walkAfter = alight.getValue();
                for (TransitData.Line line : lines) {
                    for (String way : TransitData.DIRECTIONS) {
                        List<String> stops = TransitData.stopsOf(line, way);
                        int i = stops.indexOf(board.getKey());
                        int j = stops.indexOf(alight.getKey());
                        if (i < 0 || j <= i) continue;
                        Trip trip = arriveBy == null
                                ? forward(List.of(line), List.of(way), List.of(stops), new int[] {i, j},
                                departAt, walkBefore, walkAfter, walkSpeed)
                                : backward(List.of(line), List.of(way), List.of(stops), new int[] {i, j},
                                arriveBy, walkBefore, walkAfter, walkSpeed);
                        trips.add(trip);
                    }
                }
                // One change: the first line from the boarding stop to a stop it shares with the second line.
                for (TransitData.Line first : lines) {
                    for (TransitData.Line second : lines) {
                        if (first == second) continue;
                        for (String way1 : TransitData.DIRECTIONS) {
                            List<String> stops1 = TransitData.stopsOf(first, way1);
                            int i = stops1.indexOf(board.getKey());
                            if (i < 0) continue;
                            for (String way2 : TransitData.DIRECTIONS) {
                                List<String> stops2 = TransitData.stopsOf(second, way2);
                                int l = stops2.indexOf(alight.getKey());
                                if (l < 0) continue;
                                for (int j = i + 1; j < stops1.size(); j++) {
                                    String change = stops1.get(j);
                                    if (avoidedStops.contains(change)) continue;
                                    int k = stops2.indexOf(change);
                                    if (k < 0 || k >= l) continue;
                                    int[] at = {i, j, k, l};
                                    trips.add(arriveBy == null
                                            ? forward(List.of(first, second), List.of(way1, way2), List.of(stops1, stops2), at,
                                            departAt, walkBefore, walkAfter, walkSpeed)
                                            : backward(List.of(first, second), List.of(way1, way2), List.of(stops1, stops2), at,
                                            arriveBy, walkBefore, walkAfter, walkSpeed));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Best first: the earliest arrival (leaving after a time), or the latest start (arriving by a
        // time); then the fewest changes. A trip that a direct ride matches is kept once.
        Comparator<Trip> order = arriveBy == null
                ? Comparator.comparing(Trip::end)
                : Comparator.comparing(Trip::start).reversed();
        trips.sort(order.thenComparing(trip -> trip.rides().size()));
        List<Trip> best = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Trip trip : trips) {
            StringBuilder key = new StringBuilder();
            for (Ride ride : trip.rides()) key.append(ride.line().id()).append('@').append(ride.departure()).append(';');
            if (seen.add(key.toString())) best.add(trip);
            if (best.size() == MAX_JOURNEYS) break;
        }
        return best;
    }

    /** The rides taken as soon as possible after walking to the first stop from [departAt]. */
    private Trip forward(List<TransitData.Line> lines, List<String> ways, List<List<String>> stops,
                         int[] at, ZonedDateTime departAt, double walkBefore, double walkAfter, double walkSpeed) {
        ZonedDateTime ready = departAt.plusSeconds(seconds(walkBefore, walkSpeed));
        List<Ride> rides = new ArrayList<>();
        for (int r = 0; r < lines.size(); r++) {
            TransitData.Line line = lines.get(r);
            int from = at[2 * r];
            int to = at[2 * r + 1];
            ZonedDateTime departure = nextPassing(line, from, ready);
            ZonedDateTime arrival = departure.plusMinutes((long) (to - from) * TransitData.MINUTES_BETWEEN_STOPS);
            rides.add(new Ride(line, ways.get(r), stops.get(r), from, to, departure, arrival));
            ready = arrival.plusMinutes(CHANGE_MINUTES);
        }
        // The traveller leaves just in time to walk to the first ride.
        Ride last = rides.get(rides.size() - 1);
        return new Trip(rides.get(0).departure().minusSeconds(seconds(walkBefore, walkSpeed)), rides, last.arrival().plusSeconds(seconds(walkAfter, walkSpeed)), walkBefore, walkAfter);
    }

    /** The rides taken as late as possible to walk from the last stop to the destination by [arriveBy]. */
    private Trip backward(List<TransitData.Line> lines, List<String> ways, List<List<String>> stops, int[] at,
                          ZonedDateTime arriveBy, double walkBefore, double walkAfter, double walkSpeed) {
        ZonedDateTime deadline = arriveBy.minusSeconds(seconds(walkAfter, walkSpeed));
        List<Ride> rides = new ArrayList<>();
        for (int r = lines.size() - 1; r >= 0; r--) {
            TransitData.Line line = lines.get(r);
            int from = at[2 * r];
            int to = at[2 * r + 1];
            ZonedDateTime arrival = lastPassing(line, to, deadline);
            ZonedDateTime departure = arrival.minusMinutes((long) (to - from) * TransitData.MINUTES_BETWEEN_STOPS);
            rides.add(0, new Ride(line, ways.get(r), stops.get(r), from, to, departure, arrival));
            deadline = departure.minusMinutes(CHANGE_MINUTES);
        }
        Ride last = rides.get(rides.size() - 1);
        return new Trip(rides.get(0).departure().minusSeconds(seconds(walkBefore, walkSpeed)), rides,
                last.arrival().plusSeconds(seconds(walkAfter, walkSpeed)), walkBefore, walkAfter);
    }

    /**
     * The first vehicle at stop number [index] at or after [time]: as for the next departures,
     * vehicles leave the first stop every headway minutes from midnight and take
     * MINUTES_BETWEEN_STOPS to each next stop.
     */
    private static ZonedDateTime nextPassing(TransitData.Line line, int index, ZonedDateTime time) {
        ZonedDateTime minute = time.truncatedTo(ChronoUnit.MINUTES);
        if (minute.isBefore(time)) minute = minute.plusMinutes(1);
        int headway = TransitData.headwayMinutes(line.mode());
        int offset = index * TransitData.MINUTES_BETWEEN_STOPS;
        int minuteOfDay = minute.getHour() * 60 + minute.getMinute();
        return minute.plusMinutes(Math.floorMod(offset - minuteOfDay, headway));
    }

    /** The last vehicle at stop number [index] at or before [time]. */
    private static ZonedDateTime lastPassing(TransitData.Line line, int index, ZonedDateTime time) {
        ZonedDateTime minute = time.truncatedTo(ChronoUnit.MINUTES);
        int headway = TransitData.headwayMinutes(line.mode());
        int offset = index * TransitData.MINUTES_BETWEEN_STOPS;
        int minuteOfDay = minute.getHour() * 60 + minute.getMinute();
        return minute.minusMinutes(Math.floorMod(minuteOfDay - offset, headway));
    }

    /** A journey without vehicle of the network: on foot, by bike or by car at [speed] metres a second. */
    private static Trip direct(Place from, Place to, double speed, ZonedDateTime departAt, ZonedDateTime arriveBy) {
        double meters = distance(from.lat(), from.lon(), to.lat(), to.lon());
        long seconds = seconds(meters, speed);
        if (arriveBy != null) return new Trip(arriveBy.minusSeconds(seconds), List.of(), arriveBy, meters, 0);
        return new Trip(departAt, List.of(), departAt.plusSeconds(seconds), meters, 0);
    }

    /** The network's stop areas within walking distance of [place], by id, with the distance in metres. */
    private Map<String, Double> stopsNear(int networkId, Place place, Double maxWalk, Set<String> avoided) {
        Map<String, Double> near = new LinkedHashMap<>();
        if (place.stopArea() != null && !avoided.contains(place.stopArea().id())) {
            near.put(place.stopArea().id(), 0.0);
            return near;
        }
        double limit = maxWalk != null ? maxWalk : MAX_WALK_METERS;
        String nearest = null;
        double nearestMeters = Double.MAX_VALUE;
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() != networkId || avoided.contains(stopArea.id())) continue;
            double meters = distance(place.lat(), place.lon(), stopArea.lat(), stopArea.lon());
            if (meters <= limit) near.put(stopArea.id(), meters);
            if (meters < nearestMeters) {
                nearest = stopArea.id();
                nearestMeters = meters;
            }
        }
        if (near.isEmpty() && nearest != null && maxWalk == null) near.put(nearest, nearestMeters);
        return near;
    }

    // ---- the request ----

    /** from/to of the request: a stop area of the network when its id names one, else its coordinates. */
    private Place place(Object json, int networkId) {
        if (!(json instanceof Map<?, ?> map)) return null;
        String id = map.get("id") instanceof String s ? s : null;
        TransitData.StopArea stopArea = id == null ? null : data.stopAreas.get(stopAreaOf(id));
        if (stopArea != null && stopArea.networkId() == networkId) {
            return new Place(stopArea.id(), stopArea.name(), stopArea.city(), stopArea.lat(), stopArea.lon(), stopArea);
        }
        if (!(map.get("latitude") instanceof Number lat) || !(map.get("longitude") instanceof Number lon)) return null;
        String name = map.get("name") instanceof String s ? s : null;
        return new Place(id, name, null, lat.doubleValue(), lon.doubleValue(), null);
    }

    /** A stop point id (SP:area:line:direction) stands for its stop area (SA:area). */
    private static String stopAreaOf(String id) {
        String[] parts = id.split(":");
        return parts.length == 4 && parts[0].equals("SP") ? "SA:" + parts[1] : id;
    }

    private static ZonedDateTime date(Object value, ZoneId zone) {
        if (!(value instanceof String text) || text.isBlank()) return null;
        return ZonedDateTime.parse(text, REQUEST_DATE).withZoneSameInstant(zone);
    }

    /** walk.speed is the app's level: 0 slow, 1 normal, 2 fast; in metres a second. */
    private static double walkSpeed(Object walk) {
        Object speed = walk instanceof Map<?, ?> map ? map.get("speed") : null;
        return switch (String.valueOf(speed)) {
            case "0" -> 0.9;
            case "2" -> 1.5;
            default -> 1.2;
        };
    }

    private static Set<String> upperStrings(Object list) {
        Set<String> result = new HashSet<>();
        if (list instanceof List<?> items) {
            for (Object item : items) if (item instanceof String s) result.add(s.toUpperCase(Locale.ROOT));
        }
        return result;
    }

    /** The ids of a list of {"id": ...} objects. */
    private static Set<String> ids(Object list) {
        Set<String> result = new HashSet<>();
        if (list instanceof List<?> items) {
            for (Object item : items) {
                if (item instanceof Map<?, ?> map && map.get("id") instanceof String id) result.add(id);
            }
        }
        return result;
    }

    // ---- the answer ----

    private Map<String, Object> journeyJson(String id, Trip trip, Place from, Place to, String mode, double walkSpeed) {
        List<Object> paths = new ArrayList<>();
        List<String> modes = new ArrayList<>();
        double walked = 0;
        long walkSeconds = 0;
        if (trip.rides().isEmpty()) {
            String legMode = mode.equals("TRANSPORT") ? "WALK" : mode;
            paths.add(legJson(legMode, placeJson(from), placeJson(to), trip.start(), trip.end(), trip.walkBefore(), null));
            modes.add(legMode);
            if (legMode.equals("WALK")) {
                walked = trip.walkBefore();
                walkSeconds = ChronoUnit.SECONDS.between(trip.start(), trip.end());
            }
        } else {
            Ride first = trip.rides().get(0);
            ZonedDateTime time = trip.start();
            if (trip.walkBefore() > 0) {
                ZonedDateTime end = time.plusSeconds(seconds(trip.walkBefore(), walkSpeed));
                paths.add(legJson("WALK", placeJson(from), stopJson(first.stops().get(first.from())), time, end,
                        trip.walkBefore(), null));
                walked += trip.walkBefore();
                walkSeconds += ChronoUnit.SECONDS.between(time, end);
                modes.add("WALK");
            }
            for (Ride ride : trip.rides()) {
                Map<String, Object> leg = legJson(ride.line().mode(), stopJson(ride.stops().get(ride.from())),
                        stopJson(ride.stops().get(ride.to())), ride.departure(), ride.arrival(), rideMeters(ride), ride);
                paths.add(leg);
                if (!modes.contains(ride.line().mode())) modes.add(ride.line().mode());
            }
            Ride last = trip.rides().get(trip.rides().size() - 1);
            if (trip.walkAfter() > 0) {
                ZonedDateTime start = trip.end().minusSeconds(seconds(trip.walkAfter(), walkSpeed));
                paths.add(legJson("WALK", stopJson(last.stops().get(last.to())), placeJson(to), start, trip.end(),
                        trip.walkAfter(), null));
                walked += trip.walkAfter();
                walkSeconds += ChronoUnit.SECONDS.between(start, trip.end());
                if (!modes.contains("WALK")) modes.add("WALK");
            }
        }
        return map(
                "id", id,
                "realstartdatetime", trip.start().format(SERVER_DATE),
                "realStartDateTimeIso8601", trip.start().format(ISO_DATE),
                "arrivaldatetime", trip.end().format(SERVER_DATE),
                "arrivalDateTimeIso8601", trip.end().format(ISO_DATE),
                "totaltime", ChronoUnit.SECONDS.between(trip.start(), trip.end()),
                "totaltimewalker", walkSeconds,
                "totaldistancewalker", Math.round(walked),
                "changescount", Math.max(0, trip.rides().size() - 1),
                "criterion", "FASTEST",
                "modes", modes,
                "totalcost", SINGLE_TICKET_CENTS * trip.rides().size(),
                "fareinformations", trip.rides().stream().map(ride -> singleTicket()).toList(),
                "paths", paths);
    }

    /** A ride's fare: one single ticket. */
    private static Map<String, Object> singleTicket() {
        return map("ticket", map("name", SINGLE_TICKET, "cost", SINGLE_TICKET_CENTS, "currency", "EUR"));
    }

    private Map<String, Object> legJson(String mode, Map<String, Object> start, Map<String, Object> end,
                                               ZonedDateTime departure, ZonedDateTime arrival, double meters, Ride ride) {
        Map<String, Object> leg = map(
                "mode", mode,
                "start", start,
                "end", end,
                "startdatetime", departure.format(SERVER_DATE),
                "startDateTimeIso8601", departure.format(ISO_DATE),
                "arrivaldatetime", arrival.format(SERVER_DATE),
                "arrivalDateTimeIso8601", arrival.format(ISO_DATE),
                "duration", ChronoUnit.SECONDS.between(departure, arrival),
                "distance", (double) Math.round(meters));
        if (ride != null) {
            TransitData.Line line = ride.line();
            String last = ride.stops().get(ride.stops().size() - 1);
            ZonedDateTime firstStop = ride.departure().minusMinutes((long) ride.from() * TransitData.MINUTES_BETWEEN_STOPS);
            List<Object> stopPoints = new ArrayList<>();
            for (int i = ride.from(); i <= ride.to(); i++) stopPoints.add(stopJson(ride.stops().get(i)));
            leg.put("stoppoints", stopPoints);
            leg.put("vehiclejourney", map(
                    "line", map("id", line.id(), "sName", line.shortName(), "lName", line.longName(), "mode", line.mode(),
                            "color", line.color(), "textColor", line.textColor(), "operatorId", "OP:" + line.networkId()),
                    "operatorid", "OP:" + line.networkId(),
                    "lineid", line.id(),
                    "linesname", line.shortName(),
                    "linelname", line.longName(),
                    "id", "VJ:" + line.id().substring(2) + ":" + ride.way() + ":"
                            + firstStop.format(DateTimeFormatter.ofPattern("HHmm")),
                    "destinationdisplay", data.stopAreas.get(last).name(),
                    "destinationId", last,
                    "direction", ride.way(),
                    "color", line.color(),
                    "textColor", line.textColor()));
            leg.put("operatorid", "OP:" + line.networkId());
            leg.put("fareInformation", singleTicket());
        }
        return leg;
    }

    /** The stop area as a journey end point. */
    private Map<String, Object> stopJson(String stopAreaId) {
        TransitData.StopArea stopArea = data.stopAreas.get(stopAreaId);
        return map("id", stopArea.id(), "type", "STOP_AREA", "lat", stopArea.lat(), "lon", stopArea.lon(),
                "name", stopArea.name(), "city", stopArea.city(), "stopareaid", stopArea.id(),
                "stopareaname", stopArea.name());
    }

    private Map<String, Object> placeJson(Place place) {
        if (place.stopArea() != null) return stopJson(place.stopArea().id());
        return map("id", place.id(), "type", "ADDRESS", "lat", place.lat(), "lon", place.lon(), "name", place.name());
    }

    private double rideMeters(Ride ride) {
        double meters = 0;
        for (int i = ride.from(); i < ride.to(); i++) {
            TransitData.StopArea a = data.stopAreas.get(ride.stops().get(i));
            TransitData.StopArea b = data.stopAreas.get(ride.stops().get(i + 1));
            meters += distance(a.lat(), a.lon(), b.lat(), b.lon());
        }
        return meters;
    }

    /** Seconds to cover [meters] at [speed] metres a second. */
    private static long seconds(double meters, double speed) {
        return Math.round(Math.ceil(meters / speed));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** GET networks/N/journeys/options: the trip settings' mode choices, one per mode of the network's lines. */
    private Answer options(String networkSegment) {
        Integer networkId = parseInt(networkSegment);
        TransitData.Network network = networkId == null ? null : data.network(networkId);
        if (network == null) return new Answer(404, error("No network " + networkSegment));
        List<Object> sections = new ArrayList<>();
        for (String mode : network.modes()) {
            sections.add(map("displayMode", mode, "modes", List.of(mode), "showChildren", false));
        }
        return new Answer(200, List.of(map("sectionLabel", "MODES", "sections", sections)));
    }

    private static Map<String, Object> error(String message) {
        return map("error", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
