/*
 * Holds a direct timesheet: a destination display with its first and last times of day and the
 * list of individual trip times. Gson fills it from JSON and Android passes it as a Parcelable.
 * The parcel layout is destination display, first, last, then the times list, and the Parcel
 * constructor reads it back in exactly that order.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DirectTimesheet implements Parcelable {
    public static final Creator<DirectTimesheet> CREATOR = new Creator<DirectTimesheet>() {
        public DirectTimesheet createFromParcel(Parcel source) {
            return new DirectTimesheet(source);
        }

        public DirectTimesheet[] newArray(int size) {
            return new DirectTimesheet[size];
        }
    };
    /**
     * Gson reads the key destinationdisplay and also accepts destinationDisplay as an alternate
     * spelling.
     */
    @Expose
    @SerializedName(alternate = "destinationDisplay", value = "destinationdisplay")
    private String destinationDisplay;
    @Expose
    @SerializedName("first")
    private TimeOfDay first;
    @Expose
    @SerializedName("last")
    private TimeOfDay last;
    /**
     * Starts empty so a freshly built instance returns a list rather than null until Gson or the
     * parcel assigns one.
     */
    @Expose
    @SerializedName("times")
    private List<TimesheetTime> times = new ArrayList();

    public DirectTimesheet() {
    }

    public String getDestinationDisplay() {
        return this.destinationDisplay;
    }

    public TimeOfDay getFirst() {
        return this.first;
    }

    public TimeOfDay getLast() {
        return this.last;
    }

    public int describeContents() {
        return 0;
    }

    public List<TimesheetTime> getTimes() {
        return this.times;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.destinationDisplay);
        dest.writeParcelable(this.first, flags);
        dest.writeParcelable(this.last, flags);
        dest.writeTypedList(this.times);
    }

    public DirectTimesheet(Parcel in) {
        this.destinationDisplay = in.readString();
        this.first = (TimeOfDay) in.readParcelable(TimeOfDay.class.getClassLoader());
        this.last = (TimeOfDay) in.readParcelable(TimeOfDay.class.getClassLoader());
        // Each element is rebuilt through TimesheetTime.CREATOR, the counterpart of the
        // writeTypedList call in writeToParcel.
        this.times = in.createTypedArrayList(TimesheetTime.CREATOR);
    }
}
