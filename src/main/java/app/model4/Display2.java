/*
 * Parcelable, Gson-mapped display entry holding a display string, departure times and a
 * wheelchair-boarding string, written to and read from a Parcel in that order.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import velvovik.DepartureTime;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Display2 implements Parcelable {

    @Expose
    @SerializedName("display")
    private String display;
    @Expose
    @SerializedName("times")
    private List<DepartureTime> times;
    @Expose
    @SerializedName("wheelchairBoarding")
    private String wheelchairBoarding;

    /**
     * Starts times as the shared immutable empty list, so getTimes returns a non-null list until a
     * value is assigned; adding to that list would throw.
     */
    private Display2() {
        times = Collections.EMPTY_LIST;
    }

    public Display2(Parcel in) {
        display = in.readString();
        // The times list is rebuilt with DepartureTime.CREATOR, pairing with writeTypedList in
        // writeToParcel.
        times = in.createTypedArrayList(DepartureTime.CREATOR);
        wheelchairBoarding = in.readString();
    }

    public static final Creator<Display2> CREATOR = new Creator<Display2>() {
        @Override
        public Display2 createFromParcel(Parcel in) {
            return new Display2(in);
        }

        @Override
        public Display2[] newArray(int size) {
            return new Display2[size];
        }
    };

    public String getDisplay() {
        return display;
    }

    public List<DepartureTime> getTimes() {
        return times;
    }

    public String getWheelchairBoarding() {
        return wheelchairBoarding;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(display);
        parcel.writeTypedList(times);
        parcel.writeString(wheelchairBoarding);
    }
}
