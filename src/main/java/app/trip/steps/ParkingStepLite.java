/*
 * A ParkingStep subtype with no fields or behaviour of its own. It parcels exactly like
 * ParkingStep, but its own CREATOR makes unparcelling produce a ParkingStepLite rather than a
 * ParkingStep.
 */
package app.trip.steps;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingStepLite extends ParkingStep
{
	/**
	 * Implicitly runs ParkingStep's no-argument constructor.
	 */
	public ParkingStepLite()
	{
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
	}

	public ParkingStepLite(Parcel in)
	{
		super(in);
	}

	/**
	 * Without this creator, unparcelling would go through ParkingStep.CREATOR and lose the
	 * subtype.
	 */
	public static final Parcelable.Creator<ParkingStepLite> CREATOR = new Parcelable.Creator<ParkingStepLite>()
	{
		@Override
		public ParkingStepLite createFromParcel(Parcel source)
		{
			return new ParkingStepLite(source);
		}

		@Override
		public ParkingStepLite[] newArray(int size)
		{
			return new ParkingStepLite[size];
		}
	};
}
