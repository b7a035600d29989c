/*
 * Holds one entry of a direct timesheet's times list: arrival and departure as strings, a
 * duration, the line, a vehicle journey name and three flags. Gson fills it from JSON and Android
 * passes it as a Parcelable. The parcel layout is arrival, departure, duration, line, vehicle
 * journey name, then the direct, bus and next-departure flags as one byte each, and the Parcel
 * constructor must read them in that same order.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import app.line2.Line;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimesheetTime implements Parcelable {
    public static final Creator<TimesheetTime> CREATOR = new Creator<TimesheetTime>() {
        public TimesheetTime createFromParcel(Parcel source) {
            // Uses the marker overload with a null marker, which forwards straight to the
            // one-argument Parcel constructor.
            return new TimesheetTime(source, null);
        }

        public TimesheetTime[] newArray(int size) {
            return new TimesheetTime[size];
        }
    };
    @Expose
    @SerializedName("arrival")
    private String arrival;
    @Expose
    @SerializedName("departure")
    private String departure;
    @Expose
    @SerializedName("direct")
    private boolean direct;
    /**
     * The JSON key is bus, not isBus.
     */
    @Expose
    @SerializedName("bus")
    private boolean isBus;
    @Expose
    @SerializedName("isNextDepartureTime")
    private boolean isNextDepartureTime;
    @Expose
    @SerializedName("line")
    private Line line;
    @Expose
    @SerializedName("duration")
    private int duration;
    /**
     * Gson reads vehiclejourneyname and also accepts vehicleJourneyName as an alternate key.
     */
    @Expose
    @SerializedName(alternate = "vehicleJourneyName", value = "vehiclejourneyname")
    private String vehicleJourneyName;

    // The marker argument is unused; it only selects this overload.
    public TimesheetTime(Parcel in, TimesheetTimeMarker marker) {
        this(in);
    }

    public TimesheetTime() {
    }

    public String getArrival() {
        return this.arrival;
    }

    public String getDeparture() {
        return this.departure;
    }

    public int getDuration() {
        return this.duration;
    }

    public Line getLine() {
        return this.line;
    }

    public String getVehicleJourneyName() {
        return this.vehicleJourneyName;
    }

    public boolean isBus() {
        return this.isBus;
    }

    public boolean isDirect() {
        return this.direct;
    }

    public boolean isNextDepartureTime() {
        return this.isNextDepartureTime;
    }

    /**
     * Shows arrival, departure, duration and line only; the journey name and the three flags are
     * left out.
     */
    public String toString() {
        return "TimesheetTime{arrival='" + this.arrival + '\'' + ", departure='" + this.departure + '\'' + ", duration=" + this.duration + ", line=" + this.line + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.arrival);
        dest.writeString(this.departure);
        dest.writeInt(this.duration);
        dest.writeParcelable(this.line, flags);
        dest.writeString(this.vehicleJourneyName);
        dest.writeByte(this.direct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNextDepartureTime ? (byte) 1 : (byte) 0);
    }

    public TimesheetTime(Parcel in) {
        this.arrival = in.readString();
        this.departure = in.readString();
        this.duration = in.readInt();
        // The line was written with writeParcelable, so it is read with Line's class loader and
        // comes back null if it was null.
        this.line = (Line) in.readParcelable(Line.class.getClassLoader());
        this.vehicleJourneyName = in.readString();
        // The next-departure flag is built through a local that starts false and turns true on a
        // nonzero byte, giving the same result as the direct comparison used for the other two
        // flags.
        boolean isNext = false;
        this.direct = in.readByte() != (byte) 0;
        this.isBus = in.readByte() != (byte) 0;
        if (in.readByte() != (byte) 0) {
            isNext = true;
        }
        this.isNextDepartureTime = isNext;
    }
}
