/*
 * Represents a leg ridden on a bike described by BikeInfo start and end values, with elevation, an
 * arrival bike park held as a RouteLeg, and actions. It is loaded by Gson and passed between
 * components as a Parcelable. It answers the Step interface much like BikeStep, except that
 * getFromAddress returns the start place's city when that place's id is "ADDRESS". Parceling
 * writes the RouteStep fields first and then this class's own, and the Parcel constructor reads
 * them back in the same order.
 */
package com.calberio.instantbase.model.trip.results.step;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.action.ActionResponse;
import app.bikes.BikeInfo;
import app.extra.Elevation;
import journey.RouteLeg;
import itinerary.Step;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class PrivateBikeStep extends RouteStep implements Step {

    public static final Parcelable.Creator<PrivateBikeStep> CREATOR = new Parcelable.Creator<PrivateBikeStep>() {
        public PrivateBikeStep createFromParcel(Parcel source) {
            return new PrivateBikeStep(source);
        }

        public PrivateBikeStep[] newArray(int size) {
            return new PrivateBikeStep[size];
        }
    };

    @SerializedName("firstIndication")
    private String firstIndication;
    @SerializedName("infosStart")
    private BikeInfo infosStart;
    @SerializedName("infosEnd")
    private BikeInfo infosEnd;
    @SerializedName("elevation")
    private Elevation elevation;
    @SerializedName("arrivalBikePark")
    private RouteLeg arrivalBikePark;

    @SerializedName("action")
    private List<ActionResponse> actions;

    public PrivateBikeStep() {
    }

    /**
     * Always null here; callers of Step must handle a missing located step, and likewise a missing
     * description and labels.
     */
    @Override
    public LocatedStep getLocatedStep() {
        return null;
    }

    @Override
    public int getStepDuration() {
        return getDuration();
    }

    @Override
    public CharSequence getDescription(Context context) {
        return null;
    }

    @Override
    public boolean hasIndications() {
        return this.indications != null && !indications.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null when no effective start place exists, otherwise that place's name.
     */
    @Override
    public String getFromName() {
        return getEffectiveFrom() != null ? getEffectiveFrom().getName() : null;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    @Override
    public String getFromAddress() {
        // Objects.equals keeps a null id from throwing. For example, an effective start with id
        // "ADDRESS" and city C gives C, while any other id, or no start at all, gives null.
        return getEffectiveFrom() != null && Objects.equals(getEffectiveFrom().getId(), "ADDRESS") ? getEffectiveFrom().getCity() : null;
    }

    public Elevation getElevation() {
        return elevation;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Spannable getSpannableLabel(Context context) {
        return null;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    public void setArrivalBikePark(final RouteLeg arrivalBikePark) {
        this.arrivalBikePark = arrivalBikePark;
    }

    /**
     * Builds a debug string from the fields listed here plus describeFields() from the base class.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PrivateBikeStep{");
        sb.append("firstIndication='").append(firstIndication).append('\'');
        sb.append(", infosStart=").append(infosStart);
        sb.append(", infosEnd=").append(infosEnd);
        sb.append(", elevation=").append(elevation);
        sb.append(", indications=").append(indications);
        sb.append(", routeProjection='").append(routeProjection).append("'");
        sb.append(describeFields());
        sb.append('}');
        return sb.toString();
    }

    public void setElevation(Elevation elevation) {
        this.elevation = elevation;
    }

    public void setFirstIndication(String firstIndication) {
        this.firstIndication = firstIndication;
    }

    /**
     * After the RouteStep part, fields go out in this order: first indication, the two BikeInfo
     * values and the elevation via writeValue, then the bike park as a parcelable. Keep this order
     * matched with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.firstIndication);
        dest.writeValue(this.infosStart);
        dest.writeValue(this.infosEnd);
        dest.writeValue(this.elevation);
        dest.writeParcelable(this.arrivalBikePark, flags);
    }

    public PrivateBikeStep(Parcel in) {
        super(in);
        this.firstIndication = in.readString();
        this.infosStart = (BikeInfo) in.readValue(BikeInfo.class.getClassLoader());
        this.infosEnd = (BikeInfo) in.readValue(BikeInfo.class.getClassLoader());
        this.elevation = (Elevation) in.readValue(Elevation.class.getClassLoader());
        // RouteLeg's class loader lets readParcelable find the concrete class that writeParcelable
        // recorded; a null written there reads back as null.
        this.arrivalBikePark = in.readParcelable(RouteLeg.class.getClassLoader());
    }

}
