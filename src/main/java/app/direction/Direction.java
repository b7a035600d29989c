/*
 * Carries one line direction between the JSON of a schedules answer and Android screens. Gson
 * fills the annotated fields from the keys id, direction, display and stopPoints, and the
 * Parcelable half lets a Direction travel in a Bundle or Intent. writeToParcel and the Parcel
 * constructor have to keep the same field order, and nested stop points go through
 * StopPoint.CREATOR.
 */
package app.direction;

import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.instantbase.model.stop.StopPoint;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One direction of a line as the schedules service returns it: its id, its way (OUTWARD or
 * RETURN), the text shown for it and the stop points it serves in order.
 */
public class Direction implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("direction")
    private String direction;
    @Expose
    @SerializedName("display")
    private String display;
    /**
     * Starts empty, so a Direction built by hand, or from JSON without this key, has a list. A
     * null passed to the setter, or written to the parcel, comes back as null.
     */
    @Expose
    @SerializedName("stopPoints")
    private List<StopPoint> stopPoints = new ArrayList<>();

    public Direction() {
    }

    /**
     * Reads in the exact order writeToParcel writes: three strings, then the typed list.
     * Reordering either side would load one field's value into another.
     */
    protected Direction(Parcel in) {
        id = in.readString();
        direction = in.readString();
        display = in.readString();
        stopPoints = in.createTypedArrayList(StopPoint.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The way, OUTWARD or RETURN. */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public List<StopPoint> getStopPoints() {
        return stopPoints;
    }

    public void setStopPoints(List<StopPoint> stopPoints) {
        this.stopPoints = stopPoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(direction);
        dest.writeString(display);
        dest.writeTypedList(stopPoints);
    }

    /**
     * Parcel and Bundle use this static creator to rebuild a Direction, and newArray serves typed
     * arrays of it.
     */
    public static final Creator<Direction> CREATOR = new Creator<Direction>() {
        @Override
        public Direction createFromParcel(Parcel source) {
            return new Direction(source);
        }

        @Override
        public Direction[] newArray(int size) {
            return new Direction[size];
        }
    };
}
