/*
 * Holds one parking step of a trip result: place name and address, label, indoor flag, space
 * counts and the Park it refers to. The Park doubles as the step's position. The indoor flag picks
 * which status string appears as the step's instructions. The distance text is a fixed string
 * resource. All eight own fields are parcelled after the superclass data, so a full round trip
 * keeps every value.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.resources6.StringIds2;
import app.util.ui.SpannableBuilder;
import com.calberio.instantbase.model.locations.parks.Park;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;
import trip.Step;

public class ParkingStep extends TripResultStep implements Step
{
	public String placeName;

	public String placeAddress;

	public String label;

	public boolean indoor;

	public int totalSpaces;

	public int freeSpaces;

	public int reservedSpaces;

	public Park park;

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// PUBLIC GETTERS
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public LocatedStep getPosition()
	{
		// The Park object is returned as the step's location, so it is null until setPark is
		// called or a parcel supplies it.
		return park;
	}


	@Override
	public int getDurationValue()
	{
		return getDuration();
	}

	@Override
	public String getDistanceText(Context context)
	{
		// Ignores the actual distance and always returns the same parking_distance resource text.
		return context.getString(StringIds2.parking_distance);
	}

	@Override
	public CharSequence getDurationText(final Context context)
	{
		return null;
	}

	@Override
	public boolean isPublicTransport()
	{
		return false;
	}

	public Park getPark()
	{
		return park;
	}

	public final int getStatusResId()
	{
		// Chooses the resource id from indoor: true gives parking_indoor and false gives
		// parking_outdoor.
		return indoor ? StringIds2.parking_indoor : StringIds2.parking_outdoor;
	}

	@Override
	public String getSubtitle()
	{
		return null;
	}

	@Override
	public Spannable getInstructions(Context context)
	{
		SpannableBuilder builder = SpannableBuilder.create();
		// Drop trailing punctuation from the status text
		builder.append(context.getString(getStatusResId()).replaceAll("\\s*\\p{Punct}+\\s*$", ""));
		return builder.build();
	}

	public String getLabel()
	{
		return label;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// PUBLIC SETTERS
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

	public void setTotalSpaces(final int totalSpaces)
	{
		this.totalSpaces = totalSpaces;
	}

	public void setFreeSpaces(final int freeSpaces)
	{
		this.freeSpaces = freeSpaces;
	}

	public void setReservedSpaces(final int reservedSpaces)
	{
		this.reservedSpaces = reservedSpaces;
	}

	@Override
	public String getPlaceCode()
	{
		String code = null;

		if(getPlace() != null)
		{
			code = getPlace().getCode();
		}

		return code;
	}

	@Override
	public String getAddressId()
	{
		// Parking steps never report an address id, whatever place is attached.
		return null;
	}

	public void setPark(Park p)
	{
		park = p;
	}

	public void setPlaceAddress(final String placeAddress)
	{
		this.placeAddress = placeAddress;
	}

	public void setPlaceName(final String placeName)
	{
		this.placeName = placeName;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}


	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// INIT
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

	public ParkingStep()
	{
		super();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The field order must match the Parcel constructor exactly; indoor is stored as byte 1 or
		// 0.
		super.writeToParcel(dest, flags);
		dest.writeString(this.placeName);
		dest.writeString(this.placeAddress);
		dest.writeString(this.label);
		dest.writeByte(this.indoor ? (byte) 1 : (byte) 0);
		dest.writeInt(this.totalSpaces);
		dest.writeInt(this.freeSpaces);
		dest.writeInt(this.reservedSpaces);
		dest.writeParcelable(this.park, flags);
	}

	public ParkingStep(Parcel in)
	{
		super(in);
		this.placeName = in.readString();
		this.placeAddress = in.readString();
		this.label = in.readString();
		// Any non-zero byte reads back as indoor.
		this.indoor = in.readByte() != 0;
		this.totalSpaces = in.readInt();
		this.freeSpaces = in.readInt();
		this.reservedSpaces = in.readInt();
		// The Park class loader lets the nested parcelable be resolved when it is read back.
		this.park = in.readParcelable(Park.class.getClassLoader());
	}

	public static final Parcelable.Creator<ParkingStep> CREATOR = new Parcelable.Creator<ParkingStep>()
	{
		@Override
		public ParkingStep createFromParcel(Parcel source)
		{
			return new ParkingStep(source);
		}

		@Override
		public ParkingStep[] newArray(int size)
		{
			return new ParkingStep[size];
		}
	};
}
