/*
 * Holds a reduced view of a line that Gson decodes from JSON and that is passed between Android
 * components as a Parcelable. writeToParcel and the parcel constructor exchange fields by
 * position, so both must keep the same order, which here writes imageTimestamp before imageName.
 * longName is not parcelled and reads back null.
 */
package app.line2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LineSummary implements Parcelable {
    @SerializedName("id")
    private String lineId;

    @SerializedName("sName")
    private String shortName;

    @SerializedName("lName")
    private String longName;

    @SerializedName("imageName")
    private String imageName;

    @SerializedName("imageTimestamp")
    private String imageTimestamp;

    @SerializedName("color")
    private String color;

    @SerializedName("hasTwitter")
    private boolean hasTwitter;

    /**
     * Without SerializedName, Gson matches these public fields by their Java names mode,
     * operatorId and operatorName.
     */
    public String mode;
    public String operatorId;
    public String operatorName;

    public LineSummary() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lineId);
        parcel.writeString(shortName);
        parcel.writeString(imageTimestamp);
        parcel.writeString(imageName);
        parcel.writeString(color);
        parcel.writeString(mode);
        parcel.writeString(operatorId);
        parcel.writeString(operatorName);
        parcel.writeInt(hasTwitter ? 1 : 0);
    }

    public static final Creator<LineSummary> CREATOR = new Creator<LineSummary>() {
        @Override
        public LineSummary createFromParcel(Parcel parcel) {
            return new LineSummary(parcel);
        }

        @Override
        public LineSummary[] newArray(int i) {
            return new LineSummary[i];
        }
    };

    public LineSummary(Parcel in) {
        lineId = in.readString();
        shortName = in.readString();
        imageTimestamp = in.readString();
        imageName = in.readString();
        color = in.readString();
        mode = in.readString();
        operatorId = in.readString();
        operatorName = in.readString();
        // Only exactly 1 reads as true, which matches the 1 or 0 written by writeToParcel.
        hasTwitter = in.readInt() == 1;
    }
}
