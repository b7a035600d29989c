/*
 * Holds a journey search response that Gson fills from the SerializedName keys and that Android
 * components pass around as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. Each nullable Long and each list is preceded by a byte marker, 0 for
 * null and 1 for present. Fields that writeToParcel does not write (journeysId, from, to, actions)
 * are left at their defaults in a parcelled copy.
 */
package app.journey.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.instantbase.model.stop.StopPoint;

import app.action.ActionResponse;
import app.journey5.Journey;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JourneyResponse implements Parcelable {

    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("journeycount")
    private Long journeyCount;
    @SerializedName("errorcode")
    private Long errorCode;
    @SerializedName("errormessagefr")
    private String errorMessageFr;
    @SerializedName("journeys")
    private List<Journey> journeys = new ArrayList<>();
    @SerializedName("errors")
    private List<app.journey8.JourneyResponse.Error> errors = new ArrayList<>();
    @SerializedName("journeys_id")
    private String journeysId;
    @SerializedName("from")
    private StopPoint from;
    @SerializedName("to")
    private StopPoint to;
    @SerializedName("actions")
    private List<ActionResponse> actions;
    @SerializedName("journeyType")
    private int journeyType;

    @SerializedName("previousArrivalDate")
    private String previousArrivalDate;
    @SerializedName("nextStartDate")
    private String nextStartDate;

    /**
     * Gson calls this no-arg constructor when one exists, so the list field initialisers still run
     * for JSON that lacks those keys.
     */
    public JourneyResponse() {
    }

    public List<Journey> getJourneys() {
        return journeys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        // For example, a journeyCount of 3 is written as byte 1 then long 3, while null is written
        // as byte 0 alone.
        if (this.journeyCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.journeyCount);
        }
        if (this.errorCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.errorCode);
        }
        dest.writeString(this.errorMessageFr);
        if (this.journeys == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList stores each element with Parcel's generic value encoding, so every Journey
            // must be a type Parcel can write.
            dest.writeList(this.journeys);
        }
        if (this.errors == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.errors);
        }
        // A primitive int needs no presence marker, and a missing JSON value leaves it at 0.
        dest.writeInt(this.journeyType);
        dest.writeString(previousArrivalDate);
        dest.writeString(nextStartDate);
    }

    /**
     * Must mirror writeToParcel step for step, because one read out of order shifts every later
     * field.
     */
    public JourneyResponse(Parcel in) {
        this.timestamp = in.readString();
        if (in.readByte() == 0) {
            this.journeyCount = null;
        } else {
            this.journeyCount = in.readLong();
        }
        if (in.readByte() == 0) {
            this.errorCode = null;
        } else {
            this.errorCode = in.readLong();
        }
        this.errorMessageFr = in.readString();
        if (in.readByte() == 0) {
            this.journeys = null;
        } else {
            this.journeys = new ArrayList<>();
            // Journey's class loader is used to resolve the element classes recorded in the
            // parcel.
            in.readList(this.journeys, Journey.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            this.errors = null;
        } else {
            this.errors = new ArrayList<>();
            in.readList(this.errors, app.journey8.JourneyResponse.Error.class.getClassLoader());
        }
        this.journeyType = in.readInt();
        this.previousArrivalDate = in.readString();
        this.nextStartDate = in.readString();
    }

    /**
     * The framework uses this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<JourneyResponse> CREATOR = new Creator<JourneyResponse>() {
        @Override
        public JourneyResponse createFromParcel(Parcel source) {
            return new JourneyResponse(source);
        }

        @Override
        public JourneyResponse[] newArray(int size) {
            return new JourneyResponse[size];
        }
    };
}
