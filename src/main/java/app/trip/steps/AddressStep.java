/*
 * Holds one address step of a trip result, adding place text, a label, a count, a selection flag,
 * a list position, action items, shape codes and a detail string on top of TripResultStep. Place
 * lookups go through the inherited getPlace(). Duration comes from the inherited getDuration().
 * Position, duration text, subtitle and instructions are always null. Parcelling writes the
 * superclass data first and then four of this class's own fields.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.action.ActionResponse;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

import java.util.List;
import java.util.Objects;

public class AddressStep extends TripResultStep implements trip.Step
{
	public String placeName;

	public String placeAddress;

	public String label;

	public int count;

	public boolean selected;

	public int index;

	public List<ActionResponse> items;

	public String[] codes;

	/**
	 * Filled only through setOperatorId.
	 */
	public String detail;

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// PUBLIC GETTERS
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

	public List<ActionResponse> getItems()
	{
		return items;
	}

	@Override
	public LocatedStep getPosition()
	{
		return null;
	}

	@Override
	public int getDurationValue()
	{
		// Passes the inherited duration through unchanged.
		return getDuration();
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public String[] getShapes()
	{
		// Shapes are the codes array itself, as given to setCodes; the getter returns that same
		// reference.
		return this.codes;
	}

	@Override
	public CharSequence getDurationText(final Context context)
	{
		return null;
	}

	public int getCount()
	{
		return count;
	}

	public String getLabel()
	{
		return label;
	}

	@Override
	public String getSubtitle()
	{
		return null;
	}

	@Override
	public Spannable getInstructions(Context context)
	{
		return null;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// PUBLIC SETTERS
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void setOperatorId(String detail)
	{
		// Stores the value in detail; no other shown method reads it.
		this.detail = detail;
	}

	@Override
	public String getPlaceCode()
	{
		String code = null;

		// With no place attached the code stays null.
		if(getPlace() != null)
		{
			code = getPlace().getCode();
		}

		return code;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setItems(List<ActionResponse> items)
	{
		this.items = items;
	}

	@Override
	public String getAddressId()
	{
		String id = null;

		// Objects.equals tolerates a null type, so a place with no type, or any type other than
		// "ADDRESS", yields a null id instead of throwing.
		if(getPlace() != null && Objects.equals(getPlace().getType(), "ADDRESS"))
		{
			id = getPlace().getId();
		}

		return id;
	}

	public void setIndex(final int index)
	{
		this.index = index;
	}

	public void setCount(final int count)
	{
		this.count = count;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setCodes(String[] codes)
	{
		this.codes = codes;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// INIT
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

	public AddressStep()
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
		// The superclass data must come first, and the field order here must match the Parcel
		// constructor exactly. Only placeName, placeAddress, count and selected are written, so
		// label, index, items, codes and detail return at their defaults after a round trip.
		super.writeToParcel(dest, flags);
		dest.writeString(this.placeName);
		dest.writeString(this.placeAddress);
		dest.writeInt(this.count);
		// A boolean is stored as byte 1 or 0.
		dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
	}

	public AddressStep(Parcel in)
	{
		// Reads in the same order writeToParcel wrote.
		super(in);
		this.placeName = in.readString();
		this.placeAddress = in.readString();
		this.count = in.readInt();
		// Any non-zero byte is read back as true.
		this.selected = in.readByte() != 0;
	}

	public static final Parcelable.Creator<AddressStep> CREATOR = new Parcelable.Creator<AddressStep>()
	{
		@Override
		public AddressStep createFromParcel(Parcel source)
		{
			return new AddressStep(source);
		}

		@Override
		public AddressStep[] newArray(int size)
		{
			return new AddressStep[size];
		}
	};
}
