/*
 * Gathers one flight's data together with nested objects for the airport, park, stop area,
 * check-in, security and gate, all populated by Gson from the annotated keys. Parceling writes the
 * ints and strings first, then each nested object through writeParcelable, which records the class
 * name so the reader can find that class's CREATOR. The boolean goes last as a single byte. The
 * Parcel constructor reads the same sequence and passes each nested type's class loader. Any
 * nested object may be null: writeParcelable writes a null marker and readParcelable returns null.
 */
package airport;

import android.os.Parcel;
import android.os.Parcelable;

import airports.Airport;
import com.google.gson.annotations.SerializedName;

public class FlightInfo implements Parcelable {

	public FlightInfo() {}
	
	@SerializedName("airport")
	private Airport airport;

	@SerializedName("duration")
	private int duration;

	@SerializedName("flightname")
	private String flightName;

	/**
	 * The "airpark" key maps to an AirPark, so Gson builds the subclass directly.
	 */
	@SerializedName("airpark")
	private AirPark park;

	@SerializedName("maindestination")
	private String mainDestination;

	@SerializedName("timetocheck")
	private int timeToCheck;

	@SerializedName("departurerealtime")
	private String departureRealtime;

	@SerializedName("arrivalrealtime")
	private String arrivalRealtime;

	@SerializedName("flightinfo")
	private String flightInfo;

	@SerializedName("alreadycheckedIn")
	private boolean alreadyCheckedIn;

	@SerializedName("airstoparea")
	private StopAreaInfo stopArea;

	@SerializedName("aircheckin")
	private CheckInInfo checkIn;

	@SerializedName("airsecurity")
	private SecurityInfo security;

	@SerializedName("airgate")
	private AirGate gate;

	public int describeContents() {
		return 0;
	}

	public CheckInInfo getCheckIn() {
		return checkIn;
	}

	public AirGate getGate() {
		return gate;
	}

	public AirPark getPark() {
		return park;
	}

	public SecurityInfo getSecurity() {
		return this.security;
	}

	public StopAreaInfo getStopArea() {
		return this.stopArea;
	}

	public boolean isAlreadyCheckedIn() {
		return alreadyCheckedIn;
	}

	public String getArrivalRealtime() {
		return arrivalRealtime;
	}

	public String getDepartureRealtime() {
		return departureRealtime;
	}

	public String getFlightInfo() {
		return flightInfo;
	}

	public String getFlightName() {
		return flightName;
	}

	public String getMainDestination() {
		return mainDestination;
	}

	public int getTimeToCheck() {
		return timeToCheck;
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		// Flags 0 is passed rather than the received flags, so nested objects are written without
		// PARCELABLE_WRITE_RETURN_VALUE.
		dest.writeParcelable(airport, 0);
		dest.writeInt(duration);
		dest.writeString(flightName);
		dest.writeString(mainDestination);
		dest.writeString(flightInfo);
		dest.writeInt(timeToCheck);
		dest.writeString(departureRealtime);
		dest.writeString(arrivalRealtime);
		dest.writeParcelable(stopArea, 0);
		dest.writeParcelable(checkIn, 0);
		dest.writeParcelable(security, 0);
		dest.writeParcelable(gate, 0);
		dest.writeParcelable(park, 0);
		// The flag takes one byte, 1 for true and 0 for false, and the reader treats any nonzero
		// byte as true.
		dest.writeByte((byte) (alreadyCheckedIn ? 1 : 0));
	}

	public FlightInfo(final Parcel in) {
		// readParcelable uses this loader to resolve the class name that writeParcelable stored. A
		// loader that cannot see that class makes the read fail.
		airport = in.readParcelable(Airport.class.getClassLoader());
		duration = in.readInt();
		flightName = in.readString();
		mainDestination = in.readString();
		flightInfo = in.readString();
		timeToCheck = in.readInt();
		departureRealtime = in.readString();
		arrivalRealtime = in.readString();
		stopArea = in.readParcelable(StopAreaInfo.class.getClassLoader());
		checkIn = in.readParcelable(CheckInInfo.class.getClassLoader());
		security = in.readParcelable(SecurityInfo.class.getClassLoader());
		gate = in.readParcelable(AirGate.class.getClassLoader());
		park = in.readParcelable(AirPark.class.getClassLoader());
		alreadyCheckedIn = in.readByte() != 0;
	}

	public static final Creator<FlightInfo> CREATOR = new Creator<FlightInfo>() {
		@Override
		public FlightInfo createFromParcel(final Parcel source) {
			return new FlightInfo(source);
		}

		@Override
		public FlightInfo[] newArray(final int size) {
			return new FlightInfo[size];
		}
	};
}
