/*
 * Holds a stop area's id and two integer durations, to security and to check-in. Gson fills it,
 * and it is parceled as the string id followed by timeToSecurity, then timeToCheckIn.
 */
package airport;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class StopAreaInfo implements Parcelable {

	public StopAreaInfo() {}
	
	@SerializedName("id")
	private String id;

	@SerializedName("timetosecurity")
	private int timeToSecurity;

	@SerializedName("timetocheckin")
	private int timeToCheckIn;

	public int getTimeToCheckIn() {
		return timeToCheckIn;
	}

	public int getTimeToSecurity() {
		return timeToSecurity;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(id);
		dest.writeInt(timeToSecurity);
		dest.writeInt(timeToCheckIn);
	}

	/**
	 * Both durations are plain ints, so swapping the read order would still compile but would
	 * silently exchange the two values.
	 */
	public StopAreaInfo(final Parcel in) {
		id = in.readString();
		timeToSecurity = in.readInt();
		timeToCheckIn = in.readInt();
	}

	public static final Creator<StopAreaInfo> CREATOR = new Creator<StopAreaInfo>() {
		@Override
		public StopAreaInfo createFromParcel(final Parcel source) {
			return new StopAreaInfo(source);
		}

		@Override
		public StopAreaInfo[] newArray(final int size) {
			return new StopAreaInfo[size];
		}
	};
}
