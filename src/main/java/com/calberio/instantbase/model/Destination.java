/*
 * Holds one line destination read from JSON by Gson and passed between screens as a Parcelable.
 * Its four string fields are written to and read from a Parcel in one fixed order: id, display,
 * direction, info.
 */
package com.calberio.instantbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One destination of a line, as the line JSON carries it. Any field can be null when absent.
 */
public class Destination implements Parcelable {

    /**
     * Android uses this creator to rebuild instances, one at a time or as arrays, from a Parcel.
     */
    public static final Parcelable.Creator<Destination> CREATOR = new Parcelable.Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel source) {
            return new Destination(source);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("display")
    private String display;
    @SerializedName("direction")
    private String direction;
    @SerializedName("info")
    private String info;

    public Destination() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; otherwise the values
     * land in the wrong fields.
     */
    protected Destination(Parcel in) {
        this.id = in.readString();
        this.display = in.readString();
        this.direction = in.readString();
        this.info = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getDisplay() {
        return display;
    }

    public String getDirection() {
        return direction;
    }

    public String getInfo() {
        return info;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so absent fields come back as null after unparcelling.
        dest.writeString(this.id);
        dest.writeString(this.display);
        dest.writeString(this.direction);
        dest.writeString(this.info);
    }
}
