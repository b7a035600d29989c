/*
 * Parking trip step for an air park that holds its name, address, free spaces, capacity and rate
 * list. Building it empty fixes the mode to AIRPARK, and these fields round-trip through a Parcel
 * after the parent's own.
 */
package app.trip.steps;

import android.os.Parcel;

import airport.AirPark;

import app.line3.TransportMode;

import java.util.ArrayList;

public class AirParkStep extends ParkingStep {

    public String airparkName;
    public String airparkAddress;
    public int availableSpaces;
    public int capacity;
    public ArrayList<AirPark> rates;

    /**
     * Rebuilds steps through the Parcel constructor, so every parcel it reads must have been
     * written by this class's writeToParcel.
     */
    public static final Creator<AirParkStep> CREATOR = new Creator<AirParkStep>() {
        @Override
        public AirParkStep createFromParcel(Parcel parcel) {
            return new AirParkStep(parcel);
        }

        @Override
        public AirParkStep[] newArray(int i) {
            return new AirParkStep[i];
        }
    };

    public AirParkStep() {
        setMode(TransportMode.AIRPARK);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAirparkName(String airparkName) {
        this.airparkName = airparkName;
    }

    public void setAirparkAddress(String airparkAddress) {
        this.airparkAddress = airparkAddress;
    }

    public void setAvailableSpaces(int availableSpaces) {
        this.availableSpaces = availableSpaces;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * The field order here is the read order in AirParkStep(Parcel). A null rates list travels as
     * a length of -1 and comes back null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

        parcel.writeString(airparkName);
        parcel.writeString(airparkAddress);
        parcel.writeInt(availableSpaces);
        parcel.writeInt(capacity);
        parcel.writeTypedList(rates);
    }

    public AirParkStep(Parcel parcel) {
        super(parcel);

        airparkName = parcel.readString();
        airparkAddress = parcel.readString();
        availableSpaces = parcel.readInt();
        capacity = parcel.readInt();
        rates = parcel.createTypedArrayList(AirPark.CREATOR);
    }
}
