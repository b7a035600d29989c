/*
 * Holds an hour and a minute read from the JSON keys hour and minute, parcelled as two ints with
 * the hour first and read back in that order. Neither value is range-checked, so whatever ints
 * arrive are kept as they are.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeOfDay implements Parcelable {
    public static final Creator<TimeOfDay> CREATOR = new Creator<TimeOfDay>() {
        public TimeOfDay createFromParcel(Parcel source) {
            return new TimeOfDay(source);
        }

        public TimeOfDay[] newArray(int size) {
            return new TimeOfDay[size];
        }
    };
    @Expose
    @SerializedName("hour")
    private int hour;
    @Expose
    @SerializedName("minute")
    private int minute;

    public TimeOfDay() {
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
    }

    public TimeOfDay(Parcel in) {
        this.hour = in.readInt();
        this.minute = in.readInt();
    }
}
