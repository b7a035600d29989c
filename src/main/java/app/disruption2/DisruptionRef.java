/*
 * Refers to one disruption by its id string only, read from JSON and carried through a Parcel.
 * Groups and line statuses hold lists of these references.
 */
package app.disruption2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DisruptionRef implements Parcelable {

    public static final Creator<DisruptionRef> CREATOR = new Creator<DisruptionRef>() {
        @Override
        public DisruptionRef createFromParcel(Parcel source) {
            return new DisruptionRef(source);
        }

        @Override
        public DisruptionRef[] newArray(int size) {
            return new DisruptionRef[size];
        }
    };

    @SerializedName("id")
    private String id;

    public DisruptionRef() {
    }

    public DisruptionRef(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    /**
     * Reads the id written by writeToParcel; a null id round-trips as null.
     */
    public DisruptionRef(Parcel in) {
        this.id = in.readString();
    }
}
