package airport;

import android.os.Parcel;
import android.os.Parcelable;

import n00.c_2;

public class CheckInInfo implements Parcelable {

	public CheckInInfo() {}
	
	@c_2("id")
	private String checkInId;

	@c_2("processtime")
	private int processTime;

	@c_2("info")
	private String info;

	@c_2(value = "message_fr", alternate = {"messageFr"})
	private String messageFr;

	@c_2(value = "message_en", alternate = {"messageEn"})
	private String messageEn;

	@c_2("processtimewithlugagges")
	private int processTimeWithLuggage;

	@c_2("timetosecurity")
	private int timeToSecurity;

	@c_2("timetostoparea")
	private int timeToStopArea;

	@c_2("timetopark")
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

	/**
	 * The parcel order differs from the declaration order. Only the match with CheckInInfo(Parcel)
	 * matters. messageEn has no getter here but is still carried, so it stays in both places.
	 */
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(checkInId);
		dest.writeInt(processTime);
		dest.writeInt(processTimeWithLuggage);
		dest.writeInt(timeToSecurity);
		dest.writeInt(timeToStopArea);
		dest.writeInt(timeToPark);
		dest.writeString(messageFr);
		dest.writeString(messageEn);
		// info is written last, after the two messages.
		dest.writeString(info);
	}

	/**
	 * Three ints follow processTime in the same order they were written. All five are ints, so
	 * swapping two of them gives no error, only wrong values.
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
