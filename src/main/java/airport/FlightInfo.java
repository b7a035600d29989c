package airport;

import android.os.Parcel;
import android.os.Parcelable;

import airports.Airport;
import n00.c_2;

/**
 * Nested objects here may be null. writeParcelable records the null and readParcelable returns
 * null for it.
 */
public class FlightInfo implements Parcelable {

	public FlightInfo() {}
	
	@c_2("airport")
	private Airport airport;

	@c_2("duration")
	private int duration;

	@c_2("flightname")
	private String flightName;

	@c_2("airpark")
	private AirPark park;

	@c_2("maindestination")
	private String mainDestination;

	@c_2("timetocheck")
	private int timeToCheck;

	@c_2("departurerealtime")
	private String departureRealtime;

	@c_2("arrivalrealtime")
	private String arrivalRealtime;

	@c_2("flightinfo")
	private String flightInfo;

	@c_2("alreadycheckedIn")
	private boolean alreadyCheckedIn;

	@c_2("airstoparea")
	private StopAreaInfo stopArea;

	@c_2("aircheckin")
	private CheckInInfo checkIn;

	@c_2("airsecurity")
	private SecurityInfo security;

	@c_2("airgate")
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

	/**
	 * The write order must mirror FlightInfo(Parcel) exactly, fourteen values in total. Inserting,
	 * removing or reordering one shifts every later read.
	 */
	public void writeToParcel(final Parcel dest, final int flags) {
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
		// The boolean goes last as a byte of 1 or 0.
		dest.writeByte((byte) (alreadyCheckedIn ? 1 : 0));
	}

	/**
	 * Each nested read passes its own class's loader so that the named class can be resolved when
	 * unparcelling.
	 */
	public FlightInfo(final Parcel in) {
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
		// Any nonzero byte counts as checked in.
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
