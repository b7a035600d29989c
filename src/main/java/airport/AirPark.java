/*
 * Subclass of Park that adds no fields and hands all parceling to Park. Its own CREATOR makes
 * unparceled objects come back as AirPark rather than Park.
 */
package airport;

import android.os.Parcel;

import com.calberio.instantbase.model.locations.parks.Park;

public class AirPark extends Park {

	public AirPark() {
		super();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}

	public AirPark(final Parcel in) {
		super(in);
	}

	public static final Creator<AirPark> CREATOR = new Creator<AirPark>() {
		@Override
		public AirPark createFromParcel(final Parcel source) {
			return new AirPark(source);
		}

		@Override
		public AirPark[] newArray(final int size) {
			return new AirPark[size];
		}
	};
}
