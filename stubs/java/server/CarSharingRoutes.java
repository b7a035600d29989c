// Stand-in for the app's back end (part of the local stub server, see StubServer): the car-sharing
// calls of MaasService (carsharingStationsSearchForm, carsharingStationsSearch). Not the app's code;
// plain JDK only.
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
 * GET networks/N/carsharing/form/search: the bounds of a rental in minutes (shortest, longest, the
 * step the dates move by, how far from now it may start).
 * POST networks/N/carsharingstations/search with {"from": {"id": "ADDRESS|lat,lon"}, "startDate",
 * "endDate"} (yyyy-MM-dd'T'HH:mm:ssZ): the stations of the provider CAR around that point, one
 * {@link #STATION_OFFSET_DEGREES} north and one as far east of it, each with its vehicles priced
 * for the period (a started hour at the vehicle's hourly rate), and each of ProximityRoutes' CAR_STATIONS within
 * {@link #NEAR_METRES} of the point, with the same cars. A rental longer than the form's
 * longest frees no vehicle; 400 for a bad place, a bad date or an end not after the start.
 * GET networks/N/interactions/search-car-sharing (served through ServiceRoutes) is the app's own search form for
 * CAR's cars: the rental's start and end (by default from {@link #OFFSET_MINUTES} ahead, for the shortest
 * rental) and the seats wanted; POST networks/N/search with its values {"startDate", "endDate", "seats"} answers
 * CAR's vehicles with at least those seats at its stations by the network's centre, priced for the period (none
 * for a rental longer than the longest).
 */
final class CarSharingRoutes {

    record Answer(int status, Object body) {
    }

    static final String PROVIDER = "CAR";
    static final int MIN_MINUTES = 60;
    static final int MAX_MINUTES = 300;
    static final int STEP_MINUTES = 15;
    static final int OFFSET_MINUTES = 30;
    static final double STATION_OFFSET_DEGREES = 0.002;
    static final double NEAR_METRES = 500;
    /** Per station: make, model, seats, hourly rate in cents. */
    static final Object[][] VEHICLES = {
        {"Citro", "C1", 4, 450},
        {"Vanda", "Van", 3, 900},
    };

    Answer searchForm(String method) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("startDate", MIN_MINUTES);
        form.put("endDate", MAX_MINUTES);
        form.put("step", STEP_MINUTES);
        form.put("delta", OFFSET_MINUTES);
        return new Answer(200, form);
    }

    Answer search(String method, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        Matcher place = Pattern.compile("\"id\"\\s*:\\s*\"ADDRESS\\|(-?[0-9.]+),(-?[0-9.]+)\"").matcher(body == null ? "" : body);
        if (!place.find()) return new Answer(400, error("from.id must be ADDRESS|latitude,longitude"));
        double lat = Double.parseDouble(place.group(1));
        double lon = Double.parseDouble(place.group(2));
        Date start = date(field(body, "startDate"));
        Date end = date(field(body, "endDate"));
        if (start == null || end == null) return new Answer(400, error("startDate and endDate are required (yyyy-MM-dd'T'HH:mm:ssZ)"));
        long minutes = (end.getTime() - start.getTime()) / 60_000;
        if (minutes <= 0) return new Answer(400, error("endDate must be after startDate"));

        List<Object> stations = new ArrayList<>();
        stations.add(station("north", "Car station north", lat + STATION_OFFSET_DEGREES, lon, minutes));
        stations.add(station("east", "Car station east", lat, lon + STATION_OFFSET_DEGREES, minutes));
        for (ProximityRoutes.CarStation near : ProximityRoutes.CAR_STATIONS) {
            if (PlaceRoutes.metres(new double[] {lat, lon}, near.lat(), near.lon()) <= NEAR_METRES) {
                stations.add(stationWithId(near.id(), near.name(), near.lat(), near.lon(), minutes));
            }
        }
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("startDate", appDate(start));
        parameters.put("endDate", appDate(end));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("stations", stations);
        answer.put("searchParameters", parameters);
        return new Answer(200, answer);
    }

    /** The search form of the car-sharing operator (the app's interaction form). */
    static Map<String, Object> form(String providerName) {
        Map<String, Object> start = new LinkedHashMap<>();
        start.put("placeholder", "Start");
        start.put("min-value", String.valueOf(OFFSET_MINUTES));
        start.put("min-delta-in-minutes", String.valueOf(STEP_MINUTES));
        Map<String, Object> end = new LinkedHashMap<>();
        end.put("placeholder", "End");
        end.put("min-value", String.valueOf(MIN_MINUTES));
        end.put("min-delta-in-minutes", String.valueOf(STEP_MINUTES));
        Map<String, Object> period = new LinkedHashMap<>();
        period.put("type", "rangeDatePicker");
        period.put("properties", Map.of("start-date", start, "end-date", end));
        period.put("fields", List.of(Map.of("path", "startDate", "type", "datetime", "required", true),
                Map.of("path", "endDate", "type", "datetime", "required", true)));
        Map<String, Object> seats = new LinkedHashMap<>();
        seats.put("type", "stepper");
        seats.put("label", "Seats");
        seats.put("properties", Map.of("min-value", "1", "max-value", "9", "initial-value", "1"));
        seats.put("fields", List.of(Map.of("path", "seats", "type", "integer", "required", true, "value", "1")));
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("label", "Your rental");
        section.put("components", List.of(period, seats));
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("type", "button");
        button.put("label", "Find a car");
        button.put("properties", Map.of("action", "submit"));
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("label", providerName);
        form.put("sections", List.of(section));
        form.put("components", List.of(button));
        return Map.of("type", "form", "form", form);
    }

    /** The form's search: CAR's vehicles by the network's centre (lat, lon) with the seats asked, priced for the period. */
    Answer vehicles(String method, String body, double lat, double lon) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        Date start = date(field(body == null ? "" : body, "startDate"));
        Date end = date(field(body == null ? "" : body, "endDate"));
        if (start == null || end == null) return new Answer(400, error("startDate and endDate are required (yyyy-MM-dd'T'HH:mm:ssZ)"));
        long minutes = (end.getTime() - start.getTime()) / 60_000;
        if (minutes <= 0) return new Answer(400, error("endDate must be after startDate"));
        Matcher seatsAsked = Pattern.compile("\"seats\"\\s*:\\s*\"?([0-9]+)").matcher(body);
        int seats = seatsAsked.find() ? Integer.parseInt(seatsAsked.group(1)) : 1;
        List<Object> vehicles = new ArrayList<>();
        for (Map<String, Object> station : List.of(
                station("north", "Car station north", lat + STATION_OFFSET_DEGREES, lon, minutes),
                station("east", "Car station east", lat, lon + STATION_OFFSET_DEGREES, minutes))) {
            for (Object vehicle : (List<?>) station.get("vehicles")) {
                if ((int) ((Map<?, ?>) vehicle).get("seats") >= seats) vehicles.add(vehicle);
            }
        }
        return new Answer(200, Map.of("vehicles", vehicles));
    }

    private static Map<String, Object> station(String side, String address, double lat, double lon, long minutes) {
        return stationWithId(String.format(Locale.US, "CS-%s-%.4f-%.4f", side, lat, lon), address, lat, lon, minutes);
    }

    private static Map<String, Object> stationWithId(String id, String address, double lat, double lon, long minutes) {
        List<Object> vehicles = new ArrayList<>();
        if (minutes <= MAX_MINUTES) {
            for (int i = 0; i < VEHICLES.length; i++) {
                Object[] kind = VEHICLES[i];
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("label", address);
                location.put("latitude", lat);
                location.put("longitude", lon);
                location.put("stationId", id);
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("amount", (int) ((minutes + 59) / 60) * (int) kind[3]);
                price.put("currencyCode", "EUR");
                Map<String, Object> vehicle = new LinkedHashMap<>();
                vehicle.put("id", id + "-" + (i + 1));
                vehicle.put("provider", PROVIDER);
                vehicle.put("make", kind[0]);
                vehicle.put("model", kind[1]);
                vehicle.put("name", kind[0] + " " + kind[1]);
                vehicle.put("seats", kind[2]);
                vehicle.put("location", location);
                vehicle.put("price", price);
                vehicles.add(vehicle);
            }
        }
        Map<String, Object> station = new LinkedHashMap<>();
        station.put("id", id);
        station.put("address", address);
        station.put("latitude", lat);
        station.put("longitude", lon);
        station.put("provider", PROVIDER);
        station.put("vehicles", vehicles);
        return station;
    }

    private static Date date(String text) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The app's Gson date form (yyyy-MM-dd'T'HH:mm:ss.SZ), in UTC. */
    private static String appDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String field(String body, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
