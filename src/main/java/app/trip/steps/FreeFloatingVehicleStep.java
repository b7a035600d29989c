/*
 * Represents the trip step of taking a free-floating vehicle, holding its FreeFloatingInfo beside
 * the common TripResultStep fields. The vehicle is both the step's map position and the source of
 * its instruction text; distance text, duration text, subtitle and address are null. As a
 * Parcelable, the parent writes its fields first and the vehicle follows, and the Parcel
 * constructor reads them back in that same order.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.map.StringHelpers;
import app.util.ui.SpannableBuilder;
import freefloating.FreeFloatingInfo;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;
import itinerary.TripStep;

public class FreeFloatingVehicleStep extends TripResultStep implements TripStep {

    public FreeFloatingInfo vehicle;

    public FreeFloatingVehicleStep() {
        super();
    }

    @Override
    public LocatedStep getPosition() {
        // The vehicle info serves as the located position, so this returns null while vehicle is
        // unset.
        return getVehicle();
    }

    @Override
    public int getDurationValue() {
        return getDuration();
    }

    @Override
    public String getDistanceText(Context context) {
        return null;
    }

    @Override
    public CharSequence getDurationText(Context context) {
        return null;
    }

    @Override
    public boolean isPublicTransport() {
        return false;
    }

    public FreeFloatingInfo getVehicle() {
        return vehicle;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public Spannable getInstructions(Context context) {
        SpannableBuilder spannableBuilder = SpannableBuilder.create();
        // A blank display name falls back to an empty string, but vehicle itself must be set or
        // getDisplayName throws. The name is lower-cased, so "City Bike" yields "city bike".
        String name = StringHelpers.isNotBlank(vehicle.getDisplayName()) ? vehicle.getDisplayName() : "";
        spannableBuilder.append(name.toLowerCase());
        return spannableBuilder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FreeFloatingVehicleInformationStep{" +
                describeFields() +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The vehicle is written after the parent's data, and the Parcel constructor reads it back
        // last with the same class loader, so both sides must keep this order.
        dest.writeValue(vehicle);
    }

    public FreeFloatingVehicleStep(Parcel in) {
        super(in);
        vehicle = (FreeFloatingInfo) in.readValue(FreeFloatingInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<FreeFloatingVehicleStep> CREATOR = new Parcelable.Creator<FreeFloatingVehicleStep>() {
        @Override
        public FreeFloatingVehicleStep createFromParcel(Parcel in) {
            return new FreeFloatingVehicleStep(in);
        }

        @Override
        public FreeFloatingVehicleStep[] newArray(int size) {
            return new FreeFloatingVehicleStep[size];
        }
    };

    @Override
    public String getName() {
        if (getEffectiveFrom() != null) {
            return getEffectiveFrom().getName();
        }
        return null;
    }

    @Override
    public String getAddress() {
        return null;
    }
}
