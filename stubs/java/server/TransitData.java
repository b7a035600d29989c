// Stand-in part: the small data set of the local stub server (stubs/java/server), which replaces the
// app's HTTP back end that can't be had here. A few networks, stop areas and lines; every answer the
// server gives is computed from these and the request. Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The networks, stop areas and lines the stub server answers from. */
final class TransitData {

    record Network(int id, String name, String timezone, double lat, double lon,
                   double[] bounds, List<String> modes) {
    }

    record StopArea(String id, int networkId, String name, String city, double lat, double lon) {
    }

    /** A charging station of a network: its opening hours and its charge points (EVSEs). */
    record ChargingStation(String id, int networkId, String name, String city, double lat, double lon,
                           String openingHours, List<Evse> evses) {
    }

    /** A charge point: its state (AVAILABLE, CHARGING, ...), what it can do and its connectors. */
    record Evse(String id, String status, List<String> capabilities, List<Connector> connectors) {
    }

    /** A connector: its plug standard, its power in kW and its current (AC_1_PHASE, AC_3_PHASE). */
    record Connector(String id, String standard, int power, String powerType) {
    }

    /** A line runs through its stop areas in order (direction OUTWARD) and back (direction RETURN). */
    record Line(String id, int networkId, String shortName, String longName, String mode,
                String color, String textColor, List<String> stopAreaIds) {
    }

    /**
     * A disruption of some lines of a network, valid from [start] to [end] (ISO offset date-times);
     * current while the server's clock is within them, future before.
     */
    record Disruption(String id, int networkId, List<String> lineIds, String category, String criticity,
                      String title, String message, String start, String end) {
    }

    /**
     * A launch news of a network, shown over the app at start from [start] to [end] (ISO offset
     * date-times) for [displaySeconds] seconds.
     */
    record News(String id, int networkId, String title, String picture, int displaySeconds, String link,
                String start, String end) {
    }

    /**
     * An article of a network's news feed, published at [published] (ISO offset date-time); one with a
     * [link] opens that page, one without opens its own details.
     */
    record Article(String id, int networkId, String title, String category, String content, String fullContent,
                   String image, String link, int readMinutes, String published) {
    }

    /** An information banner of a network, shown above the home; [position] orders them. */
    record Banner(String id, int networkId, String title, String description, String link, String buttonText,
                  int position) {
    }

    /** When this data set last changed, in the core API's date format. */
    static final String LAST_UPDATE = "2026-12-01T06:00:00.0+0000";

    final List<Network> networks = new ArrayList<>();
    final Map<String, StopArea> stopAreas = new LinkedHashMap<>();
    final List<Line> lines = new ArrayList<>();
    final List<ChargingStation> chargingStations = new ArrayList<>();
    final List<Disruption> disruptions = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();

    /** The data set the server ships. */
    static TransitData sample() {
        TransitData data = new TransitData();
        data.networks.add(new Network(1, "Local network", "Europe/Paris", 48.8566, 2.3522,
                new double[] {49.25, 1.45, 48.12, 3.56}, List.of("BUS", "METRO", "TRAMWAY", "TRAIN")));
        data.networks.add(new Network(2, "Lakeside network", "Europe/Paris", 45.7640, 4.8357,
                new double[] {45.92, 4.65, 45.58, 5.05}, List.of("BUS", "TRAMWAY")));

        data.stop(new StopArea("SA:1", 1, "Central Station", "Paris", 48.8443, 2.3744));
        data.stop(new StopArea("SA:2", 1, "City Hall", "Paris", 48.8566, 2.3522));
        data.stop(new StopArea("SA:3", 1, "Market Square", "Paris", 48.8625, 2.3363));
        data.stop(new StopArea("SA:4", 1, "University", "Paris", 48.8462, 2.3444));
        data.stop(new StopArea("SA:5", 1, "North Park", "Paris", 48.8799, 2.3555));
        data.stop(new StopArea("SA:6", 1, "Riverside", "Paris", 48.8530, 2.3690));
        data.stop(new StopArea("SA:7", 1, "Hospital", "Paris", 48.8389, 2.3615));
        data.stop(new StopArea("SA:8", 1, "Canal Lock", "Paris", 48.8790, 2.3740));
        data.stop(new StopArea("SA:9", 1, "Old Mill", "Paris", 48.8700, 2.3740));
        data.stop(new StopArea("SA:20", 2, "Lake Pier", "Lyon", 45.7676, 4.8344));
        data.stop(new StopArea("SA:21", 2, "Old Town", "Lyon", 45.7621, 4.8271));
        data.stop(new StopArea("SA:22", 2, "Airport", "Lyon", 45.7256, 5.0811));

        data.chargingStations.add(new ChargingStation("CS:1", 1, "North Park chargers", "Paris", 48.8810, 2.3570,
                "Open 24/7", List.of(
                new Evse("CS:1:1", "AVAILABLE", List.of("RFID_READER", "REMOTE_START_STOP_CAPABLE"),
                        List.of(new Connector("CS:1:1:1", "IEC_62196_T2", 22, "AC_3_PHASE"))),
                new Evse("CS:1:2", "CHARGING", List.of("RFID_READER"),
                        List.of(new Connector("CS:1:2:1", "DOMESTIC_E", 3, "AC_1_PHASE"),
                                new Connector("CS:1:2:2", "IEC_62196_T2", 11, "AC_3_PHASE"))))));

        data.lines.add(new Line("L:M1", 1, "1", "Central Station - North Park", "METRO", "FFCD00", "000000",
                List.of("SA:1", "SA:6", "SA:2", "SA:3", "SA:5")));
        data.lines.add(new Line("L:B21", 1, "21", "University - North Park", "BUS", "0064B0", "FFFFFF",
                List.of("SA:4", "SA:2", "SA:5")));
        data.lines.add(new Line("L:T3", 1, "T3", "Hospital - Market Square", "TRAMWAY", "6E1E78", "FFFFFF",
                List.of("SA:7", "SA:4", "SA:3")));
        data.lines.add(new Line("L:TOD1", 1, "TAD", "Local on demand", "TOD", "00A88F", "FFFFFF",
                List.of("SA:8", "SA:9")));
        data.lines.add(new Line("L:A", 2, "A", "Lake Pier - Airport", "TRAMWAY", "E3051B", "FFFFFF",
                List.of("SA:20", "SA:21", "SA:22")));
        data.lines.add(new Line("L:TAD", 2, "TAD", "Lakeside on demand", "TOD", "00A88F", "FFFFFF",
                List.of("SA:21", "SA:20", "SA:22")));
        data.disruptions.add(new Disruption("D:T3-works", 1, List.of("L:T3"), "WORKS", "HIGH",
                "Track works at University",
                "Trams do not stop at University; take bus 21 to Market Square.",
                "2026-12-01T05:00:00+01:00", "2030-06-30T23:00:00+02:00"));
        data.disruptions.add(new Disruption("D:B21-detour", 1, List.of("L:B21", "L:M1"), "TRAFFIC", "MEDIUM",
                "Street market at City Hall",
                "Bus 21 and metro 1 skip City Hall during the market.",
                "2035-01-10T06:00:00+01:00", "2035-01-20T20:00:00+01:00"));
        data.news.add(new News("N:winter", 1, "Winter timetable", "news/winter.png", 5, "news/winter",
                "2026-12-01T00:00:00+01:00", "2027-03-31T00:00:00+02:00"));
        data.news.add(new News("N:summer", 1, "Summer timetable", "news/summer.png", 5, "news/summer",
                "2027-06-01T00:00:00+02:00", "2027-08-31T00:00:00+02:00"));
        data.articles.add(new Article("A:tram-extension", 1, "Tram extension opens", "Network",
                "Two new stops on tram T1.", "<p>Tram T1 now runs two stops further, to the new district.</p>",
                "news/tram.png", null, 3, "2026-12-10T09:00:00+01:00"));
        data.articles.add(new Article("A:night-buses", 1, "Night buses on weekends", "Timetables",
                "Buses run until 2:00 on Fridays and Saturdays.", null, "news/night.png", null, 2,
                "2026-12-05T09:00:00+01:00"));
        data.articles.add(new Article("A:survey", 1, "Tell us about your trips", "Survey",
                "Answer our passenger survey.", null, "news/survey.png", "news/survey", 1,
                "2026-12-01T09:00:00+01:00"));
        data.banners.add(new Banner("B:works", 1, "Works on metro 1", "Metro 1 closes at 22:00 on weekdays.",
                "news/works", "Details", 2));
        data.banners.add(new Banner("B:winter", 1, "Winter timetable", "New timetables from 1 December.",
                "news/winter", "See", 1));
        return data;
    }

    private void stop(StopArea stopArea) {
        stopAreas.put(stopArea.id(), stopArea);
    }

    Network network(int id) {
        for (Network network : networks) {
            if (network.id() == id) return network;
        }
        return null;
    }

    Line line(int networkId, String lineId) {
        for (Line line : lines) {
            if (line.networkId() == networkId && line.id().equals(lineId)) return line;
        }
        return null;
    }

    List<Line> linesOf(int networkId) {
        List<Line> result = new ArrayList<>();
        for (Line line : lines) {
            if (line.networkId() == networkId) result.add(line);
        }
        return result;
    }

    List<Line> linesThrough(String stopAreaId) {
        List<Line> result = new ArrayList<>();
        for (Line line : lines) {
            if (line.stopAreaIds().contains(stopAreaId)) result.add(line);
        }
        return result;
    }

    /** The stop areas of direction OUTWARD or RETURN of the line, in running order. */
    static List<String> stopsOf(Line line, String direction) {
        List<String> stops = new ArrayList<>(line.stopAreaIds());
        if (RETURN.equals(direction)) Collections.reverse(stops);
        return stops;
    }

    static final String OUTWARD = "OUTWARD";
    static final String RETURN = "RETURN";
    /** The direction codes of the app's core API. */
    static final List<String> DIRECTIONS = Arrays.asList(OUTWARD, RETURN);

    /** Minutes between two departures of a line of this mode; vehicles run all day. */
    static int headwayMinutes(String mode) {
        switch (mode) {
            case "METRO": return 5;
            case "TRAMWAY": return 8;
            default: return 12;
        }
    }

    /** Minutes a vehicle takes from one stop area of a line to the next. */
    static final int MINUTES_BETWEEN_STOPS = 2;

    /** Lower case, for searches that ignore case. */
    static String fold(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    /** The network's disruptions that have not ended at [now], in data-set order. */
    List<Disruption> disruptionsOf(int networkId, java.time.OffsetDateTime now) {
        List<Disruption> result = new ArrayList<>();
        for (Disruption disruption : disruptions) {
            if (disruption.networkId() == networkId && java.time.OffsetDateTime.parse(disruption.end()).isAfter(now)) {
                result.add(disruption);
            }
        }
        return result;
    }

    /** Whether the disruption has started at [now]. */
    static boolean isCurrent(Disruption disruption, java.time.OffsetDateTime now) {
        return !java.time.OffsetDateTime.parse(disruption.start()).isAfter(now);
    }
}
