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
 * for the period (a started hour at the vehicle's hourly rate). A rental longer than the form's
 * longest frees no vehicle; 400 for a bad place, a bad date or an end not after the start.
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
    /** Per station: make, model, seats, hourly rate in cents. */
    private static final Object[][] VEHICLES = {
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
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("startDate", appDate(start));
        parameters.put("endDate", appDate(end));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("stations", stations);
        answer.put("searchParameters", parameters);
        return new Answer(200, answer);
    }

    private static Map<String, Object> station(String side, String address, double lat, double lon, long minutes) {
        String id = String.format(Locale.US, "CS-%s-%.4f-%.4f", side, lat, lon);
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
