/*
 * Holds check-in data, mostly integer durations, which Gson reads from the annotated JSON keys and
 * which is carried between components through Parcels. The Parcel order differs from the order the
 * fields are declared in. It writes the id, then the five ints from processTime through
 * timeToPark, then messageFr, messageEn and info, and the constructor must read in exactly that
 * order. Numeric fields missing from the JSON keep Java's default of 0.
 */
package airport;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class CheckInInfo implements Parcelable {

	public CheckInInfo() {}
	
	@SerializedName("id")
	private String checkInId;

	@SerializedName("processtime")
	private int processTime;

	@SerializedName("info")
	private String info;

	@SerializedName(value = "message_fr", alternate = {"messageFr"})
	private String messageFr;

	@SerializedName(value = "message_en", alternate = {"messageEn"})
	private String messageEn;

	/**
	 * Gson matches this key exactly as written, so the field stays 0 when the JSON spells the key
	 * any other way.
	 */
	@SerializedName("processtimewithlugagges")
	private int processTimeWithLuggage;

	@SerializedName("timetosecurity")
	private int timeToSecurity;

	@SerializedName("timetostoparea")
	private int timeToStopArea;

	@SerializedName("timetopark")
	private int timeToPark;

	public String getInfo() {
		return info;
	}

	public String getMessageFr() {
		return messageFr;
	}

	public int getProcessTime() {
		return processTime;
	}

	public int describeContents() {
		return 0;
	}

	public int getProcessTimeWithLuggage() {
		return processTimeWithLuggage;
	}

	public int getTimeToPark() {
		return timeToPark;
	}

	public int getTimeToSecurity() {
		return timeToSecurity;
	}

	public int getTimeToStopArea() {
		return timeToStopArea;
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(checkInId);
		dest.writeInt(processTime);
		dest.writeInt(processTimeWithLuggage);
		dest.writeInt(timeToSecurity);
		dest.writeInt(timeToStopArea);
		dest.writeInt(timeToPark);
		dest.writeString(messageFr);
		dest.writeString(messageEn);
		dest.writeString(info);
	}

	/**
	 * Reads must mirror writeToParcel one to one, so a new field has to be added at the same
	 * position in both methods.
	 */
	public CheckInInfo(final Parcel in) {
		checkInId = in.readString();
		processTime = in.readInt();
		processTimeWithLuggage = in.readInt();
		timeToSecurity = in.readInt();
		timeToStopArea = in.readInt();
		timeToPark = in.readInt();
		messageFr = in.readString();
		messageEn = in.readString();
		info = in.readString();
	}

	public static final Creator<CheckInInfo> CREATOR = new Creator<CheckInInfo>() {
		@Override
		public CheckInInfo createFromParcel(final Parcel source) {
			return new CheckInInfo(source);
		}

		@Override
		public CheckInInfo[] newArray(final int size) {
			return new CheckInInfo[size];
		}
	};
}
