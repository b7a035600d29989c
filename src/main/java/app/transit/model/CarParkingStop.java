/*
 * A car-parking stop that Gson fills with an operator id, a covered flag and a capacity, on top of
 * Stop's fields. Parceling writes Stop's data through the superclass, then these three values in a
 * fixed order. The id accessors read and write the inherited id field directly.
 */
package app.transit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.instantbase.model.stop.Stop;

import java.util.List;

import app.action.ActionResponse;
import com.google.gson.annotations.SerializedName;

public class CarParkingStop extends Stop implements Parcelable {

    @SerializedName("operatorId")
    private String operatorId;

    @SerializedName("covered")
    private boolean covered;

    @SerializedName("capacity")
    private int capacity;

    public static int noValue = -1;

    public List<ActionResponse> actions;

    public CarParkingStop() {
    }

    public String getOperatorId() {
        return this.operatorId;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    public int getCapacity() {
        return capacity;
    }

    public CarParkingStop(Parcel in) {
        super(in);
        this.operatorId = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        this.covered = in.readByte() != 0;
        this.capacity = in.readInt();
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, so super(in) in the Parcel constructor reads it before these
        // three fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.operatorId);
        dest.writeByte((byte) (this.covered ? 1 : 0));
        dest.writeInt(this.capacity);
    }

    public static final Parcelable.Creator<CarParkingStop> CREATOR = new Parcelable.Creator<CarParkingStop>() {
        @Override
        public CarParkingStop createFromParcel(Parcel source) {
            return new CarParkingStop(source);
        }

        @Override
        public CarParkingStop[] newArray(int size) {
            return new CarParkingStop[size];
        }
    };
}
