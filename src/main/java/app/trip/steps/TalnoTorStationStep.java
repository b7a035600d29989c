/*
 * Represents a trip step placed at a TalnoTorStation, which is the step's position, with optional
 * actions, an index and a StopPoint held beside it. The step is built either from a station, which
 * also sets its transport to the kick-scooter station point-of-interest selector, or from a
 * Parcel. Distance text, duration text, subtitle, instructions and address are null, and the step
 * never counts as public transport.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.action.ActionResponse;
import app.line3.Selector;
import app.line3.TransportMode2;
import com.calberio.instantbase.model.stop.StopPoint;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;
import talnotor.TalnoTorStation;
import itinerary.TripStep;

import java.util.List;

public class TalnoTorStationStep extends TripResultStep implements TripStep {

    public TalnoTorStation talnoTorStation;

    public List<ActionResponse> actions;

    public int index;

    public StopPoint station;

    public TalnoTorStationStep() {
        super();
    }

    @Override
    public LocatedStep getPosition() {
        // The station is the located position, so a step made with the no-argument constructor has
        // none until talnoTorStation is set.
        return getTalnoTorStation();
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

    public List<ActionResponse> getActions() {
        return actions;
    }

    public TalnoTorStation getTalnoTorStation() {
        return talnoTorStation;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public Spannable getInstructions(Context context) {
        return null;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getName() {
        // The name comes from the effective origin when one is set, and is null otherwise.
        if (getEffectiveFrom() != null) {
            return getEffectiveFrom().getName();
        }
        return null;
    }

    public StopPoint getStation() {
        return station;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    public void setStation(StopPoint station) {
        this.station = station;
    }

    @Override
    public String getAddress() {
        return null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "TalnoTorStationStep{" +
                describeFields() +
                ", talnoTorStation=" + talnoTorStation +
                '}';
    }

    public TalnoTorStationStep(TalnoTorStation talnoTorStation) {
        this.talnoTorStation = talnoTorStation;
        // Within this class, only this constructor sets a transport, using the kick-scooter
        // station selector.
        this.setTransport(new Selector.PoiSelector(TransportMode2.KICKSCOOTERSTATION));
    }

    public TalnoTorStationStep(Parcel in) {
        super(in);
        // After the parent's data, only the station is read back, mirroring writeToParcel, which
        // writes it with writeValue.
        talnoTorStation = (TalnoTorStation) in.readValue(TalnoTorStation.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(talnoTorStation);
    }

    public static final Parcelable.Creator<TalnoTorStationStep> CREATOR = new Parcelable.Creator<TalnoTorStationStep>() {
        @Override
        public TalnoTorStationStep createFromParcel(Parcel in) {
            return new TalnoTorStationStep(in);
        }

        @Override
        public TalnoTorStationStep[] newArray(int size) {
            return new TalnoTorStationStep[size];
        }
    };
}
