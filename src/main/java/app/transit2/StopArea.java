/*
 * Describes a stop area, mapped from JSON through Gson annotations and passed as a Parcelable.
 * Scalar fields are written with writeValue and the three lists with writeList, and the CREATOR
 * reads them back in the same order into a new instance. The static list getters return the fields
 * themselves, which lets the CREATOR fill freshly created lists in place. StopPoint and Line
 * elements are written through their own writeToParcel, so nested objects travel inside the same
 * parcel.
 */
package app.transit2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class StopArea implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Coordinates are boxed Double values, so they can be null when the JSON leaves them out, and
     * writeValue carries that null through a parcel.
     */
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lon")
    private Double lon;
    @SerializedName("city")
    private String city;
    /**
     * The lists stay null until Gson or the CREATOR assigns them.
     */
    @SerializedName("modes")
    private List<String> modes = null;
    @SerializedName("stopPoints")
    private List<StopPoint> stopPoints = null;
    @SerializedName("lines")
    private List<Line> lines = null;
    @SerializedName("wheelchairBoarding")
    private String wheelchairBoarding;
    @SerializedName("extId1")
    private String externalId1;

    public static void setId(StopArea stopArea, String id) {
        stopArea.id = id;
    }

    public static void setName(StopArea stopArea, String name) {
        stopArea.name = name;
    }

    public static void setLat(StopArea stopArea, Double lat) {
        stopArea.lat = lat;
    }

    public static void setLon(StopArea stopArea, Double lon) {
        stopArea.lon = lon;
    }

    public static void setCity(StopArea stopArea, String city) {
        stopArea.city = city;
    }

    /**
     * These getters return the live field with a raw List type, not a copy, so anything added to
     * the result changes this StopArea.
     */
    public static List getModes(StopArea stopArea) {
        return stopArea.modes;
    }

    public static List getStopPoints(StopArea stopArea) {
        return stopArea.stopPoints;
    }

    public static List getLines(StopArea stopArea) {
        return stopArea.lines;
    }

    public static void setWheelchairBoarding(StopArea stopArea, String wheelchairBoarding) {
        stopArea.wheelchairBoarding = wheelchairBoarding;
    }

    public static void setExternalId1(StopArea stopArea, String externalId1) {
        stopArea.externalId1 = externalId1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(lat);
        dest.writeValue(lon);
        dest.writeValue(city);
        // writeList writes the size and then each element through writeValue; a null list is
        // written with a size of -1.
        dest.writeList(modes);
        // Each StopPoint and Line is written as a nested Parcelable through its own writeToParcel.
        dest.writeList(stopPoints);
        dest.writeList(lines);
        dest.writeValue(wheelchairBoarding);
        dest.writeValue(externalId1);
    }

    public static final Parcelable.Creator<StopArea> CREATOR = new Parcelable.Creator<StopArea>() {

        /***
         * A creator is used to inflate the class or array from a parcel.  This field is required on
         * all parcelable types to create either the class or an array of the class.  This must be
         * public static.
         */
        @Override
        public StopArea createFromParcel(Parcel in) {
            StopArea instance = new StopArea();

            setId(instance, (String) in.readValue((String.class.getClassLoader())));
            setName(instance, (String) in.readValue((String.class.getClassLoader())));
            // The Double casts match the boxed fields, and a written null comes back as null.
            setLat(instance, (Double) in.readValue((Double.class.getClassLoader())));
            setLon(instance, (Double) in.readValue((Double.class.getClassLoader())));
            setCity(instance, (String) in.readValue((String.class.getClassLoader())));
            // The lists start out null, so they need to exist before being filled
            instance.modes = new ArrayList<>();
            instance.stopPoints = new ArrayList<>();
            instance.lines = new ArrayList<>();
            // readList appends to the list it is given. Because each list is created fresh above,
            // a list that was null when written comes back empty rather than null.
            in.readList(getModes(instance), (java.lang.String.class.getClassLoader()));
            // Each StopPoint is rebuilt with the StopPoint class loader, and any StopArea stored
            // inside it goes back through this CREATOR.
            in.readList(getStopPoints(instance), (StopPoint.class.getClassLoader()));
            // The Line class loader lets readValue find Line.CREATOR for each element.
            in.readList(getLines(instance), (Line.class.getClassLoader()));
            // The last two scalars are read after the lists, matching the write order.
            setWheelchairBoarding(instance, (String) in.readValue((String.class.getClassLoader())));
            setExternalId1(instance, (String) in.readValue((String.class.getClassLoader())));

            return instance;
        }

        @Override
        public StopArea[] newArray(int size) {
            return (new StopArea[size]);
        }

    }
    ;

}
