/*
 * A secure bike parking stop that Gson fills with an operator id, secure and covered stand counts,
 * an information text, a subscription flag, a nested parking of the same type and a list of
 * actions. Parceling delegates to Stop first. It then writes the id, the operator id, both stand
 * counts and the subscription flag. The Parcel constructor reads them back in that same order.
 */
package app.transit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.instantbase.model.stop.Stop;

import java.util.List;

import app.action.ActionResponse;
import com.google.gson.annotations.SerializedName;

public class SecureBikeParkingStop extends Stop implements Parcelable {

    @SerializedName("operatorId")
    private String operatorId;

    @SerializedName("secureBikeStands")
    private int secureBikeStands;

    @SerializedName("coveredBikeStands")
    private int coveredBikeStands;

    @SerializedName("information")
    private String information;

    @SerializedName("subscription")
    private boolean subscription;

    /**
     * Same type as the enclosing class, so Gson can nest one parking inside another; the getter
     * returns it as is, null when the key is absent.
     */
    @SerializedName("secureBikePark")
    private SecureBikeParkingStop secureBikePark;

    @SerializedName("actions")
    private List<ActionResponse> actions;

    public SecureBikeParkingStop() {
    }

    public String getInformation() {
        return information;
    }

    public SecureBikeParkingStop getSecureBikePark() {
        return secureBikePark;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    public int getSecureBikeStands() {
        return secureBikeStands;
    }

    public int getCoveredBikeStands() {
        return coveredBikeStands;
    }

    public SecureBikeParkingStop(Parcel in) {
        super(in);
        // The id is read right after super(in), matching the extra writeString in writeToParcel;
        // dropping either side shifts every later read.
        this.id = in.readString();
        this.operatorId = in.readString();
        this.secureBikeStands = in.readInt();
        this.coveredBikeStands = in.readInt();
        this.subscription = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.operatorId);
        dest.writeInt(this.secureBikeStands);
        dest.writeInt(this.coveredBikeStands);
        dest.writeByte(this.subscription ? (byte) 1 : 0);
    }

    public static final Creator<SecureBikeParkingStop> CREATOR = new Creator<SecureBikeParkingStop>() {
        @Override
        public SecureBikeParkingStop createFromParcel(Parcel dest) {
            return new SecureBikeParkingStop(dest);
        }

        @Override
        public SecureBikeParkingStop[] newArray(int size) {
            return new SecureBikeParkingStop[size];
        }
    };
}
