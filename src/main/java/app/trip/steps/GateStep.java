/*
 * Boarding gate step built from the gate, the flight, the security checkpoint and the journey. It
 * keeps the gate and flight labels, the journey's shapes, two formatted durations and the
 * FlightInfo itself. It uses the flight's realtime departure as its arrival hour and fixes the
 * mode to GATE. The seven fields round-trip through a Parcel after the parent's.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;

import airport.AirGate;
import airport.FlightInfo;
import airport.SecurityInfo;

import app.fare.Journey;
import app.line3.TransportMode;
import app.resources6.StringIds2;

import com.calberio.core.util.DistanceFormatter;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

public class GateStep extends TripResultStep {

    public String title;
    public String subtitle;
    public String name;
    public String[] positions;
    public String stopName;
    public String stopLabel;
    public FlightInfo gate;

    public static final Creator<GateStep> CREATOR = new Creator<GateStep>() {
        @Override
        public GateStep createFromParcel(Parcel parcel) {
            return new GateStep(parcel);
        }

        @Override
        public GateStep[] newArray(int i) {
            return new GateStep[i];
        }
    };

    /**
     * Returns the journey's shape strings taken at construction, or whatever the parcel restored.
     */
    @Override
    public String[] getShapes() {
        return positions;
    }

    public GateStep(AirGate gateInfo, FlightInfo flightInfo, SecurityInfo securityInfo, Journey journeySearch, Context context) {
        super();
        title = gateInfo.getName();
        subtitle = flightInfo.getFlightInfo();
        name = flightInfo.getFlightName() + " (" + flightInfo.getMainDestination() + ") ";
        positions = journeySearch.getShapes();
        // stopName and stopLabel hold the checkpoint's time to gate and the gate's minimum time,
        // each formatted with the localized duration unit.
        stopName = DistanceFormatter.format(securityInfo.getTimeToGate(), context.getString(StringIds2.duration_unit));
        stopLabel = DistanceFormatter.format(gateInfo.getMinTime(), context.getString(StringIds2.duration_unit));

        setArrivalHour(flightInfo.getDepartureRealtime());
        gate = flightInfo;

        setMode(TransportMode.GATE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(name);
        parcel.writeStringArray(positions);
        parcel.writeString(stopName);
        parcel.writeString(stopLabel);
        // FlightInfo is written as a Parcelable with no flags and read back with its own class
        // loader, in the same last position that GateStep(Parcel) expects.
        parcel.writeParcelable(gate, 0);
    }

    public GateStep(Parcel parcel) {
        super(parcel);

        title = parcel.readString();
        subtitle = parcel.readString();
        name = parcel.readString();
        positions = parcel.createStringArray();
        stopName = parcel.readString();
        stopLabel = parcel.readString();
        gate = parcel.readParcelable(FlightInfo.class.getClassLoader());
    }
}
