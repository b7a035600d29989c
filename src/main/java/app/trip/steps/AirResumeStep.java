/*
 * Summary step for a flight, built from FlightInfo and the journey. It formats three durations
 * with the localized duration unit, keeps the checked-in and in-progress flags, takes its start
 * stop from the journey and fixes the mode to AIRRESUME. The six fields then round-trip through a
 * Parcel after the parent's.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;

import airport.FlightInfo;

import app.fare.Journey;
import app.line3.TransportMode;
import app.resources6.StringIds2;

import com.calberio.core.util.DistanceFormatter;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

public class AirResumeStep extends TripResultStep {

    public String title;
    public String subtitle;
    public String name;
    public String address;
    public boolean open;
    public boolean inProgress;

    public static final Creator<AirResumeStep> CREATOR = new Creator<AirResumeStep>() {
        @Override
        public AirResumeStep createFromParcel(Parcel parcel) {
            return new AirResumeStep(parcel);
        }

        @Override
        public AirResumeStep[] newArray(int i) {
            return new AirResumeStep[i];
        }
    };

    public AirResumeStep(FlightInfo flightInfo, Journey journeySearch, boolean isCheckInInProgress, Context context) {
        super();
        // For flight "AF12" to "NCE" this gives "AF12 (NCE) ", with the trailing space included.
        title = flightInfo.getFlightName() + " (" + flightInfo.getMainDestination() + ") ";
        // subtitle, name and address hold, in turn, the check-in's time to the stop area, the
        // check-in's time to the park and the flight's time to check, each formatted with the
        // duration unit.
        subtitle = DistanceFormatter.format(flightInfo.getCheckIn().getTimeToStopArea(), context.getString(StringIds2.duration_unit));
        name = DistanceFormatter.format(flightInfo.getCheckIn().getTimeToPark(), context.getString(StringIds2.duration_unit));
        address = DistanceFormatter.format(flightInfo.getTimeToCheck(), context.getString(StringIds2.duration_unit));

        open = flightInfo.isAlreadyCheckedIn();
        inProgress = isCheckInInProgress;

        // The departure hour is taken from the flight's realtime departure.
        setDepartureHour(flightInfo.getDepartureRealtime());
        setFromStop(journeySearch.getStart());
        setMode(TransportMode.AIRRESUME);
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
        parcel.writeString(address);
        // Each boolean travels as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        parcel.writeByte((byte) (open ? 1 : 0));
        parcel.writeByte((byte) (inProgress ? 1 : 0));
    }

    public AirResumeStep(Parcel parcel) {
        super(parcel);
        title = parcel.readString();
        subtitle = parcel.readString();
        name = parcel.readString();
        address = parcel.readString();
        open = parcel.readByte() != 0;
        inProgress = parcel.readByte() != 0;
    }
}
