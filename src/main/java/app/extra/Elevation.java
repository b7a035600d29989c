package app.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import elevation.ElevationPoint;

/**
 * Elevation profile of a bike leg: its points in order of distance.
 */
public class Elevation implements Parcelable {

    @SerializedName("points")
    private ArrayList<ElevationPoint> points = new ArrayList<>();

    public Elevation() {
    }

    public Elevation(ArrayList<ElevationPoint> points) {
        this.points = points;
    }

    protected Elevation(Parcel in) {
        points = in.createTypedArrayList(ElevationPoint.CREATOR);
    }

    public static final Creator<Elevation> CREATOR = new Creator<Elevation>() {
        @Override
        public Elevation createFromParcel(Parcel in) {
            return new Elevation(in);
        }

        @Override
        public Elevation[] newArray(int size) {
            return new Elevation[size];
        }
    };

    public ArrayList<ElevationPoint> getPoints() {
        return points == null ? new ArrayList<>() : points;
    }

    /** Highest altitude of the profile in metres, 0 when it has no points. */
    public int getMaxElevation() {
        int max = 0;
        boolean first = true;
        for (ElevationPoint point : getPoints()) {
            if (first || point.getAltitude() > max) {
                max = point.getAltitude();
                first = false;
            }
        }
        return max;
    }

    /** Length of the profile in metres: the distance of its last point. */
    public int distance() {
        ArrayList<ElevationPoint> list = getPoints();
        return list.isEmpty() ? 0 : list.get(list.size() - 1).getDistance();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(points);
    }
}
