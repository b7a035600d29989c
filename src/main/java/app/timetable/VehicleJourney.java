/*
 * Models one vehicle journey as Gson reads it from JSON and as Android copies it through a Parcel.
 * Gson maps fields by serialized name, taking either spelling where an alternate is given, and
 * nests StopTimetableEntry objects in timetables. The Parcel form carries seventeen fields, from
 * tripId to equipments, in one order shared by writeToParcel and the Parcel constructor; every
 * other field is null or zero in the rebuilt copy.
 */
package app.timetable;

import android.os.Parcel;
import android.os.Parcelable;

import app.line2.Line;
import app.line2.MobilityFacilities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * VehicleJourney element object model
 */
public class VehicleJourney implements Parcelable {

    /**
     * The JSON key id fills tripId; vehicleJourneyId is read from a separate key.
     */
    @Expose @SerializedName("id") 					    private String tripId;
    @Expose @SerializedName("line") 					private Line line;
    @Expose @SerializedName(value="operatorid", alternate="operatorId") 		    private String operatorId;
    @Expose @SerializedName(value="businessdate", alternate="businessDate") 		private String businessDate;
    @Expose @SerializedName("vehiclejourneyid") 	    private String vehicleJourneyId;
    @Expose @SerializedName("vehiclejourneyname")       private String vehicleJourneyName;
    @Expose @SerializedName(value="destinationdisplay", alternate="destinationDisplay")    private String destinationDisplay;
    @Expose @SerializedName("disruption") 	private int disruption;
    /**
     * Defaults to an empty list, kept if the JSON omits the key; a Parcel copy holds whatever the
     * parcel held, null included.
     */
    @Expose @SerializedName("timetables") 	private List<StopTimetableEntry> timetables = new ArrayList<>();

    @Expose @SerializedName("name") 	    	private String name;
    @Expose @SerializedName("color")            private String color;
    @Expose @SerializedName("textColor")		private String textColor;
    @SerializedName("shape")            private String shape;
    @SerializedName("position")         private com.calberio.instantbase.model.Position position;
    @SerializedName("update")           private String update;
    @SerializedName("maxseq")           private int maxseq;
    @SerializedName("curseq")           private int curseq;
    @SerializedName("realtime")         private int realtime;
    @SerializedName("delay")            private int delay;
    @SerializedName("status")           private int status;

    @Expose @SerializedName("mobilityfacility") 	    private MobilityFacilities mobilityFacility;
    @SerializedName("subnetworkname")           private String subnetworkName;

    @Expose @SerializedName("direction")            private String direction;
    @Expose @SerializedName("destinationId")        private String destinationId;
    @Expose @SerializedName("vehicleNumber")        private String vehicleNumber;
    @Expose @SerializedName("equipments")           private List<String> equipments;
    @Expose @SerializedName("todType")             private String todType;
    @Expose @SerializedName("positions")            private List<String> positions;
    

    /**
     * Constructs a new instance, initializing members.
     */
    public VehicleJourney() {
        super();
    }

    /**
     * Trip's destination stop id
     * @return the destination stop id
     */
    public String getDestinationId() {
        return destinationId;
    }

    /**
     * Returns the trip destinationDisplay
     * @return the destinationDisplay
     */
    public String getDestinationDisplay() {
        return destinationDisplay;
    }

    /**
     * Returns the trip direction
     * @return the direction
     */
    public String getDirection() {
        return direction;
    }


    @Override
	public int describeContents() {
		return 0;
	}

    /**
     * Returns the trip equipments
     * @return the list of equipments
     */
    public List<String> getEquipments() {
        // Returns the stored list itself, so changes through it change this journey; null when the
        // JSON had no equipments key.
        return equipments;
    }

    /**
     * Returns the trip identifier
     * @return the trip identifier
     */
    public String getTripId() {
        return tripId;
    }

    /**
     * Returns the line info
     * @return the line info
     */
    public Line getLine() {
        return line;
    }

    /**
     * Returns the mobility access
     * @return the mobility access
     */
    public MobilityFacilities getMobilityFacility() {
        return mobilityFacility;
    }

    /**
     * Returns the name
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the vehicle's positions
     * @return the list of positions
     */
    public List<String> getPositions() {
        // Same list reference as the field, or null when the JSON lacked the key or after
        // parceling.
        return positions;
    }

    /**
     * Returns the type of trip
     * @return the type of trip
     */
    public String getTodType() {
        return todType;
    }

    /**
     * Returns the vehicles number
     * @return the vehicles number
     */
    public String getVehicleNumber() {
        return vehicleNumber;
    }


	/**
	 * Each write pairs with the read at the same position in the Parcel constructor; adding or
	 * moving one on only one side shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tripId);
		// flags are passed on so nested Parcelables see the same write flags.
		dest.writeParcelable(line, flags);
		dest.writeString(operatorId);
		dest.writeString(businessDate);
		dest.writeString(vehicleJourneyId);
		dest.writeString(vehicleJourneyName);
		dest.writeString(destinationDisplay);
		dest.writeInt(disruption);
		// Written as a typed list so each entry goes through StopTimetableEntry's own
		// writeToParcel.
		dest.writeTypedList(timetables);

		dest.writeString(name);
		dest.writeString(color);
		dest.writeString(textColor);
		dest.writeParcelable(mobilityFacility, flags);

		dest.writeString(direction);
		dest.writeString(destinationId);
		dest.writeString(vehicleNumber);
		// A null list stays null, as createStringArrayList returns null for it.
		dest.writeStringList(equipments);
	}

	public static final Parcelable.Creator<VehicleJourney> CREATOR = new Parcelable.Creator<VehicleJourney>() {
		@Override
		public VehicleJourney createFromParcel(Parcel source) {
			return new VehicleJourney(source);
		}

		@Override
		public VehicleJourney[] newArray(int size) {
			return new VehicleJourney[size];
		}
	};

	public VehicleJourney(Parcel in) {
		super();
		this.tripId = in.readString();
        // Uses Line's class loader to find the class named in the parcel.
        this.line = in.readParcelable(Line.class.getClassLoader());
		this.operatorId = in.readString();
		this.businessDate = in.readString();
		this.vehicleJourneyId = in.readString();
		this.vehicleJourneyName = in.readString();
		this.destinationDisplay = in.readString();
		this.disruption = in.readInt();
        // Rebuilds each entry through StopTimetableEntry.CREATOR, which calls that class's Parcel
        // constructor.
        this.timetables = in.createTypedArrayList(StopTimetableEntry.CREATOR);

        this.name = in.readString();
        this.color = in.readString();
        this.textColor = in.readString();
        this.mobilityFacility = in.readParcelable(MobilityFacilities.class.getClassLoader());

        this.direction = in.readString();
        this.destinationId = in.readString();
        this.vehicleNumber = in.readString();
        this.equipments = in.createStringArrayList();
    }
}
