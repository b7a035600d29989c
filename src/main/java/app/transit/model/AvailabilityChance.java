/*
 * Bike-sharing availability values that Gson fills from the date, bikes and stands JSON keys,
 * carried between Android components as a Parcelable. Only the bike and stand figures have
 * getters; the date travels through the parcel but has no accessor here.
 */
package app.transit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Bike sharing availability chance
 */
public class AvailabilityChance implements Parcelable {

    @SerializedName("date")
    private String date;

    @SerializedName("bikes")
    private double bikes;

    @SerializedName("stands")
    private double stands;

    public AvailabilityChance() {
    }

    public double getBikes() {
        return bikes;
    }

    public double getStands() {
        return stands;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read positionally, so the write order date, bikes, stands must match the
        // reads in the Parcel constructor exactly.
        dest.writeString(this.date);
        dest.writeDouble(this.bikes);
        dest.writeDouble(this.stands);
    }

    public AvailabilityChance(Parcel in) {
        this.date = in.readString();
        this.bikes = in.readDouble();
        this.stands = in.readDouble();
    }

    public static final Parcelable.Creator<AvailabilityChance> CREATOR =
        new Parcelable.Creator<AvailabilityChance>() {
            @Override
            public AvailabilityChance createFromParcel(Parcel source) {
                return new AvailabilityChance(source);
            }

            @Override
            public AvailabilityChance[] newArray(int size) {
                return new AvailabilityChance[size];
            }
        };
}
