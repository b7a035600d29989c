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

    /** A line runs through its stop areas in order (direction "0") and back (direction "1"). */
    record Line(String id, int networkId, String shortName, String longName, String mode,
                String color, String textColor, List<String> stopAreaIds) {
    }

    /** When this data set last changed, in the core API's date format. */
    static final String LAST_UPDATE = "2026-12-01T06:00:00.0+0000";

    final List<Network> networks = new ArrayList<>();
    final Map<String, StopArea> stopAreas = new LinkedHashMap<>();
    final List<Line> lines = new ArrayList<>();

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
        data.stop(new StopArea("SA:20", 2, "Lake Pier", "Lyon", 45.7676, 4.8344));
        data.stop(new StopArea("SA:21", 2, "Old Town", "Lyon", 45.7621, 4.8271));
        data.stop(new StopArea("SA:22", 2, "Airport", "Lyon", 45.7256, 5.0811));

        data.lines.add(new Line("L:M1", 1, "1", "Central Station - North Park", "METRO", "FFCD00", "000000",
                List.of("SA:1", "SA:6", "SA:2", "SA:3", "SA:5")));
        data.lines.add(new Line("L:B21", 1, "21", "University - North Park", "BUS", "0064B0", "FFFFFF",
                List.of("SA:4", "SA:2", "SA:5")));
        data.lines.add(new Line("L:T3", 1, "T3", "Hospital - Market Square", "TRAMWAY", "6E1E78", "FFFFFF",
                List.of("SA:7", "SA:4", "SA:3")));
        data.lines.add(new Line("L:A", 2, "A", "Lake Pier - Airport", "TRAMWAY", "E3051B", "FFFFFF",
                List.of("SA:20", "SA:21", "SA:22")));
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

    /** The stop areas of direction "0" (outward) or "1" (return) of the line, in running order. */
    static List<String> stopsOf(Line line, String direction) {
        List<String> stops = new ArrayList<>(line.stopAreaIds());
        if ("1".equals(direction)) Collections.reverse(stops);
        return stops;
    }

    static final List<String> DIRECTIONS = Arrays.asList("0", "1");

    /** Lower case, for searches that ignore case. */
    static String fold(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
