/*
 * Parcelable, Gson-mapped result for a stop: the stop area and a destination area, direct
 * line/time pairs, line schedules, type labels, departures, an error and a type string. isDirect,
 * isLine and isTimesboard test the type string to tell which content applies. Instances come
 * either from Gson or from a Parcel through CREATOR, and writeToParcel and the Parcel constructor
 * share one field order.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import com.calberio.instantbase.model.stop.StopArea;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StopResult implements Parcelable {
    @Expose
    @SerializedName("stopArea")
    private StopArea stopArea;
    @Expose
    @SerializedName("toStopArea")
    private StopArea toStopArea;
    @Expose
    @SerializedName("directs")
    private List<LineAndTime> directs;
    @Expose
    @SerializedName("lines")
    private List<LineSchedule> lines;
    @Expose
    @SerializedName("types")
    private List<String> types;
    @SerializedName("error")
    private String error;
    @SerializedName("type")
    private String type;

    @SerializedName("departures")
    private List<LineAndTime> departures;

    private StopResult() {
        // All four lists start as the shared immutable empty list, so getters return a non-null
        // list before assignment; adding to it would throw.
        directs = Collections.EMPTY_LIST;
        lines = Collections.EMPTY_LIST;
        types = Collections.EMPTY_LIST;
        departures = Collections.EMPTY_LIST;
    }

    /**
     * Reads stopArea, toStopArea, directs, lines, types, error, type, then departures, in
     * writeToParcel's order.
     */
    public StopResult(Parcel in) {
        stopArea = in.readParcelable(StopArea.class.getClassLoader());
        toStopArea = in.readParcelable(StopArea.class.getClassLoader());
        directs = in.createTypedArrayList(LineAndTime.CREATOR);
        lines = in.createTypedArrayList(LineSchedule.CREATOR);
        types = in.createStringArrayList();
        error = in.readString();
        type = in.readString();
        departures = in.createTypedArrayList(LineAndTime.CREATOR);
    }

    public static final Creator<StopResult> CREATOR = new Creator<StopResult>() {
        @Override
        public StopResult createFromParcel(Parcel in) {
            return new StopResult(in);
        }

        @Override
        public StopResult[] newArray(int size) {
            return new StopResult[size];
        }
    };

    public List<LineAndTime> getDepartures() {
        return departures;
    }

    public List<LineAndTime> getDirects() {
        return directs;
    }

    public List<LineSchedule> getLines() {
        return lines;
    }

    public StopArea getStopArea() {
        return stopArea;
    }

    public boolean isDirect() {
        return type.equals("DIRECT");
    }

    public boolean isLine() {
        return type.equals("LINE");
    }

    public boolean isTimesboard() {
        // Checks emptiness first, so a null or "" type gives false; "TIMESBOARD" gives true and
        // "timesboard" gives false.
        return !TextUtils.isEmpty(type) && type.equals("TIMESBOARD");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(stopArea, flags);
        parcel.writeParcelable(toStopArea, flags);
        parcel.writeTypedList(directs);
        parcel.writeTypedList(lines);
        // writeStringList pairs with createStringArrayList in the Parcel constructor.
        parcel.writeStringList(types);
        parcel.writeString(error);
        parcel.writeString(type);
        // departures goes last, matching the final read in the Parcel constructor.
        parcel.writeTypedList(departures);
    }
}
