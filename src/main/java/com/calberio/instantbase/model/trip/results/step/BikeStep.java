/*
 * Represents a bike leg of a trip as a RouteStep whose start and end are BikeSharingStation
 * values, plus elevation, a cost and actions. It is loaded by Gson and carried between components
 * as a Parcelable. Of the Step methods, only the duration, the from name and the indication check
 * return data. The located step, description, labels and from address all return null, so callers
 * must cope with null. Parcel writing and reading handle the RouteStep part first, then this
 * class's fields in one fixed order.
 */
package com.calberio.instantbase.model.trip.results.step;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.action.ActionResponse;
import app.extra.Elevation;
import app.fare.Indication;
import app.transit.model.BikeSharingStation;
import itinerary.Step;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BikeStep extends RouteStep implements Step {

  public static final Parcelable.Creator<BikeStep> CREATOR = new Parcelable.Creator<BikeStep>() {
    public BikeStep createFromParcel(Parcel source) {
      return new BikeStep(source);
    }

    public BikeStep[] newArray(int size) {
      return new BikeStep[size];
    }
  };

  @SerializedName("firstIndication") private String firstIndication;
  @SerializedName("infosStart") private BikeSharingStation infosStart;
  @SerializedName("infosEnd") private BikeSharingStation infosEnd;
   @SerializedName("elevation") private Elevation elevation;
   @SerializedName("cost") private int cost;

  @SerializedName("action") private List<ActionResponse> actions;

  public BikeStep() {
  }

  /**
   * Always null for this step type, so code asking a Step for its located step must handle null.
   */
  @Override public LocatedStep getLocatedStep() {
    return null;
  }

  /**
   * Reports the base step's duration through getDuration.
   */
  @Override public int getStepDuration() {
    return getDuration();
  }

  @Override public CharSequence getDescription(Context context) {
    return null;
  }

  /**
   * Returns false for both a null and an empty list, so callers need no separate null check.
   */
  @Override public boolean hasIndications() {
    return this.indications != null && !indications.isEmpty();
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Null when there is no effective start place, otherwise that place's name.
   */
  @Override public String getFromName() {
    return getEffectiveFrom() != null ? getEffectiveFrom().getName() : null;
  }

  public List<ActionResponse> getActions() {
    return actions;
  }

  @Override public String getFromAddress() {
    return null;
  }

  public Elevation getElevation() {
    return elevation;
  }

  @Override public String getLabel() {
    return null;
  }

  @Override public Spannable getSpannableLabel(Context context) {
    return null;
  }

  public void setActions(List<ActionResponse> actions) {
    this.actions = actions;
  }

  public void setElevation(final Elevation elevation) {
    this.elevation = elevation;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("BikeStep{");
    sb.append("firstIndication='").append(firstIndication).append('\'');
    sb.append(", indications=").append(indications);
    sb.append(describeFields());
    sb.append('}');
    return sb.toString();
  }

  public void setFirstIndication(String firstIndication) {
    this.firstIndication = firstIndication;
  }

  /**
   * After the RouteStep fields this writes the first indication, then the two stations and the
   * elevation with writeValue. It then writes the cost, a presence byte with the indications, and
   * the route projection. The Parcel constructor reads this same sequence, so the two must change
   * together.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.firstIndication);
    // writeValue tags each value with its type and accepts null, which readValue returns as null
    // before the cast.
    dest.writeValue(this.infosStart);
    dest.writeValue(this.infosEnd);
    dest.writeValue(this.elevation);
    dest.writeInt(this.cost);
    if (this.indications == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.indications);
    }
    dest.writeStringArray(this.routeProjection);
  }

  public BikeStep(Parcel in) {
    super(in);
    this.firstIndication = in.readString();
    this.infosStart = (BikeSharingStation) in.readValue(BikeSharingStation.class.getClassLoader());
    this.infosEnd = (BikeSharingStation) in.readValue(BikeSharingStation.class.getClassLoader());
    this.elevation = (Elevation) in.readValue(Elevation.class.getClassLoader());
    this.cost = in.readInt();
    if (in.readByte() == 1) {
      this.indications = new ArrayList<Indication>();
      in.readList(this.indications, Indication.class.getClassLoader());
    } else {
      this.indications = null;
    }
    this.routeProjection = in.createStringArray();
  }

}
