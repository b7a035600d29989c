/*
 * Holds one frequency period: how often vehicles run, the start and end times of day it covers,
 * and a next-departure flag. Gson fills it and Android passes it as a Parcelable. The parcel
 * layout is frequency, start, end, then the flag as one byte, and the Parcel constructor reads
 * those four in the same order.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimesheetPeriod implements Parcelable {
    public static final Creator<TimesheetPeriod> CREATOR = new Creator<TimesheetPeriod>() {
        public TimesheetPeriod createFromParcel(Parcel source) {
            // Calls the marker overload with null, which only forwards to the one-argument Parcel
            // constructor.
            return new TimesheetPeriod(source, null);
        }

        public TimesheetPeriod[] newArray(int size) {
            return new TimesheetPeriod[size];
        }
    };
    @Expose
    @SerializedName("end")
    private TimeOfDay end;
    @Expose
    @SerializedName("frequency")
    private int frequency;
    @Expose
    @SerializedName("isNextDepartureTime")
    private boolean isNextDepartureTime;
    @Expose
    @SerializedName("start")
    private TimeOfDay start;

    // The marker argument is unused; it only selects this overload.
    public TimesheetPeriod(Parcel in, ConnectionState marker) {
        this(in);
    }

    public TimesheetPeriod() {
    }

    public TimeOfDay getEnd() {
        return this.end;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public TimeOfDay getStart() {
        return this.start;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isNextDepartureTime() {
        return this.isNextDepartureTime;
    }

    /**
     * Leaves out the next-departure flag; start and end print through the toString that TimeOfDay
     * inherits, since that class does not override it.
     */
    public String toString() {
        return "TimesheetPeriod{frequency=" + this.frequency + ", start=" + this.start + ", end=" + this.end + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frequency);
        dest.writeParcelable(this.start, flags);
        dest.writeParcelable(this.end, flags);
        dest.writeByte(this.isNextDepartureTime ? (byte) 1 : (byte) 0);
    }

    public TimesheetPeriod(Parcel in) {
        this.frequency = in.readInt();
        this.start = (TimeOfDay) in.readParcelable(TimeOfDay.class.getClassLoader());
        this.end = (TimeOfDay) in.readParcelable(TimeOfDay.class.getClassLoader());
        // Any nonzero byte reads as true.
        this.isNextDepartureTime = in.readByte() != (byte) 0;
    }
}
