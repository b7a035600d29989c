/*
 * Carries one departure entry that Gson fills from the JSON keys named on its @Expose fields and
 * that Android passes between components as a Parcelable. writeToParcel and the Parcel constructor
 * must walk the fields in the same order (departure, realtime, the next-departure flag,
 * destination display, note ids), because a Parcel holds no field names and any mismatch shifts
 * every later read.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Departure implements Parcelable {
    public static final Creator<Departure> CREATOR = new Creator<Departure>() {
        public Departure createFromParcel(Parcel source) {
            // Goes through the marker overload with null, which just forwards to the one-argument
            // Parcel constructor.
            return new Departure(source, null);
        }

        public Departure[] newArray(int size) {
            return new Departure[size];
        }
    };
    @Expose
    @SerializedName("departure")
    private int departure;
    @Expose
    @SerializedName("destinationDisplay")
    private String destinationDisplay;
    @Expose
    @SerializedName("isNextDepartureTime")
    private boolean isNextDepartureTime;
    @Expose
    @SerializedName("noteIds")
    private List<String> noteIds;
    @Expose
    @SerializedName("realtime")
    private int realtime;

    // The marker argument is unused; it only selects this overload.
    public Departure(Parcel in, StartActivityForResultContract marker) {
        this(in);
    }

    public Departure() {
    }

    public int getDeparture() {
        return this.departure;
    }

    public String getDestinationDisplay() {
        return this.destinationDisplay;
    }

    public List<String> getNoteIds() {
        return this.noteIds;
    }

    public int describeContents() {
        return 0;
    }

    public int getRealtime() {
        return this.realtime;
    }

    public boolean isNextDepartureTime() {
        return this.isNextDepartureTime;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.departure);
        dest.writeInt(this.realtime);
        // The flag travels as a single byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isNextDepartureTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.destinationDisplay);
        dest.writeStringList(this.noteIds);
    }

    public Departure(Parcel in) {
        this.departure = in.readInt();
        this.realtime = in.readInt();
        this.isNextDepartureTime = in.readByte() != (byte) 0;
        this.destinationDisplay = in.readString();
        this.noteIds = in.createStringArrayList();
    }
}
