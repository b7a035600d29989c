/*
 * Represents a transit stop with an id, a name, coordinates, a Toggle for wheelchair boarding, an
 * elevator flag and a list of modes, filled by Gson and parceled. The Parcel layout is stopId,
 * stopName, latitude, longitude, the Toggle constant's name and the elevator flag as an int. modes
 * is not part of the Parcel, so an unparceled stop holds the empty list from the field initializer
 * whatever the original held.
 */
package journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.instantbase.model.Toggle;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class TransitStop implements Parcelable {

	public TransitStop() {}

	@SerializedName("existingElevator")
	private boolean existingElevator = false;

	@SerializedName("id")
	public String stopId;

	@SerializedName("lat")
	public double latitude;

	@SerializedName("lon")
	public double longitude;

	@SerializedName("name")
	public String stopName;

	@SerializedName("wheelchairBoarding")
	public Toggle wheelchairBoarding;

	@SerializedName("modes")
	private List<String> modes = new ArrayList<>();

	public boolean isExistingElevator() {
		return existingElevator;
	}

	public String getStopId() {
		return stopId;
	}

	public double getLatitude() {
		return latitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getStopName() {
		return stopName;
	}

	public Toggle getWheelchairBoarding() {
		return wheelchairBoarding;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(stopId);
		out.writeString(stopName);
		out.writeDouble(latitude);
		out.writeDouble(longitude);
		// wheelchairBoarding may be null and is then written as a null string. The constructor
		// rebuilds it with valueOf, so the name must match a Toggle constant.
		out.writeString(wheelchairBoarding == null ? null : wheelchairBoarding.name());
		out.writeInt(existingElevator ? 1:0);
	}

	public TransitStop(Parcel in) {
		stopId = in.readString();
		stopName = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		String wheelchairName = in.readString();
		wheelchairBoarding = wheelchairName == null ? null : Toggle.valueOf(wheelchairName);
		// Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel writes.
		existingElevator = in.readInt() == 0 ? false:true;
	}

	/**
	 * The elevator flag is private and has this setter, while the id, name, coordinates and
	 * wheelchair fields are public and assigned directly.
	 */
	public void setExistingElevator(boolean existingElevator) {
		this.existingElevator = existingElevator;
	}

	public static final Parcelable.Creator<TransitStop> CREATOR = new Parcelable.Creator<TransitStop>() {
		public TransitStop createFromParcel(Parcel in) {
			return new TransitStop(in);
		}

		public TransitStop[] newArray(int size) {
			return new TransitStop[size];
		}
	};
}
