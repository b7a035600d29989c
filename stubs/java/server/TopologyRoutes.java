// Stand-in for the ticketing (SIS) back end's network topology (part of the local stub server, see StubServer):
// TicketingConfigurationService.getLines and requestMobilityPlace. Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET .../ticketing-configuration/topology/lines: the sample lines that match every filter given (lineLabel: part of
 * the label, case ignored; lineId; transportMode and lineCommercialAgency: codes). GET .../topology/mobility-places:
 * the places that match (mobilityPlaceLabel: part of the label; lineId: a line that serves the place;
 * hierachicalTypePlace and transportMode: codes); with includeLines, each place lists its lines' ids. A request
 * without a date, or with a code that is no number, is refused (400); when nothing matches the answer is 204.
 */
final class TopologyRoutes {

    record Answer(int status, Object body) {
    }

    /** One line: id, label, mode code (3 metro, 4 tram, 5 RER), commercial agency code or 0, colour or null. */
    private record Line(String id, String label, int mode, int agency, String color) {
    }

    /** One place: id, label, parent place ids, hierarchical type code, mode code, ids of the lines serving it. */
    private record Place(String id, String label, List<String> parents, int type, int mode, List<String> lines) {
    }

    private final List<Line> lines = List.of(
            new Line("C01742", "RER A", 5, 302, "#E3051C"),
            new Line("C01743", "RER B", 5, 302, "#5291CE"),
            new Line("C01371", "Metro 1", 3, 0, "#FFCD00"),
            new Line("C01389", "Tram T3a", 4, 0, "#F28E42"),
            new Line("C02317", "Tram T13", 4, 306, null));

    private final List<Place> places = List.of(
            new Place("P-100", "Chatelet", List.of(), 3, 0, List.of("C01742", "C01743", "C01371")),
            new Place("P-101", "Chatelet - Metro 1", List.of("P-100"), 1, 3, List.of("C01371")),
            new Place("P-102", "Chatelet-Les Halles - RER", List.of("P-100"), 1, 5, List.of("C01742", "C01743")),
            new Place("P-200", "Porte de Versailles", List.of(), 1, 4, List.of("C01389")));

    /** segments: the path from "topology" on; query: the request's query parameters. */
    Answer answer(String method, List<String> segments, Map<String, String> query) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        if (segments.size() != 2) return new Answer(404, error("Unknown path " + String.join("/", segments)));
        if (query.getOrDefault("date", "").isBlank()) return new Answer(400, error("date is required"));
        try {
            switch (segments.get(1)) {
                case "lines":
                    return lines(query);
                case "mobility-places":
                    return places(query);
                default:
                    return new Answer(404, error("Unknown path " + String.join("/", segments)));
            }
        } catch (NumberFormatException e) {
            return new Answer(400, error("Not a code: " + e.getMessage()));
        }
    }

    private Answer lines(Map<String, String> query) {
        String label = query.get("lineLabel");
        String id = query.get("lineId");
        Integer mode = code(query, "transportMode");
        Integer agency = code(query, "lineCommercialAgency");
        List<Object> found = new ArrayList<>();
        for (Line line : lines) {
            if (label != null && !line.label().toLowerCase().contains(label.toLowerCase())) continue;
            if (id != null && !line.id().equals(id)) continue;
            if (mode != null && line.mode() != mode) continue;
            if (agency != null && line.agency() != agency) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", line.id());
            item.put("label", line.label());
            item.put("transportMode", line.mode());
            item.put("color", line.color());
            found.add(item);
        }
        return listed("lines", found);
    }

    private Answer places(Map<String, String> query) {
        String label = query.get("mobilityPlaceLabel");
        String lineId = query.get("lineId");
        Integer type = code(query, "hierachicalTypePlace");
        Integer mode = code(query, "transportMode");
        boolean withLines = Boolean.parseBoolean(query.get("includeLines"));
        List<Object> found = new ArrayList<>();
        for (Place place : places) {
            if (label != null && !place.label().toLowerCase().contains(label.toLowerCase())) continue;
            if (lineId != null && !place.lines().contains(lineId)) continue;
            if (type != null && place.type() != type) continue;
            if (mode != null && place.mode() != mode) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("mobilityPlaceId", place.id());
            item.put("mobilityPlaceLabel", place.label());
            item.put("mobilityPlaceParentIds", place.parents());
            item.put("hierarchicalTypePlace", place.type());
            item.put("transportMode", place.mode());
            item.put("lines", withLines ? place.lines() : List.of());
            found.add(item);
        }
        return listed("mobilityPlaces", found);
    }

    private static Answer listed(String name, List<Object> found) {
        if (found.isEmpty()) return new Answer(204, null);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("version", "1");
        body.put(name, found);
        return new Answer(200, body);
    }

    /** The query's code under [name], or null when absent or empty; throws for a value that is no number. */
    private static Integer code(Map<String, String> query, String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        return error;
    }
}
