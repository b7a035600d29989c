/*
 * Describes a trip search request mapped by Gson, where each field's SerializedName gives its JSON
 * key. Places and per-mode options are nested static classes that declare no fields, so each one
 * maps to an empty JSON object when set. Most fields carry Expose, but car, carRental, park and
 * algorithmName do not. A Gson built with excludeFieldsWithoutExposeAnnotation skips those four in
 * both directions, while a default Gson ignores Expose and includes them.
 */
package routing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TripRequest {

    public static class BikeOptions {

    }

    public static class CarOptions {

    }

    public static class CarRentalOptions {

    }

    public static class DebugOptions {

    }

    public static class ParkOptions {

    }

    public static class Place {
    }

    public static class WalkOptions {

    }

    @SerializedName("from")
    @Expose
    private Place from;


    @SerializedName("to")
    @Expose
    private Place to;


    @SerializedName("via")
    @Expose
    private ArrayList<Place> via;


    @SerializedName("evictPoints")
    @Expose
    private ArrayList<Place> evictPoints;


    @SerializedName("evictLines")
    @Expose
    private ArrayList<Object> evictLines;


    @SerializedName("departureDateTime")
    @Expose
    private String departureDateTime;


    @SerializedName("arrivalDateTime")
    @Expose
    private String arrivalDateTime;


    /**
     * Starts null, and Gson leaves null fields out unless serializeNulls is enabled, so an unset
     * modes list writes no key.
     */
    @SerializedName("modes")
    @Expose
    private List<String> modes = null;


    @SerializedName("language")
    @Expose
    private String language;


    /**
     * Boxed, so an unset limit stays null and is omitted by default Gson output instead of being
     * sent as 0.
     */
    @SerializedName("maxResults")
    @Expose
    private Integer maxResults;


    @SerializedName("criterion")
    @Expose
    private String criterion;


    /**
     * Primitive booleans such as this one default to false and are always written, unlike the
     * object fields, which can be null and dropped.
     */
    @SerializedName("displayFacilities")
    @Expose
    private boolean displayFacilities;


    @SerializedName("accessible")
    @Expose
    private boolean accessible;


    @SerializedName("useScholarLines")
    @Expose
    private boolean useScholarLines;


    @SerializedName("walk")
    @Expose
    private WalkOptions walk;


    @SerializedName("bike")
    @Expose
    private BikeOptions bike;


    /**
     * Without Expose, this field is skipped by a Gson that requires Expose but is kept by a
     * default one.
     */
    @SerializedName("car")
    private CarOptions car;


    @SerializedName("carRental")
    private CarRentalOptions carRental;


    @SerializedName("park")
    private ParkOptions park;


    @SerializedName("debug")
    @Expose
    private DebugOptions debug;


    @SerializedName("algorithmName")
    private String algorithmName;
}
