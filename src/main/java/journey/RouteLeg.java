/*
 * Describes one route leg: an encoded shape string, a distance, an access string, an optional bike
 * park and a list of alternative legs of the same type. Gson populates it, and it is parceled in
 * the order distance, shape, access, bike park, alternatives.
 */
package journey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.transit.model.CarParkingStop;
import com.google.gson.annotations.SerializedName;

public class RouteLeg implements Parcelable {
	
	public RouteLeg() {}
	
	@SerializedName("shape")
	private String shape;
	
	@SerializedName("distance")
	private int distance;
	
	@SerializedName("alternatives")
	private List<RouteLeg> alternatives;
	
	@SerializedName("bikePark")
	private CarParkingStop bikePark;
	
	@SerializedName("access")
	private String access;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(distance);
		dest.writeString(shape);
		dest.writeString(access);
		dest.writeParcelable(bikePark, flags);
		// writeTypedList writes each alternative through its own writeToParcel, so alternatives
		// nest recursively. A null list is written as a marker and comes back as null from
		// createTypedArrayList.
		dest.writeTypedList(alternatives);
	}
	
	public RouteLeg(Parcel in) {
		distance = in.readInt();
		shape = in.readString();
		access = in.readString();
		bikePark = in.readParcelable(CarParkingStop.class.getClassLoader());
		alternatives = in.createTypedArrayList(RouteLeg.CREATOR);
	}
	
	public static final Creator<RouteLeg> CREATOR = new Creator<RouteLeg>() {
        public RouteLeg createFromParcel(Parcel in) {
            return new RouteLeg(in);
        }

        public RouteLeg[] newArray(int size) {
            return new RouteLeg[size];
        }
    };

	public CarParkingStop getBikePark() {
		return bikePark;
	}

}
