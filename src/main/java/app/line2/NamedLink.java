/*
 * Pairs a display name with a URL, decoded from JSON by Gson and carried in parcels. Line stores
 * its maps, schedule files and map files as lists of these and rebuilds them through CREATOR.
 */
package app.line2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NamedLink implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public NamedLink() {
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name before url, and the parcel constructor reads them back in that same order.
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    /**
     * Used by Line's conversion constructor to copy the name and URL from the app.line3 link
     * model.
     */
    public NamedLink(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public NamedLink(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<NamedLink> CREATOR = new Parcelable.Creator<NamedLink>() {
        @Override
        public NamedLink createFromParcel(Parcel source) {
            return new NamedLink(source);
        }

        @Override
        public NamedLink[] newArray(int size) {
            return new NamedLink[size];
        }
    };
}
