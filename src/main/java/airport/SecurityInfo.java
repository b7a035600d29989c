/*
 * Holds a security checkpoint's id, name and three integer durations, which Gson reads from the
 * annotated keys and which are moved through Parcels. writeToParcel writes id, name, waitTime,
 * timeToGate and processTime, and the Parcel constructor reads them in the same order. Changing
 * one order without the other shifts every later value, for example leaving timeToGate's value in
 * waitTime.
 */
package airport;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class SecurityInfo implements Parcelable {

	public SecurityInfo() {}
	
	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	/**
	 * Like the other ints, this stays 0 if the "waittime" key is absent.
	 */
	@SerializedName("waittime")
	private int waitTime;


	@SerializedName("timetogate")
	private int timeToGate;

	@SerializedName("processtime")
	private int processTime;

	public String getName() {
		return name;
	}

	public int getProcessTime() {
		return processTime;
	}

	public int getTimeToGate() {
		return timeToGate;
	}

	public int describeContents() {
		return 0;
	}

	public int getWaitTime() {
		return waitTime;
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeInt(waitTime);
		dest.writeInt(timeToGate);
		dest.writeInt(processTime);
	}

	public SecurityInfo(final Parcel in) {
		id = in.readString();
		name = in.readString();
		waitTime = in.readInt();
		timeToGate = in.readInt();
		processTime = in.readInt();
	}

	public static final Creator<SecurityInfo> CREATOR = new Creator<SecurityInfo>() {
		@Override
		public SecurityInfo createFromParcel(final Parcel source) {
			return new SecurityInfo(source);
		}

		@Override
		public SecurityInfo[] newArray(final int size) {
			return new SecurityInfo[size];
		}
	};
}
