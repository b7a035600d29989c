/*
 * Parcelable, Gson-mapped pairing of a Line with one departure time.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import app.line2.Line;
import velvovik.DepartureTime;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class LineAndTime implements Parcelable {

    @Expose
    @SerializedName("line")
    private Line line;
    @Expose
    @SerializedName("time")
    private DepartureTime time;

    public LineAndTime() {
    }

    public LineAndTime(Parcel in) {
        // Each nested parcelable is read with its own class's loader, in the order writeToParcel
        // writes them: line first, then time.
        line = in.readParcelable(Line.class.getClassLoader());
        time = in.readParcelable(DepartureTime.class.getClassLoader());
    }

    public static final Creator<LineAndTime> CREATOR = new Creator<LineAndTime>() {
        @Override
        public LineAndTime createFromParcel(Parcel in) {
            return new LineAndTime(in);
        }

        @Override
        public LineAndTime[] newArray(int size) {
            return new LineAndTime[size];
        }
    };

    public Line getLine() {
        return line;
    }

    public DepartureTime getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the object's class name before its content so readParcelable can
        // rebuild it; a null field is written as a null marker and comes back as null.
        parcel.writeParcelable(line, flags);
        parcel.writeParcelable(time, flags);
    }
}
