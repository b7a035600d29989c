/*
 * Describes the timetable for one destination: a display name, first and last times of day,
 * departures grouped by hour, and a terminus flag. Gson fills it from JSON and Android passes it
 * as a Parcelable. Only destination display, first, last, hours and terminus go into the parcel,
 * in that order, so destinationDisplays and direction are null on an instance rebuilt from a
 * parcel.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.direction.Direction;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Schedule implements Parcelable {
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
    @Expose
    @SerializedName(alternate = "destinationDisplay", value = "destinationdisplay")
    private String destinationDisplay;
    /**
     * Gson reads destinationdisplays and also accepts destinationDisplays as an alternate key.
     */
    @Expose
    @SerializedName(alternate = "destinationDisplays", value = "destinationdisplays")
    private List<DestinationDisplay> destinationDisplays;
    @Expose
    @SerializedName("direction")
    private Direction direction;
    @Expose
    @SerializedName("first")
    private TimeOfDay first;
    /**
     * Starts empty so getHours returns a list on a new instance until Gson or the parcel assigns
     * one.
     */
    @Expose
    @SerializedName("hours")
    private List<TimesheetHour> hours = new ArrayList();
    @Expose
    @SerializedName("last")
    private TimeOfDay last;
    /**
     * Bound to the JSON key isTerminus and stays false when the key is absent.
     */
    @Expose
    @SerializedName("isTerminus")
    private boolean terminus = false;

    public Schedule() {
    }

    public String getDestinationDisplay() {
        return this.destinationDisplay;
    }

    public List<DestinationDisplay> getDestinationDisplays() {
        return this.destinationDisplays;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public TimeOfDay getFirst() {
        return this.first;
    }

    public List<TimesheetHour> getHours() {
        return this.hours;
    }

    public TimeOfDay getLast() {
        return this.last;
    }

    public boolean isTerminus() {
        return this.terminus;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.destinationDisplay);
        dest.writeParcelable(this.first, flags);
        dest.writeParcelable(this.last, flags);
        dest.writeTypedList(this.hours);
        // Terminus is written as a full int, 1 or 0, and the reader accepts only exactly 1 as
        // true.
        dest.writeInt(this.terminus ? 1 : 0);
    }

    public Schedule(Parcel in) {
        this.destinationDisplay = in.readString();
        this.first = (TimeOfDay) in.readParcelable(TimeOfDay.class.getClassLoader());
        this.last = (TimeOfDay) in.readParcelable(TimeOfDay.class.getClassLoader());
        this.hours = in.createTypedArrayList(TimesheetHour.CREATOR);
        this.terminus = in.readInt() == 1;
    }
}
