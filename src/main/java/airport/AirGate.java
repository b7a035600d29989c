package airport;

import android.os.Parcel;
import android.os.Parcelable;

import n00.c_2;

public class AirGate implements Parcelable {

	public AirGate() {}
	
	@c_2("id")
	private String id;

	@c_2("name")
	private String name;

	@c_2("mintime")
	private int minTime;

	@c_2("timetosecurity")
	private int timeToSecurity;

	@c_2(value = "message_fr", alternate = {"messageFr"})
	private String messageFr;

	@c_2(value = "message_en", alternate = {"messageEn"})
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

	/**
	 * Strings and ints alternate as id, name, minTime, timeToSecurity, then both messages.
	 * AirGate(Parcel) must read the same sequence.
	 */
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
		// Both ints are read between name and messageFr, matching the writer.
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
