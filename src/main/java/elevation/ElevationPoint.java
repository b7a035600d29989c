/*
 * Holds one sample of an elevation profile. Gson fills it from the JSON keys distance and
 * altitude, and it travels between Android components as a Parcelable.
 */
package elevation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One point of an elevation profile: the distance from the start of the leg in metres and the
 * altitude there in metres.
 */
public class ElevationPoint implements Parcelable {

    /**
     * Gson writes this field through the serialized name; when the key is absent, it keeps the int
     * default of 0.
     */
    @SerializedName("distance")
    private int distance;

    @SerializedName("altitude")
    private int altitude;

    public ElevationPoint(int distance, int altitude) {
        this.distance = distance;
        this.altitude = altitude;
    }

    /**
     * Rebuilds a point from a parcel by reading the two ints written by writeToParcel.
     */
    protected ElevationPoint(Parcel in) {
        distance = in.readInt();
        altitude = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild points, and arrays of points, from a parcel.
     */
    public static final Creator<ElevationPoint> CREATOR = new Creator<ElevationPoint>() {
        @Override
        public ElevationPoint createFromParcel(Parcel in) {
            return new ElevationPoint(in);
        }

        @Override
        public ElevationPoint[] newArray(int size) {
            return new ElevationPoint[size];
        }
    };

    public int getDistance() {
        return distance;
    }

    public int getAltitude() {
        return altitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; swapping these
        // lines would read each value into the other field.
        dest.writeInt(distance);
        dest.writeInt(altitude);
    }
}
