package app.line2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What a line offers riders with reduced mobility: wheelchair access, audible and visual
 * announcements, and bikes on board. Each value is the server's status text (e.g. "AVAILABLE").
 */
public class MobilityFacilities implements Parcelable {
    public static final Creator<MobilityFacilities> CREATOR = new Creator<MobilityFacilities>() {
        public MobilityFacilities createFromParcel(Parcel source) {
            return new MobilityFacilities(source);
        }

        public MobilityFacilities[] newArray(int size) {
            return new MobilityFacilities[size];
        }
    };
    private static final String AVAILABLE = "AVAILABLE";
    @SerializedName("wheelchair")
    private String wheelchair;
    @SerializedName("audio")
    private String audio;
    @SerializedName("video")
    private String video;
    @SerializedName("bike")
    private String bike;

    public MobilityFacilities() {
    }

    public MobilityFacilities(String wheelchair, String audio, String video, String bike) {
        this.wheelchair = wheelchair;
        this.audio = audio;
        this.video = video;
        this.bike = bike;
    }

    protected MobilityFacilities(Parcel in) {
        this.wheelchair = in.readString();
        this.audio = in.readString();
        this.video = in.readString();
        this.bike = in.readString();
    }

    public String getWheelchair() {
        return this.wheelchair;
    }

    public void setWheelchair(String wheelchair) {
        this.wheelchair = wheelchair;
    }

    public String getAudio() {
        return this.audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return this.video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getBike() {
        return this.bike;
    }

    public void setBike(String bike) {
        this.bike = bike;
    }

    /** Bikes on board: the first pictogram of a line's accessibility text. */
    public boolean hasAccessibilityInfo() {
        return AVAILABLE.equals(this.bike);
    }

    /** The wheelchair status: NO_INFO, AVAILABLE_W_RAMP or AVAILABLE. */
    public String getRampStatus() {
        return this.wheelchair;
    }

    /** Whether the line runs in the CityLab region: the facilities sent for a line carry no such flag. */
    public boolean isCityLabRegion() {
        return false;
    }

    /** Whether pedelecs may be taken on board: the facilities sent for a line carry no such flag. */
    public boolean hasRedisPedelecs() {
        return false;
    }

    public boolean hasAudioInfo() {
        return AVAILABLE.equals(this.audio);
    }

    public boolean hasVisualInfo() {
        return AVAILABLE.equals(this.video);
    }

    public int describeContents() {
        return 0;
    }

    /** Field order must stay in step with the Parcel constructor. */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wheelchair);
        dest.writeString(this.audio);
        dest.writeString(this.video);
        dest.writeString(this.bike);
    }
}
