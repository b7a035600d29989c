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
 * GET networks/N/proximities?lat=&lon=&limit= (the network's stop areas, charging stations and scooter stations,
 * nearest first, each with its distance in metres, a stop area with its modes, a charging station with its charge
 * points, a scooter station with its scooters, and the action that opens its detail; limit 10 when not sent) and networks/N/proximity/clustering (how
 * the map groups the network's points: one level for its stop areas, over the modes of its lines, one for its stop
 * points, and one for the sharing stations of each operator) and
 * networks/N/proximity/options?context= (the map's around-me options: a public transport category whose stop
 * areas are filtered by the modes of the network's lines, the two base maps and the walking radius layer);
 * the next-departure map's points: networks/N/stopAreas/S/points (the stop area, with the lines through it),
 * networks/N/lines/L/stopAreas/S/points (the stop area, with line L) and networks/N/lines/L/stopPoints/P/points
 * (the stop point, with its line); networks/N/proximity/shapes (each line of the network as a route shape: its
 * mode, its colour and the path through its stop areas as one encoded polyline); the home map's points:
 * networks/N/proximity/points?coord=&zoomLevel=&context= (the network's stop areas inside the box of the "lat,lon"
 * corners, each with the lines through it, and its bike-sharing and car-sharing stations); networks/N/bikeSharingStations/ID?lat=&lon= (one bike-sharing station of
 * BIKE_STATIONS: its docks, how many hold a bike and how many are free, its distance from lat/lon, and the action
 * that opens its detail); networks/N/talnoTorStations/ID?lat=&lon= (one scooter station of SCOOTER_STATIONS: its docks
 * with a scooter, each scooter's model, battery and status, and the action that opens its detail);
 * networks/N/carSharingStations/ID?lat=&lon= (one car-sharing station of CAR_STATIONS: its
 * provider, how many cars it has ({@link CarSharingRoutes}'s kinds), its distance from lat/lon and the action that opens
 * its detail).
 */
final class ProximityRoutes {

    record Answer(int status, Object body) {
    }

    static final int DEFAULT_LIMIT = 10;

    /** A bike-sharing station: each dock holds a bike (its id) or none (null). */
    record BikeStation(String id, int networkId, String name, String operatorId, double lat, double lon, List<String> docks) {
    }

    static final List<BikeStation> BIKE_STATIONS = List.of(
            new BikeStation("BS:1", 1, "City Hall bikes", "1", 48.8570, 2.3525, java.util.Arrays.asList("B:11", "B:12", null)));

    /** A scooter at a dock: its id, model, battery percentage and the dock's status. */
    record Scooter(String id, String name, int battery, String status) {
    }

    record ScooterStation(String id, int networkId, String name, String operatorId, double lat, double lon, List<Scooter> docks) {
    }

    /** A scooter station run by the network's operator: each dock holds a scooter or none (null). */
    static final List<ScooterStation> SCOOTER_STATIONS = List.of(
            new ScooterStation("TS:1", 1, "North Park scooters", "OP:1", 48.8822, 2.3581, java.util.Arrays.asList(
                    new Scooter("K:21", "Kick 21", 80, "VEHICLE_AVAILABLE"), new Scooter("K:22", "Kick 22", 15, "MAINTENANCE"), null)));

    /** A car-sharing station of the provider {@link CarSharingRoutes#PROVIDER}; its cars are the ones CarSharingRoutes prices. */
    record CarStation(String id, int networkId, String name, double lat, double lon) {
    }

    static final List<CarStation> CAR_STATIONS = List.of(new CarStation("CSS:1", 1, "Market Square cars", 48.8630, 2.3370),
            new CarStation("CSS:2", 1, "City Hall cars", 48.8560, 2.3530));

    private final TransitData data;

    ProximityRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, proximities), (N, proximity, clustering) or (N, ..., points). */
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
        if (segments.size() == 3 && segments.get(1).equals("bikeSharingStations")) return bikeStation(networkId, segments.get(2), query);
        if (segments.size() == 3 && segments.get(1).equals("talnoTorStations")) return scooterStation(networkId, segments.get(2), query);
        if (segments.size() == 3 && segments.get(1).equals("carSharingStations")) return carStation(networkId, segments.get(2), query);
        if (segments.size() == 3 && segments.get(2).equals("clustering")) return clustering(networkId);
        if (segments.size() == 3 && segments.get(2).equals("options")) return options(networkId, query);
        if (segments.size() == 3 && segments.get(2).equals("shapes")) return shapes(networkId);
        if (segments.size() == 3 && segments.get(1).equals("proximity") && segments.get(2).equals("points")) return mapPoints(networkId, query);
        if (segments.get(segments.size() - 1).equals("points")) return points(networkId, segments.subList(1, segments.size() - 1));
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
        List<Map<String, Object>> proximities = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() != networkId) continue;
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
        for (TransitData.ChargingStation station : data.chargingStations) {
            if (station.networkId() != networkId) continue;
            long distance = Math.round(PlaceRoutes.metres(at, station.lat(), station.lon()));
            Map<String, Object> proximity = new LinkedHashMap<>();
            proximity.put("distance", distance);
            proximity.put("chargingStation", chargingStation(station, distance));
            proximities.add(proximity);
        }
        for (ScooterStation station : SCOOTER_STATIONS) {
            if (station.networkId() != networkId) continue;
            Map<String, Object> proximity = new LinkedHashMap<>();
            proximity.put("distance", Math.round(PlaceRoutes.metres(at, station.lat(), station.lon())));
            proximity.put("talnoTorStation", scooterStation(station, at));
            proximities.add(proximity);
        }
        proximities.sort(Comparator.comparingLong(proximity -> (Long) proximity.get("distance")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("proximities", proximities.subList(0, Math.min(limit, proximities.size())));
        answer.put("shapes", List.of());
        return new Answer(200, answer);
    }

    /**
     * A charging station as the around-me list carries it: its charge points with their connectors, how many
     * there are (capacity) and how many are AVAILABLE now, and the action that opens its detail.
     */
    private static Map<String, Object> chargingStation(TransitData.ChargingStation station, long distance) {
        List<Object> evses = new ArrayList<>();
        int available = 0;
        for (TransitData.Evse evse : station.evses()) {
            List<Object> connectors = new ArrayList<>();
            for (TransitData.Connector connector : evse.connectors()) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", connector.id());
                json.put("standard", connector.standard());
                json.put("power", connector.power());
                json.put("powertype", connector.powerType());
                connectors.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", evse.id());
            json.put("status", evse.status());
            json.put("capabilities", evse.capabilities());
            json.put("connectors", connectors);
            evses.add(json);
            if (evse.status().equals("AVAILABLE")) available++;
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("actionType", "ChargingStationDetailedViewAction");
        detail.put("elementType", "SECONDARY_ACTION");
        detail.put("enabled", true);
        detail.put("labelKey", "SHOW_CHARGING_STATION_DETAILS");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", station.id());
        json.put("lat", station.lat());
        json.put("lon", station.lon());
        json.put("distance", distance);
        json.put("name", station.name());
        json.put("city", station.city());
        json.put("evses", evses);
        json.put("actions", List.of(detail));
        json.put("description", station.openingHours());
        json.put("realTime", true);
        json.put("capacity", station.evses().size());
        json.put("availability", available);
        return json;
    }

    private Answer bikeStation(int networkId, String id, Map<String, String> query) {
        BikeStation station = null;
        for (BikeStation candidate : BIKE_STATIONS) {
            if (candidate.networkId() == networkId && candidate.id().equals(id)) station = candidate;
        }
        if (station == null) return new Answer(404, error("No bike-sharing station " + id));
        List<Object> docks = new ArrayList<>();
        int bikes = 0;
        for (int i = 0; i < station.docks().size(); i++) {
            String bike = station.docks().get(i);
            Map<String, Object> dock = new LinkedHashMap<>();
            dock.put("dockId", station.id() + ":" + (i + 1));
            dock.put("dockName", String.valueOf(i + 1));
            dock.put("bikeId", bike);
            dock.put("status", bike == null ? "DOCK_AVAILABLE" : "BIKE_AVAILABLE");
            docks.add(dock);
            if (bike != null) bikes++;
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("actionType", "BikeStationDetailedViewAction");
        detail.put("elementType", "SECONDARY_ACTION");
        detail.put("enabled", true);
        detail.put("labelKey", "SEE_BIKE_STATION_DETAIL");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", station.id());
        json.put("lat", station.lat());
        json.put("lon", station.lon());
        double[] at = PlaceRoutes.latLon(query.get("lat") + "," + query.get("lon"));
        if (at != null) json.put("distance", Math.round(PlaceRoutes.metres(at, station.lat(), station.lon())));
        json.put("name", station.name());
        json.put("operatorId", station.operatorId());
        json.put("bikeStands", station.docks().size());
        json.put("bikes", bikes);
        json.put("mechanichalBikes", bikes);
        json.put("eBikes", 0);
        json.put("stands", station.docks().size() - bikes);
        json.put("status", "OPEN");
        json.put("docks", docks);
        json.put("actions", List.of(detail));
        return new Answer(200, Map.of("bikeSharingStations", List.of(json)));
    }

    private Answer scooterStation(int networkId, String id, Map<String, String> query) {
        for (ScooterStation station : SCOOTER_STATIONS) {
            if (station.networkId() == networkId && station.id().equals(id)) {
                return new Answer(200, Map.of("talnoTorStations",
                        List.of(scooterStation(station, PlaceRoutes.latLon(query.get("lat") + "," + query.get("lon"))))));
            }
        }
        return new Answer(404, error("No scooter station " + id));
    }

    /** A scooter station as the around-me list and its route carry it: its docks that hold a scooter, and its detail action. */
    private static Map<String, Object> scooterStation(ScooterStation station, double[] at) {
        List<Object> docks = new ArrayList<>();
        int scooters = 0;
        for (int i = 0; i < station.docks().size(); i++) {
            Scooter scooter = station.docks().get(i);
            if (scooter == null) continue;
            Map<String, Object> dock = new LinkedHashMap<>();
            dock.put("dockId", station.id() + ":" + (i + 1));
            dock.put("dockName", "Dock " + (i + 1));
            dock.put("vehicleId", scooter.id());
            dock.put("vehicleName", scooter.name());
            dock.put("battery", Map.of("percentage", scooter.battery()));
            dock.put("status", scooter.status());
            docks.add(dock);
            if (scooter.status().equals("VEHICLE_AVAILABLE")) scooters++;
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("actionType", "TalnotorStationDetailedView");
        detail.put("elementType", "SECONDARY_ACTION");
        detail.put("enabled", true);
        detail.put("labelKey", "SEE_TALNOTOR_STATION_DETAIL");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", station.id());
        json.put("lat", station.lat());
        json.put("lon", station.lon());
        if (at != null) json.put("distance", Math.round(PlaceRoutes.metres(at, station.lat(), station.lon())));
        json.put("name", station.name());
        json.put("operatorId", station.operatorId());
        json.put("vehicles", scooters);
        json.put("availableDocks", station.docks().size() - docks.size());
        json.put("capacity", station.docks().size());
        json.put("docks", docks);
        json.put("actions", List.of(detail));
        return json;
    }

    private Answer carStation(int networkId, String id, Map<String, String> query) {
        CarStation station = null;
        for (CarStation candidate : CAR_STATIONS) {
            if (candidate.networkId() == networkId && candidate.id().equals(id)) station = candidate;
        }
        if (station == null) return new Answer(404, error("No car-sharing station " + id));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("actionType", "CarStationDetailedViewAction");
        detail.put("elementType", "PRIMARY_ACTION");
        detail.put("enabled", true);
        detail.put("labelKey", "SEE_CAR_STATION_DETAIL");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", station.id());
        json.put("name", station.name());
        json.put("address", station.name());
        json.put("lat", station.lat());
        json.put("lon", station.lon());
        double[] at = PlaceRoutes.latLon(query.get("lat") + "," + query.get("lon"));
        if (at != null) json.put("distance", Math.round(PlaceRoutes.metres(at, station.lat(), station.lon())));
        json.put("operatorId", CarSharingRoutes.PROVIDER);
        json.put("availableVehicles", CarSharingRoutes.VEHICLES.length);
        json.put("actions", List.of(detail));
        return new Answer(200, Map.of("carSharingStations", List.of(json)));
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
        // Stop points: a reduced marker when zoomed out, their logos and lines when zoomed in.
        Map<String, Object> reduced = new LinkedHashMap<>();
        reduced.put("min", 0);
        reduced.put("max", 60);
        reduced.put("renderingType", "REDUCE");
        Map<String, Object> withLines = new LinkedHashMap<>();
        withLines.put("min", 60);
        withLines.put("max", 100);
        withLines.put("renderingType", "LEVEL_3_LOGOS_LINES");
        Map<String, Object> stopPoints = new LinkedHashMap<>();
        stopPoints.put("type", "STOPPOINT");
        stopPoints.put("modes", modes(ofNetwork));
        stopPoints.put("display", List.of(reduced, withLines));
        // The sharing stations of the home map, by their operator: a full marker at every zoom.
        Map<String, Object> bikeStations = new LinkedHashMap<>();
        bikeStations.put("type", "BIKESHARINGSTATION");
        bikeStations.put("operator", BIKE_STATIONS.get(0).operatorId());
        bikeStations.put("display", List.of(display));
        Map<String, Object> carStations = new LinkedHashMap<>();
        carStations.put("type", "CARSHARINGSTATION");
        carStations.put("operator", CarSharingRoutes.PROVIDER);
        carStations.put("display", List.of(display));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("points", List.of(level, stopPoints, bikeStations, carStations));
        answer.put("shapes", List.of());
        return new Answer(200, answer);
    }

    private Answer shapes(int networkId) {
        List<Object> shapes = new ArrayList<>();
        for (TransitData.Line line : data.linesOf(networkId)) {
            // An on-demand line has a zone (TodRoutes), no route to draw.
            if (line.mode().equals(TodRoutes.TOD_MODE)) continue;
            List<double[]> path = new ArrayList<>();
            for (String id : line.stopAreaIds()) {
                TransitData.StopArea stop = data.stopAreas.get(id);
                path.add(new double[] {stop.lat(), stop.lon()});
            }
            Map<String, Object> shape = new LinkedHashMap<>();
            shape.put("lineId", line.id());
            shape.put("mode", line.mode());
            shape.put("color", "#" + line.color());
            shape.put("shapes", List.of(encodePolyline(path)));
            shapes.add(shape);
        }
        return new Answer(200, Map.of("shapes", shapes));
    }

    /** The points in the encoded polyline format (1e-5 degrees, each value a delta from the previous one). */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lon = Math.round(point[1] * 1e5);
            for (long delta : new long[] {lat - lastLat, lon - lastLon}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    /**
     * tail: (stopAreas, S), (lines, L, stopAreas, S) or (lines, L, stopPoints, P), where a stop point id is
     * SP:{stop area number}:{line id after "L:"}:{direction}.
     */
    /** query coord: the corners, "lat,lon" each, separated by ";" (StubServer joins the repeated parameter). */
    private Answer mapPoints(int networkId, Map<String, String> query) {
        if (query.get("coord") == null || query.get("zoomLevel") == null) return new Answer(400, error("coord and zoomLevel are required"));
        double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;
        for (String corner : query.get("coord").split(";")) {
            double[] at = PlaceRoutes.latLon(corner);
            if (at == null) return new Answer(400, error("coord must be lat,lon: " + corner));
            south = Math.min(south, at[0]);
            north = Math.max(north, at[0]);
            west = Math.min(west, at[1]);
            east = Math.max(east, at[1]);
        }
        List<Object> points = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() != networkId || stopArea.lat() < south || stopArea.lat() > north
                    || stopArea.lon() < west || stopArea.lon() > east) continue;
            points.add(point(stopArea.id(), stopArea, "STOPAREA", data.linesThrough(stopArea.id())));
        }
        for (BikeStation station : BIKE_STATIONS) {
            if (station.networkId() != networkId || station.lat() < south || station.lat() > north
                    || station.lon() < west || station.lon() > east) continue;
            points.add(stationPoint(station.id(), station.name(), station.lat(), station.lon(), station.operatorId(), "BIKESHARINGSTATION"));
        }
        for (CarStation station : CAR_STATIONS) {
            if (station.networkId() != networkId || station.lat() < south || station.lat() > north
                    || station.lon() < west || station.lon() > east) continue;
            points.add(stationPoint(station.id(), station.name(), station.lat(), station.lon(), CarSharingRoutes.PROVIDER, "CARSHARINGSTATION"));
        }
        return new Answer(200, Map.of("proximityPoints", points));
    }

    /** A sharing station as a home map point of the given type: its operator, no lines and no modes. */
    private static Map<String, Object> stationPoint(String id, String name, double lat, double lon, String operatorId, String type) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", id);
        point.put("lat", lat);
        point.put("lon", lon);
        point.put("name", name);
        point.put("operatorId", operatorId);
        point.put("type", type);
        point.put("lines", List.of());
        point.put("modes", List.of());
        return point;
    }

    private Answer points(int networkId, List<String> tail) {
        TransitData.Line line = null;
        if (tail.size() == 4 && tail.get(0).equals("lines")) {
            for (TransitData.Line candidate : data.linesOf(networkId)) {
                if (candidate.id().equals(tail.get(1))) line = candidate;
            }
            if (line == null) return new Answer(404, error("No line " + tail.get(1) + " in network " + networkId));
            tail = tail.subList(2, 4);
        }
        if (tail.size() != 2) return new Answer(404, error("Unknown points path " + String.join("/", tail)));
        String type;
        String stopAreaId;
        if (tail.get(0).equals("stopAreas")) {
            type = "STOPAREA";
            stopAreaId = tail.get(1);
        } else if (tail.get(0).equals("stopPoints") && line != null) {
            String[] parts = tail.get(1).split(":");
            if (parts.length != 4 || !parts[0].equals("SP") || !line.id().equals("L:" + parts[2])
                    || !TransitData.DIRECTIONS.contains(parts[3])) {
                return new Answer(404, error("Line " + line.id() + " has no stop point " + tail.get(1)));
            }
            type = "STOPPOINT";
            stopAreaId = "SA:" + parts[1];
        } else {
            return new Answer(404, error("Unknown points path " + String.join("/", tail)));
        }
        TransitData.StopArea stopArea = data.stopAreas.get(stopAreaId);
        List<TransitData.Line> lines = line == null ? data.linesThrough(stopAreaId) : List.of(line);
        if (stopArea == null || stopArea.networkId() != networkId || !data.linesThrough(stopAreaId).containsAll(lines)) {
            return new Answer(404, error("No stop " + tail.get(1) + " in network " + networkId));
        }
        return new Answer(200, Map.of("proximityPoints", List.of(point(tail.get(1), stopArea, type, lines))));
    }

    private static Map<String, Object> point(String id, TransitData.StopArea stopArea, String type, List<TransitData.Line> lines) {
        List<Object> lineJson = new ArrayList<>();
        List<String> modes = new ArrayList<>();
        for (TransitData.Line each : lines) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", each.id());
            json.put("sName", each.shortName());
            json.put("lName", each.longName());
            json.put("mode", each.mode());
            json.put("color", each.color());
            json.put("textColor", each.textColor());
            json.put("operatorId", "OP:" + each.networkId());
            lineJson.add(json);
            if (!modes.contains(each.mode())) modes.add(each.mode());
        }
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", id);
        point.put("lat", stopArea.lat());
        point.put("lon", stopArea.lon());
        point.put("name", stopArea.name());
        point.put("type", type);
        point.put("lines", lineJson);
        point.put("modes", modes);
        return point;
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
