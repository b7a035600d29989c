/*
 * Describes one stop point: its id, name, coordinates, parent StopArea, wheelchair boarding value
 * and two external ids. Its fields are filled from JSON keys by Gson annotations, and it is
 * carried as a Parcelable. The static setters take the target instance, and the CREATOR uses them
 * to fill a new object. writeToParcel and createFromParcel handle the eight fields in the same
 * order. The parent StopArea is written whole through writeValue, so its own lists travel in the
 * same parcel.
 */
package app.transit2;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class StopPoint implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Coordinates are boxed Double values and may be null when the JSON leaves them out.
     */
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lon")
    private Double lon;
    /**
     * The parent is stored as a full object, so the "stopArea" JSON key must hold an object for
     * Gson to fill it.
     */
    @SerializedName("stopArea")
    private StopArea stopArea;
    @SerializedName("wheelchairBoarding")
    private String wheelchairBoarding;
    @SerializedName("extId1")
    private String externalId1;
    @SerializedName("extId2")
    private String externalId2;

    /**
     * Each setter is static and takes the point to change; none checks its arguments.
     */
    public static void setId(StopPoint stopPoint, String id) {
        stopPoint.id = id;
    }

    public static void setName(StopPoint stopPoint, String name) {
        stopPoint.name = name;
    }

    public static void setLat(StopPoint stopPoint, Double lat) {
        stopPoint.lat = lat;
    }

    public static void setLon(StopPoint stopPoint, Double lon) {
        stopPoint.lon = lon;
    }

    public static void setStopArea(StopPoint stopPoint, StopArea stopArea) {
        stopPoint.stopArea = stopArea;
    }

    public static void setWheelchairBoarding(StopPoint stopPoint, String wheelchairBoarding) {
        stopPoint.wheelchairBoarding = wheelchairBoarding;
    }

    public static void setExternalId1(StopPoint stopPoint, String externalId1) {
        stopPoint.externalId1 = externalId1;
    }

    public static void setExternalId2(StopPoint stopPoint, String externalId2) {
        stopPoint.externalId2 = externalId2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the name as stored, which is null if neither the JSON nor the parcel supplied one.
     */
    public String getName(){
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(lat);
        dest.writeValue(lon);
        // writeValue writes a Parcelable by its class name and then its own writeToParcel, so the
        // whole StopArea, including its stop points and lines, goes into this parcel; a null area
        // is written as a null marker.
        dest.writeValue(stopArea);
        dest.writeValue(wheelchairBoarding);
        dest.writeValue(externalId1);
        dest.writeValue(externalId2);
    }

    public static final Parcelable.Creator<StopPoint> CREATOR = new Parcelable.Creator<StopPoint>() {

        /***
         * A creator is used to inflate the class or array from a parcel.  This field is required on
         * all parcelable types to create either the class or an array of the class.  This must be
         * public static.
         */
        @Override
        public StopPoint createFromParcel(Parcel in) {
            StopPoint instance = new StopPoint();

            setId(instance, (String) in.readValue((String.class.getClassLoader())));
            setName(instance, (String) in.readValue((String.class.getClassLoader())));
            setLat(instance, (Double) in.readValue((Double.class.getClassLoader())));
            setLon(instance, (Double) in.readValue((Double.class.getClassLoader())));
            // Reading with the StopArea class loader lets readValue find StopArea.CREATOR; a null
            // written here comes back as null.
            setStopArea(instance, (StopArea) in.readValue((StopArea.class.getClassLoader())));
            setWheelchairBoarding(instance, (String) in.readValue((String.class.getClassLoader())));
            setExternalId1(instance, (String) in.readValue((String.class.getClassLoader())));
            // extId2 is the last value, matching the last write in writeToParcel.
            setExternalId2(instance, (String) in.readValue((String.class.getClassLoader())));

            return instance;
        }

        @Override
        public StopPoint[] newArray(int size) {
            return (new StopPoint[size]);
        }

    }
    ;

}
