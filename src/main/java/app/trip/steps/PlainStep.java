/*
 * Gives ParkingStep a distinct concrete type that adds no fields, so its parcel layout is exactly
 * the parent's and every behaviour is inherited.
 */
package app.trip.steps;

import android.os.Parcel;
import android.os.Parcelable;

public class PlainStep extends ParkingStep {

    public PlainStep() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PlainStep(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * A CREATOR of its own is needed so that unparceling rebuilds a PlainStep rather than a
     * ParkingStep.
     */
    public static final Parcelable.Creator<PlainStep> CREATOR =
            new Parcelable.Creator<PlainStep>() {
                @Override
                public PlainStep createFromParcel(Parcel source) {
                    return new PlainStep(source);
                }

                @Override
                public PlainStep[] newArray(int size) {
                    return new PlainStep[size];
                }
            };
}
