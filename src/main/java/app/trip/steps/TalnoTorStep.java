/*
 * Represents a route-based trip step that extends RouteStep with a first indication, origin and
 * destination bike-sharing stations, an Elevation value and an extra distance. It has no position,
 * duration text, subtitle, address or instructions. It reports public transport only when it has
 * indications. Its parcel form appends these fields after RouteStep's data and also carries the
 * inherited indications list and route projection.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.extra.Elevation;
import app.fare.Indication;
import app.transit.model.BikeSharingStation;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.RouteStep;
import itinerary.TripStep;

import java.util.ArrayList;
import java.util.List;

public class TalnoTorStep extends RouteStep implements TripStep {

    public String firstIndication;

    public BikeSharingStation fromPlace;

    public BikeSharingStation toPlace;

    public Elevation mode3;

    public int distance2;

    public TalnoTorStep() {
        super();
    }

    @Override
    public LocatedStep getPosition() {
        return null;
    }

    @Override
    public int getDurationValue() {
        return getDuration();
    }

    @Override
    public CharSequence getDurationText(Context context) {
        return null;
    }

    @Override
    public boolean isPublicTransport() {
        // Reads the inherited indications field directly; null or empty gives false.
        List<Indication> indications = this.indications;
        return indications != null && !indications.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getName() {
        if (getEffectiveFrom() != null) {
            return getEffectiveFrom().getName();
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public Spannable getInstructions(Context context) {
        return null;
    }

    /**
     * Stores the value into the mode3 Elevation field declared here.
     */
    public void setMode(Elevation mode3) {
        this.mode3 = mode3;
    }

    public void setFirstIndication(String firstIndication) {
        this.firstIndication = firstIndication;
    }

    @Override
    public String toString() {
        return "TalnoTorStep{" +
                "firstIndication='" + firstIndication + '\'' +
                ", indications=" + indications +
                describeFields() +
                '}';
    }

    public TalnoTorStep(Parcel in) {
        super(in);
        firstIndication = in.readString();
        fromPlace = (BikeSharingStation) in.readValue(BikeSharingStation.class.getClassLoader());
        toPlace = (BikeSharingStation) in.readValue(BikeSharingStation.class.getClassLoader());
        mode3 = (Elevation) in.readValue(Elevation.class.getClassLoader());
        distance2 = in.readInt();
        // A leading byte says whether a list follows. A value of 1 creates a new list and fills
        // it; anything else leaves indications null, so null and empty lists stay distinct after a
        // round trip.
        if (in.readByte() == 1) {
            indications = new ArrayList<>();
            in.readList(indications, Indication.class.getClassLoader());
        } else {
            indications = null;
        }
        // The inherited route projection is read last, matching the writeStringArray call at the
        // end of writeToParcel.
        routeProjection = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(firstIndication);
        dest.writeValue(fromPlace);
        dest.writeValue(toPlace);
        dest.writeValue(mode3);
        dest.writeInt(distance2);

        // The presence byte, 0 for null and 1 for a list, tells the constructor whether to create
        // a list before readList fills it.
        if (indications == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(indications);
        }
        dest.writeStringArray(routeProjection);
    }

    public static final Parcelable.Creator<TalnoTorStep> CREATOR = new Parcelable.Creator<TalnoTorStep>() {
        @Override
        public TalnoTorStep createFromParcel(Parcel in) {
            return new TalnoTorStep(in);
        }

        @Override
        public TalnoTorStep[] newArray(int size) {
            return new TalnoTorStep[size];
        }
    };
}
