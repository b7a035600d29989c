/*
 * Holds a frequency timesheet: a destination display with first and last times of day and a list
 * of periods, each carrying a frequency and a start and end time. Gson fills it from JSON and
 * Android passes it as a Parcelable. writeToParcel and the Parcel constructor share one layout:
 * destination display, first, last, then the period list.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FrequencyTimesheet implements Parcelable {
    public static final Creator<FrequencyTimesheet> CREATOR = new Creator<FrequencyTimesheet>() {
        public FrequencyTimesheet createFromParcel(Parcel source) {
            return new FrequencyTimesheet(source);
        }

        public FrequencyTimesheet[] newArray(int size) {
            return new FrequencyTimesheet[size];
        }
    };
    /**
     * Gson reads destinationdisplay and also accepts destinationDisplay as an alternate key.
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
    @Expose
    @SerializedName("periods")
    private List<TimesheetPeriod> periods = new ArrayList();

    public FrequencyTimesheet() {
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

    public List<TimesheetPeriod> getPeriods() {
        return this.periods;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.destinationDisplay);
        dest.writeParcelable(this.first, flags);
        dest.writeParcelable(this.last, flags);
        dest.writeTypedList(this.periods);
    }

    public FrequencyTimesheet(Parcel in) {
        this.destinationDisplay = in.readString();
        // The times of day were written with writeParcelable, so they are read with TimeOfDay's
        // class loader and come back null if they were null.
        this.first = (TimeOfDay) in.readParcelable(TimeOfDay.class.getClassLoader());
        this.last = (TimeOfDay) in.readParcelable(TimeOfDay.class.getClassLoader());
        // Each period is rebuilt through TimesheetPeriod.CREATOR, the counterpart of the
        // writeTypedList call in writeToParcel.
        this.periods = in.createTypedArrayList(TimesheetPeriod.CREATOR);
    }
}
