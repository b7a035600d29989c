package server;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in back end: the vehicles of a line on the way now (GET
 * networks/N/lines/L/vehicleJourneys), per direction. As for the next departures, a vehicle leaves
 * the first stop every headway minutes from midnight and takes MINUTES_BETWEEN_STOPS to each next
 * stop; a vehicle on the way is placed between the two stops it runs between, in proportion to
 * the time gone, heading from one to the other.
 */
final class VehicleRoutes {

    private VehicleRoutes() {
    }

    static Map<String, Object> vehicleJourneys(TransitData data, TransitData.Line line, ZonedDateTime now) {
        Map<String, Object> directions = new LinkedHashMap<>();
        directions.put("outward", vehicles(data, line, TransitData.OUTWARD, now));
        directions.put("return", vehicles(data, line, TransitData.RETURN, now));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("vehicleJourneys", directions);
        return body;
    }

    private static List<Object> vehicles(TransitData data, TransitData.Line line, String way, ZonedDateTime now) {
        List<String> stops = TransitData.stopsOf(line, way);
        int headway = TransitData.headwayMinutes(line.mode());
        int runMinutes = (stops.size() - 1) * TransitData.MINUTES_BETWEEN_STOPS;
        double minuteOfDay = now.getHour() * 60 + now.getMinute() + now.getSecond() / 60.0;
        List<Object> result = new ArrayList<>();
        // The latest start first: the vehicle nearest the first stop comes first.
        for (int start = (int) Math.floor(minuteOfDay / headway) * headway; start > minuteOfDay - runMinutes; start -= headway) {
            if (start < 0) break;
            double gone = minuteOfDay - start;
            int leg = Math.min((int) (gone / TransitData.MINUTES_BETWEEN_STOPS), stops.size() - 2);
            double fraction = (gone - leg * TransitData.MINUTES_BETWEEN_STOPS) / TransitData.MINUTES_BETWEEN_STOPS;
            TransitData.StopArea from = data.stopAreas.get(stops.get(leg));
            TransitData.StopArea to = data.stopAreas.get(stops.get(leg + 1));
            Map<String, Object> vehicle = new LinkedHashMap<>();
            vehicle.put("id", "VJ:" + line.id().substring(2) + ":" + way + ":" + String.format("%02d%02d", start / 60, start % 60));
            vehicle.put("realTimeStatus", "REALTIME");
            vehicle.put("bear", bearing(from, to));
            vehicle.put("speed", 0);
            vehicle.put("lat", from.lat() + (to.lat() - from.lat()) * fraction);
            vehicle.put("lon", from.lon() + (to.lon() - from.lon()) * fraction);
            result.add(vehicle);
        }
        return result;
    }

    /** The heading from one stop to the next, in degrees clockwise from north. */
    private static int bearing(TransitData.StopArea from, TransitData.StopArea to) {
        double lat1 = Math.toRadians(from.lat());
        double lat2 = Math.toRadians(to.lat());
        double dLon = Math.toRadians(to.lon() - from.lon());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
