/*
 * Groups the departures of one hour: the hour number and the list of Departure entries found under
 * the JSON key minutes. The parcel holds the hour as an int followed by the list, and each element
 * is rebuilt through Departure.CREATOR, so it follows Departure's own field layout.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimesheetHour implements Parcelable {
    public static final Creator<TimesheetHour> CREATOR = new Creator<TimesheetHour>() {
        public TimesheetHour createFromParcel(Parcel source) {
            return new TimesheetHour(source);
        }

        public TimesheetHour[] newArray(int size) {
            return new TimesheetHour[size];
        }
    };
    @Expose
    @SerializedName("hour")
    private int hour;
    /**
     * Starts empty so a new instance returns a list before Gson or the parcel assigns one.
     */
    @Expose
    @SerializedName("minutes")
    private List<Departure> minutes = new ArrayList();

    public TimesheetHour() {
    }

    public int getHour() {
        return this.hour;
    }

    public List<Departure> getMinutes() {
        return this.minutes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hour);
        dest.writeTypedList(this.minutes);
    }

    public TimesheetHour(Parcel in) {
        this.hour = in.readInt();
        this.minutes = in.createTypedArrayList(Departure.CREATOR);
    }
}
