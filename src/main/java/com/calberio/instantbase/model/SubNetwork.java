/*
 * Holds a sub-network's id and name, which Gson fills from the "id" and "name" keys, and passes
 * them between Android components as a Parcelable. writeToParcel writes id and then name. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * methods must change together.
 */
package com.calberio.instantbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The sub-network a line or stop belongs to, as the line JSON carries it.
 */
public class SubNetwork implements Parcelable {

    public static final Parcelable.Creator<SubNetwork> CREATOR = new Parcelable.Creator<SubNetwork>() {
        @Override
        public SubNetwork createFromParcel(Parcel source) {
            return new SubNetwork(source);
        }

        @Override
        public SubNetwork[] newArray(int size) {
            return new SubNetwork[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public SubNetwork() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; either one comes back null if
     * it was written as null.
     */
    protected SubNetwork(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }
}
