/*
 * Models one stop on a timetable as Gson reads it from JSON and as Android passes it between
 * components in a Parcel. Gson fills the fields by their serialized names, accepting either the
 * lowercase or the camelCase key where an alternate is given. writeToParcel and the Parcel
 * constructor move the fields in the same fixed order, ending with the list of lines, and the
 * CREATOR rebuilds an entry through that constructor.
 */
package app.timetable;

import android.os.Parcel;
import android.os.Parcelable;

import app.line2.Line;

import app.util.ui.Labeled;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents stop timetable entry object model
 */
public class StopTimetableEntry implements Parcelable, Labeled {

	@SerializedName("timetableid") 			private String timetableId;
	/**
	 * Starts as an empty list, which stays when Gson builds the entry with the no-argument
	 * constructor and the JSON has no lines key.
	 */
	@Expose @SerializedName("lines") 		private List<Line> lines = new ArrayList<Line>();
	@Expose @SerializedName("sequence") 	private int sequence;
    @Expose @SerializedName("stopareaid") 	private String stopAreaId;
	@Expose @SerializedName(value="stoppointid", alternate="stopPointId") 		private String stopPointId;
	@Expose @SerializedName(value="stoppointlat", alternate="stopPointLat") 	private double stopPointLat;
	@Expose @SerializedName(value="stoppointlon", alternate="stopPointLon") 	private double stopPointLon;
	@Expose @SerializedName(value="stoppointname", alternate="stopPointName") private String stopPointName;
	@Expose @SerializedName(value="departuredatetime", alternate="departureDateTime") 		private String departureDateTime;
	@Expose @SerializedName(value="departurewait", alternate="departureWait") 				private int departureWait;
	@Expose @SerializedName("boarding") 	private String boarding;
	@Expose @SerializedName("alighting") 	private String alighting;
	@Expose @SerializedName("realtime") 	private int realtime;
	@Expose @SerializedName("info") 		private String info;
	@Expose @SerializedName("maj") 			private String maj;
	@Expose @SerializedName("departuredet") private String departureDet;

    /**
     * Constructs a new instance, initializing members.
     */
	public StopTimetableEntry() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor exactly; a new field needs its write and
		// its read at the same position in both.
		dest.writeInt(sequence);
		dest.writeString(stopAreaId);
		dest.writeString(stopPointId);
		dest.writeDouble(stopPointLat);
		dest.writeDouble(stopPointLon);
		dest.writeString(stopPointName);
		dest.writeString(departureDateTime);
		dest.writeInt(departureWait);
		dest.writeString(boarding);
		dest.writeString(alighting);
		dest.writeInt(realtime);
		dest.writeString(info);
		dest.writeString(maj);
		dest.writeString(departureDet);
		// A null list is written as a marker that createTypedArrayList reads back as null.
		dest.writeTypedList(lines);
	}

	public static final Parcelable.Creator<StopTimetableEntry> CREATOR = new Parcelable.Creator<StopTimetableEntry>() {
		@Override
		public StopTimetableEntry createFromParcel(Parcel source) {
			return new StopTimetableEntry(source);
		}

		@Override
		public StopTimetableEntry[] newArray(int size) {
			return new StopTimetableEntry[size];
		}
	};

	@Override
	public String label() {
		// Gives the same date-time pattern for every entry, whatever its fields hold.
		return "yyyy-MM-dd HH:mm:ss";
	}

	public StopTimetableEntry(Parcel in) {
		super();
		this.sequence = in.readInt();
		this.stopAreaId = in.readString();
		this.stopPointId = in.readString();
		this.stopPointLat = in.readDouble();
		this.stopPointLon = in.readDouble();
		this.stopPointName = in.readString();
		this.departureDateTime = in.readString();
		this.departureWait = in.readInt();
		this.boarding = in.readString();
		this.alighting = in.readString();
		this.realtime = in.readInt();
		this.info = in.readString();
		this.maj = in.readString();
		this.departureDet = in.readString();
		this.lines = in.createTypedArrayList(Line.CREATOR);
	}
}
