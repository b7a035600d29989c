/*
 * Parcelable, Gson-mapped schedule for one line: directions, displays and departure times, plus an
 * error and a type string. The type string tells which content applies, and isDirection, isDisplay
 * and isTime compare it with fixed values. Parcel reads and writes share one field order, and
 * nested lists are rebuilt through each element class's CREATOR.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import app.line2.Line;
import velvovik.DepartureTime;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class LineSchedule implements Parcelable {
    @Expose
    @SerializedName("line")
    private Line line;
    @Expose
    @SerializedName("directions")
    private List<DirectionInfo> directions;
    @Expose
    @SerializedName("displays")
    private List<Display2> displays;
    @Expose
    @SerializedName("times")
    private List<DepartureTime> times;
    @Expose
    @SerializedName("error")
    private String error;
    @SerializedName("type")

    private String type;

    private LineSchedule() {
        // The three lists start as the shared immutable empty list, so getters return a non-null
        // list before any value is set; adding to it would throw.
        directions = Collections.EMPTY_LIST;
        displays = Collections.EMPTY_LIST;
        times = Collections.EMPTY_LIST;
    }

    /**
     * Reads line, directions, displays, times, error, then type, the same order writeToParcel writes.
     */
    public LineSchedule(Parcel in) {
        line = in.readParcelable(Line.class.getClassLoader());
        directions = in.createTypedArrayList(DirectionInfo.CREATOR);
        displays = in.createTypedArrayList(Display2.CREATOR);
        times = in.createTypedArrayList(DepartureTime.CREATOR);
        error = in.readString();
        type = in.readString();
    }

    public static final Creator<LineSchedule> CREATOR = new Creator<LineSchedule>() {
        @Override
        public LineSchedule createFromParcel(Parcel in) {
            return new LineSchedule(in);
        }

        @Override
        public LineSchedule[] newArray(int size) {
            return new LineSchedule[size];
        }
    };

    public List<DirectionInfo> getDirections() {
        return directions;
    }

    public List<Display2> getDisplays() {
        return displays;
    }

    public Line getLine() {
        return line;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<DepartureTime> getTimes() {
        return times;
    }

    public boolean isDirection() {
        // Exact, case-sensitive match: "DIRECTION" gives true and "direction" gives false.
        return type.equals("DIRECTION");
    }

    public boolean isDisplay() {
        return type.equals("DISPLAY");
    }

    public boolean isTime() {
        return type.equals("TIME");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must stay identical to the Parcel constructor's reads; swapping two
        // lists would hand one list's bytes to another class's CREATOR.
        parcel.writeParcelable(line, flags);
        parcel.writeTypedList(directions);
        parcel.writeTypedList(displays);
        parcel.writeTypedList(times);

        parcel.writeString(error);
        parcel.writeString(type);
    }

}
