package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.text.Spannable;

import app.action.ActionResponse;
import app.line3.TransportMode;
import app.map.StringHelpers;
import app.resources6.StringIds2;
import app.transit.model.BikeSharingStation;
import app.util.ui.SpannableBuilder;

import com.calberio.instantbase.model.stop.StopPoint;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

import tripstep.DetailedStep;

import java.util.List;

/**
 * Trip step for picking up or leaving a bike at a bike-sharing station. Its position, operator and
 * access direction come from the held station, and the access direction picks the instruction
 * text. Distance, duration text, subtitle and address name are null, and it never counts as public
 * transport. The station, alternatives, a station stop and a count round-trip through a Parcel
 * after the parent's fields.
 */
public class BikeSharingStationStep extends TripResultStep implements DetailedStep {
  public BikeSharingStation bikeSharingStation;
  public List<ActionResponse> alternatives;
  public StopPoint station;
  public int count;

  public static final Creator<BikeSharingStationStep> CREATOR = new Creator<BikeSharingStationStep>() {
    @Override
    public BikeSharingStationStep createFromParcel(Parcel parcel) {
      return new BikeSharingStationStep(parcel);
    }

    @Override
    public BikeSharingStationStep[] newArray(int i) {
      return new BikeSharingStationStep[i];
    }
  };

  /**
   * The held station is itself the located step, so a step built with the no-argument constructor
   * returns null here.
   */
  @Override
  public LocatedStep getPosition() {
    return getBikeSharingStation();
  }

  @Override
  public String getOperatorId() {
    return bikeSharingStation.getOperatorId();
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

  /**
   * Leaves the station null and does not set the mode; parcel rebuilding goes through the Parcel
   * constructor instead.
   */
  public BikeSharingStationStep() {
    super();
  }

  public List<ActionResponse> getAlternatives() {
    return alternatives;
  }

  public BikeSharingStation getBikeSharingStation() {
    return bikeSharingStation;
  }

  public BikeSharingStationStep(BikeSharingStation bikeSharingStation) {
    this.bikeSharingStation = bikeSharingStation;
    setMode(TransportMode.BIKESHARINGSTATION);
  }
  
  /**
   * An access of exactly "FROM" picks the take-bike string; any other value, null included, picks
   * the leave-bike string.
   */
  public int getTitleResId() {
    if ("FROM".equals(bikeSharingStation.getAccess())) {
      return StringIds2.om_take_bikesharing_bike_at_place;
    }
    return StringIds2.om_leave_bike_at_place;
  }

  @Override
  public String getSubtitle() {
    return null;
  }

  @Override
  public Spannable getInstructions(Context context) {
    SpannableBuilder instruction = SpannableBuilder.create();
    // A blank operator id becomes "", so the format argument is never null; an operator of "ABC"
    // puts "abc" into the text.
    String operatorId = StringHelpers.isNotBlank(bikeSharingStation.getOperatorId()) ? bikeSharingStation.getOperatorId() : "";
    instruction.append(context.getString(getTitleResId(), operatorId.toLowerCase()));
    return instruction.build();
  }

  /**
   * Name of the effective origin stop, or null when there is none.
   */
  @Override
  public String getStopName() {
    return getEffectiveFrom() != null ? getEffectiveFrom().getName() : null;
  }

  public int getCount() {
    return count;
  }

  public void setAlternatives(List<ActionResponse> alternatives) {
    this.alternatives = alternatives;
  }

  public void setStation(StopPoint station) {
    this.station = station;
  }

  @Override
  public String getAddressName() {
    return null;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "BikeSharingStationStep{" +
            describeFields() +
            ", bikeSharingStation=" + bikeSharingStation +
            '}';
  }

  /**
   * writeValue and writeList tag each value with its type, so the reader passes matching class
   * loaders. The order (bike station, alternatives, station stop, count) must match
   * BikeSharingStationStep(Parcel).
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeValue(bikeSharingStation);
    parcel.writeList(alternatives);
    parcel.writeValue(station);
    parcel.writeInt(count);
  }


  public BikeSharingStationStep(Parcel parcel) {
    super(parcel);
    bikeSharingStation = (BikeSharingStation) parcel.readValue(BikeSharingStation.class.getClassLoader());
    alternatives = parcel.readArrayList(ActionResponse.class.getClassLoader());
    station = (StopPoint) parcel.readValue(StopPoint.class.getClassLoader());
    count = parcel.readInt();
  }
}
