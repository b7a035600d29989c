/*
 * Check-in trip step with mode CHECK, built either from a car park or from a stop area. Each
 * constructor turns CheckInInfo durations, plus one from the park or stop area, into six localized
 * duration strings stored in fields named after places. It also copies the check-in info and
 * French message into title and subtitle and keeps three flags. Only the park form sets parkName
 * and parkId, and all thirteen fields round-trip through a Parcel after the parent's.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import airport.CheckInInfo;
import airport.StopAreaInfo;

import app.line3.TransportMode;
import app.resources6.StringIds2;

import com.calberio.core.util.DistanceFormatter;
import com.calberio.instantbase.model.locations.parks.Park;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

public class ParkStep extends TripResultStep implements Parcelable {

    public String title;
    public String subtitle;
    public String originName;
    public String originCity;
    public String destinationName;
    public String destinationCity;
    public String originPostalCode;
    public String destinationPostalCode;
    public String parkName;
    public String parkId;
    public boolean hasOrigin;
    public boolean hasDestination;
    public boolean flagged;

    /**
     * Reading is purely positional, so every parcel this CREATOR reads must come from
     * ParkStep.writeToParcel.
     */
    public static final Creator<ParkStep> CREATOR = new Creator<ParkStep>() {
        @Override
        public ParkStep createFromParcel(Parcel parcel) {
            return new ParkStep(parcel);
        }

        @Override
        public ParkStep[] newArray(int i) {
            return new ParkStep[i];
        }
    };

    /**
     * Field contents by source: originName gets the process time, originCity the process time with
     * luggage, destinationName the park's time to check, destinationCity the time to park,
     * destinationPostalCode the time to security and originPostalCode the time to the stop area.
     */
    public ParkStep(CheckInInfo checkInInfo, Park park, boolean hasOrigin, boolean hasDestination, boolean flagged, Context context) {
        originName = DistanceFormatter.format(checkInInfo.getProcessTime(), context.getString(StringIds2.duration_unit));
        originCity = DistanceFormatter.format(checkInInfo.getProcessTimeWithLuggage(), context.getString(StringIds2.duration_unit));
        destinationName = DistanceFormatter.format(park.getTimeToCheck(), context.getString(StringIds2.duration_unit));
        destinationCity = DistanceFormatter.format(checkInInfo.getTimeToPark(), context.getString(StringIds2.duration_unit));
        destinationPostalCode = DistanceFormatter.format(checkInInfo.getTimeToSecurity(), context.getString(StringIds2.duration_unit));
        originPostalCode = DistanceFormatter.format(checkInInfo.getTimeToStopArea(), context.getString(StringIds2.duration_unit));
        // parkName takes the park's time mode, and parkId takes the park's name.
        parkName = park.getTimeMode();
        title = checkInInfo.getInfo();
        subtitle = checkInInfo.getMessageFr();
        parkId = park.getName();

        setMode(TransportMode.CHECK);

        // The three flags are stored as given and are not derived from the check-in data.
        this.hasOrigin = hasOrigin;
        this.hasDestination = hasDestination;
        this.flagged = flagged;
    }

    /**
     * Same mapping as the park form except destinationName, which takes the stop area's time to
     * check-in; parkName stays null and parkId is set to null.
     */
    public ParkStep(CheckInInfo checkInInfo, StopAreaInfo stopAreaInfo, boolean hasOrigin, boolean hasDestination, boolean flagged, Context context) {
        // Each call looks up the duration unit through the resources, which gives the same string
        // as context.getString in the other constructor.
        originName = DistanceFormatter.format(checkInInfo.getProcessTime(), context.getResources().getString(StringIds2.duration_unit));
        originCity = DistanceFormatter.format(checkInInfo.getProcessTimeWithLuggage(), context.getResources().getString(StringIds2.duration_unit));
        destinationName = DistanceFormatter.format(stopAreaInfo.getTimeToCheckIn(), context.getResources().getString(StringIds2.duration_unit));
        destinationCity = DistanceFormatter.format(checkInInfo.getTimeToPark(), context.getResources().getString(StringIds2.duration_unit));
        destinationPostalCode = DistanceFormatter.format(checkInInfo.getTimeToSecurity(), context.getResources().getString(StringIds2.duration_unit));
        originPostalCode = DistanceFormatter.format(checkInInfo.getTimeToStopArea(), context.getResources().getString(StringIds2.duration_unit));
        title = checkInInfo.getInfo();
        subtitle = checkInInfo.getMessageFr();
        parkId = null;

        setMode(TransportMode.CHECK);

        this.hasOrigin = hasOrigin;
        this.hasDestination = hasDestination;
        this.flagged = flagged;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // After the base step's fields, writes these thirteen fields in a fixed order that
        // ParkStep(Parcel) reads back one for one. Any change must be made in both places.
        super.writeToParcel(parcel, i);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(originName);
        parcel.writeString(originCity);
        parcel.writeString(destinationName);
        parcel.writeString(destinationCity);
        parcel.writeString(originPostalCode);
        parcel.writeString(destinationPostalCode);
        parcel.writeString(parkName);
        parcel.writeString(parkId);
        // Flags go out as single bytes, 1 for true and 0 for false, and ParkStep(Parcel) treats
        // any non-zero byte as true.
        parcel.writeByte((byte) (hasOrigin ? 1 : 0));
        parcel.writeByte((byte) (hasDestination ? 1 : 0));
        parcel.writeByte((byte) (flagged ? 1 : 0));
    }

    /**
     * Restores the fields in write order, so a step written by the stop-area form comes back with
     * parkName and parkId null.
     */
    public ParkStep(Parcel parcel) {
        super(parcel);
        title = parcel.readString();
        subtitle = parcel.readString();
        originName = parcel.readString();
        originCity = parcel.readString();
        destinationName = parcel.readString();
        destinationCity = parcel.readString();
        originPostalCode = parcel.readString();
        destinationPostalCode = parcel.readString();
        parkName = parcel.readString();
        parkId = parcel.readString();
        hasOrigin = parcel.readByte() != 0;
        hasDestination = parcel.readByte() != 0;
        flagged = parcel.readByte() != 0;
    }
}
