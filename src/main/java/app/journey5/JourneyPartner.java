/*
 * Holds a partner id and name, filled by Gson and parceled as two strings.
 */
package app.journey5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JourneyPartner implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public JourneyPartner() {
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

    /**
     * Writes id, then name. The Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public JourneyPartner(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<JourneyPartner> CREATOR = new Creator<JourneyPartner>() {
        @Override
        public JourneyPartner createFromParcel(Parcel source) {
            return new JourneyPartner(source);
        }

        @Override
        public JourneyPartner[] newArray(int size) {
            return new JourneyPartner[size];
        }
    };
}
