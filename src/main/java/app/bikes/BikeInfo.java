/*
 * Holds one bike-station record that Gson can fill from JSON and Android can pass between
 * components as a Parcelable. The network id is a long, and the other nine fields, counts
 * included, stay as raw strings, so nothing is parsed here. Writing and reading a Parcel walk the
 * same ten fields in the same order, and the platform rebuilds instances through CREATOR.
 */
package app.bikes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BikeInfo implements Parcelable {
    @Expose
    @SerializedName("network")
    private long network;
    @Expose
    @SerializedName(value = "stoppointid", alternate = { "stopPointId" })
    private String stopPointId;
    @Expose
    @SerializedName("banking")
    private String banking;
    @Expose
    @SerializedName("bonus")
    private String bonus;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("bikeStands")
    private String bikeStands;
    @Expose
    @SerializedName("availableBikeStands")
    private String availableBikeStands;
    @Expose
    @SerializedName("availableBikes")
    private String availableBikes;
    @Expose
    @SerializedName("lastUpdate")
    private String lastUpdate;
    @Expose
    @SerializedName("name")
    private String name;

    public static final Creator<BikeInfo> CREATOR = new Creator<BikeInfo>() {
        @Override
        public BikeInfo createFromParcel(Parcel in) {
            return new BikeInfo(in);
        }

        @Override
        public BikeInfo[] newArray(int size) {
            return new BikeInfo[size];
        }
    };

    /**
     * Leaves every string null and network 0 until they are set.
     */
    public BikeInfo() {}

    /**
     * Reads in exactly the order writeToParcel writes, so adding or moving a field on only one
     * side shifts every later value.
     */
    public BikeInfo(Parcel in) {
        network = in.readLong();
        stopPointId = in.readString();
        banking = in.readString();
        bonus = in.readString();
        status = in.readString();
        bikeStands = in.readString();
        availableBikeStands = in.readString();
        availableBikes = in.readString();
        lastUpdate = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints only name, availableBikes, bikeStands and status, and a null field shows as null.
     */
    @Override
    public String toString() {
        return "BikeInfo{" +
                "name='" + name + '\'' +
                ", availableBikes='" + availableBikes + '\'' +
                ", bikeStands='" + bikeStands + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(network);
        dest.writeString(stopPointId);
        dest.writeString(banking);
        dest.writeString(bonus);
        dest.writeString(status);
        dest.writeString(bikeStands);
        dest.writeString(availableBikeStands);
        dest.writeString(availableBikes);
        dest.writeString(lastUpdate);
        dest.writeString(name);
    }


}
