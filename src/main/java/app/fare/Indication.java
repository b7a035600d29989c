/*
 * Carries one walking instruction between Android components as a Parcelable, with fields that
 * Gson fills from the JSON keys of the same names. The parcel constructor reads the fields in
 * exactly the order and types that writeToParcel writes them, and CREATOR rebuilds instances and
 * arrays through that constructor.
 */
package app.fare;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One walking instruction of a journey leg: the text to show, the manoeuvre icon name, where it
 * starts and the distance and duration it covers.
 */
public class Indication implements Parcelable {

    @SerializedName("instruction")
    private String instruction;

    @SerializedName("icon")
    private String icon;

    @SerializedName("latStart")
    private double latStart;

    @SerializedName("lonStart")
    private double lonStart;

    /** Metres. */
    @SerializedName("distance")
    private long distance;

    /** Seconds. */
    @SerializedName("duration")
    private int duration;

    public Indication() {
    }

    /**
     * Must read in writeToParcel's order (instruction, icon, latStart, lonStart, distance,
     * duration); if one side is reordered without the other, every later field lands in the wrong
     * slot.
     */
    protected Indication(Parcel in) {
        instruction = in.readString();
        icon = in.readString();
        latStart = in.readDouble();
        lonStart = in.readDouble();
        distance = in.readLong();
        duration = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel an Indication or an array of
     * them.
     */
    public static final Creator<Indication> CREATOR = new Creator<Indication>() {
        @Override
        public Indication createFromParcel(Parcel in) {
            return new Indication(in);
        }

        @Override
        public Indication[] newArray(int size) {
            return new Indication[size];
        }
    };

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getLatStart() {
        return latStart;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public double getLonStart() {
        return lonStart;
    }

    public void setLonStart(double lonStart) {
        this.lonStart = lonStart;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null as null, so a missing instruction or icon survives
        // the round trip.
        dest.writeString(instruction);
        dest.writeString(icon);
        dest.writeDouble(latStart);
        dest.writeDouble(lonStart);
        dest.writeLong(distance);
        dest.writeInt(duration);
    }
}
