/*
 * Holds one trip step that carries fare indications, shape codes, a DorveNex details object,
 * action items and a count on top of TripResultStep. It counts as public transport only when it
 * has at least one indication. Position, duration text, subtitle and instructions are always null.
 * Place code and address id are derived from the inherited getPlace(). Parcelling adds entries,
 * codes, details and count after the superclass data, in that order.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.action.ActionResponse;
import app.fare.Indication;
import app.dorvenex.DorveNex;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

import java.util.List;
import java.util.Objects;

public class ItemsStep extends TripResultStep implements trip.Step
{
	public String[] codes;

	public List<Indication> entries;

	public DorveNex details;

	/**
	 * Set through setItems but not parcelled, so it is null after unparcelling.
	 */
	public List<ActionResponse> items;

	public int count;

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// PUBLIC GETTERS
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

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

	@Override
	public CharSequence getDurationText(final Context context)
	{
		return null;
	}

	@Override
	public boolean isPublicTransport()
	{
		// A null list and an empty list both give false; for example, one Indication gives true.
		return getEntries() != null && !getEntries().isEmpty();
	}


	public List<Indication> getEntries()
	{
		return entries;
	}

	@Override
	public String getSubtitle()
	{
		return null;
	}

	@Override
	public String[] getShapes()
	{
		return this.codes;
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

	public void setItems(List<ActionResponse> items)
	{
		this.items = items;
	}

	public void setCount(final int count)
	{
		this.count = count;
	}

	public void setEntries(List<Indication> entries)
	{
		this.entries = entries;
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

	public void setCodes(final String[] codes)
	{
		this.codes = codes;
	}

	public void setDetails(final DorveNex details)
	{
		this.details = details;
	}

	@Override
	public String getAddressId()
	{
		String id = null;

		// Only a place whose type equals "ADDRESS" yields an id; a null type is handled by
		// Objects.equals and gives null.
		if(getPlace() != null && Objects.equals(getPlace().getType(), "ADDRESS"))
		{
			id = getPlace().getId();
		}

		return id;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// INIT
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

	public ItemsStep()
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
		super.writeToParcel(dest, flags);
		// The write order here must match the Parcel constructor exactly: typed list, string
		// array, parcelable, then int.
		dest.writeTypedList(this.entries);
		dest.writeStringArray(this.codes);
		dest.writeParcelable(this.details, flags);
		dest.writeInt(this.count);
	}

	public ItemsStep(Parcel in)
	{
		super(in);
		// Indications are rebuilt through Indication.CREATOR, so that type must stay Parcelable
		// with a matching creator.
		this.entries = in.createTypedArrayList(Indication.CREATOR);
		this.codes = in.createStringArray();
		// The DorveNex class loader is passed so the nested parcelable can be resolved when it is
		// read back.
		this.details = in.readParcelable(DorveNex.class.getClassLoader());
		this.count = in.readInt();
	}

	public static final Parcelable.Creator<ItemsStep> CREATOR = new Parcelable.Creator<ItemsStep>()
	{
		@Override
		public ItemsStep createFromParcel(Parcel source)
		{
			return new ItemsStep(source);
		}

		@Override
		public ItemsStep[] newArray(int size)
		{
			return new ItemsStep[size];
		}
	};
}
