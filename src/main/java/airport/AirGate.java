/*
 * Holds one gate's data, filled by Gson from the JSON keys named in the SerializedName
 * annotations, and copies it across Android Parcels. writeToParcel and the Parcel constructor must
 * handle the six fields in the same order: id, name, minTime, timeToSecurity, messageFr,
 * messageEn. If the orders differ, values are read into the wrong fields. Android uses CREATOR to
 * rebuild instances.
 */
package airport;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class AirGate implements Parcelable {

	public AirGate() {}
	
	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("mintime")
	private int minTime;

	@SerializedName("timetosecurity")
	private int timeToSecurity;

	/**
	 * The alternate name lets Gson accept either "message_fr" or "messageFr" for this field.
	 */
	@SerializedName(value = "message_fr", alternate = {"messageFr"})
	private String messageFr;

	@SerializedName(value = "message_en", alternate = {"messageEn"})
	private String messageEn;

	public int getMinTime() {
		return minTime;
	}

	public String getName() {
		return name;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeInt(minTime);
		dest.writeInt(timeToSecurity);
		dest.writeString(messageFr);
		dest.writeString(messageEn);
	}

	public AirGate(final Parcel in) {
		id = in.readString();
		name = in.readString();
		minTime = in.readInt();
		timeToSecurity = in.readInt();
		messageFr = in.readString();
		messageEn = in.readString();
	}

	public static final Creator<AirGate> CREATOR = new Creator<AirGate>() {
		@Override
		public AirGate createFromParcel(final Parcel source) {
			return new AirGate(source);
		}

		@Override
		public AirGate[] newArray(final int size) {
			return new AirGate[size];
		}
	};
}
