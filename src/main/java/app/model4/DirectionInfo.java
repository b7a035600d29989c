/*
 * Parcelable, Gson-mapped holder for one direction's data: a Direction, a terminus flag, a list of
 * departure times and a crowdsourcing report. The Parcel constructor and writeToParcel must handle
 * the fields in the same order, because a Parcel is read back sequentially. CREATOR lets Android
 * rebuild instances through that constructor.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.direction.Direction;
import app.transit.report.CrowdsourcingReport;
import velvovik.DepartureTime;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DirectionInfo implements Parcelable {

    @Expose
    @SerializedName("direction")
    private Direction direction;
    @Expose
    @SerializedName("isTerminus")
    private boolean terminus;
    @Expose
    @SerializedName("times")
    private List<DepartureTime> times;
    @Expose
    @SerializedName("crowdSourcingReport")
    private CrowdsourcingReport crowdSourcingReport;

    public DirectionInfo() {
    }

    public DirectionInfo(Parcel in) {
        direction = in.readParcelable(Direction.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        terminus = in.readByte() != 0;
        // createTypedArrayList pairs with writeTypedList and rebuilds each element with
        // DepartureTime.CREATOR.
        times = in.createTypedArrayList(DepartureTime.CREATOR);

        crowdSourcingReport = in.readParcelable(CrowdsourcingReport.class.getClassLoader());
    }

    public static final Creator<DirectionInfo> CREATOR = new Creator<DirectionInfo>() {
        @Override
        public DirectionInfo createFromParcel(Parcel in) {
            return new DirectionInfo(in);
        }

        @Override
        public DirectionInfo[] newArray(int size) {
            return new DirectionInfo[size];
        }
    };

    public Direction getDirection() {
        return direction;
    }

    public List<DepartureTime> getTimes() {
        return times;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in the exact order the Parcel constructor reads them; reordering
        // either side would decode bytes into the wrong fields.
        parcel.writeParcelable(direction, flags);
        parcel.writeByte((byte) (terminus ? 1 : 0));
        parcel.writeTypedList(times);

        parcel.writeParcelable(crowdSourcingReport, flags);
    }
}
