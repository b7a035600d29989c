/*
 * Specialises Park for park-and-ride sites, which add the stop areas served from them. It reports
 * its nested parkAndRide record as the parent, so the inherited copyFromParent copies from that
 * field. It also appends the stop areas to the Parcel after everything Park writes.
 */
package com.calberio.instantbase.model.locations.parks;

import app.marker.ModeDrawablesKt;
import app.marker.ModeIconsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.calberio.instantbase.model.stop.StopArea;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;

import app.util.ResourceExtKt;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.line3.TransportMode;
import app.resources4.ColorIds;

public class ParkAndRide extends Park<ParkAndRide> implements LocatedStep {

    /**
     * Returned by getParent in place of Park's own parent field.
     */
    @SerializedName("parkAndRide")
    private ParkAndRide parkAndRide;

    /**
     * Initialised empty so that a JSON record without stopareas still gives a non-null list.
     */
    @SerializedName("stopareas")
    @Expose
    private List<StopArea> stopAreas = new ArrayList<>();

    public static final Creator<ParkAndRide> CREATOR = new Creator<ParkAndRide>() {
        @Override
        public ParkAndRide createFromParcel(Parcel in) {
            return new ParkAndRide(in);
        }

        @Override
        public ParkAndRide[] newArray(int size) {
            return new ParkAndRide[size];
        }
    };

    @Override
    public String getType() {
        return "PARKANDRIDE";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Park getParent() {
        return parkAndRide;
    }

    @Override
    public Bitmap getIcon(Context context) {
        final int modeRes = ModeDrawablesKt.getModeColorRes(TransportMode.PARKANDRIDE);
        final int defaultColor = ResourceExtKt.getColor(context, ModeIconsKt.getModeColor(TransportMode.PARKANDRIDE, ColorIds.modeDefault));
        // Applies the same colour rules as Park.getIcon, using the park-and-ride mode resources.
        // availableParks 12 with availability 1 and a known capacity gives the high colour.
        if (getCapacity() == -1) {
            return createIcon(context, modeRes, defaultColor);
        }
        if (availability == 0) {
            return createIcon(context, modeRes, defaultColor);
        } else {
            if (availableParks >= 10) {
                return createIcon(context, modeRes, ResourceExtKt.getColor(context, ColorIds.availabilityHigh));
            } else if (availableParks > 0) {
                return createIcon(context, modeRes, ResourceExtKt.getColor(context, ColorIds.availabilityLow));
            } else if (availableParks == 0) {
                return createIcon(context, modeRes, ResourceExtKt.getColor(context, ColorIds.availabilityNone));
            } else
                return createIcon(context, modeRes, defaultColor);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, so the constructor reads it only after super(in) has consumed all of
        // Park's fields.
        dest.writeTypedList(stopAreas);
    }

    public ParkAndRide(Parcel in) {
        super(in);
        stopAreas = in.createTypedArrayList(StopArea.CREATOR);
    }

    public ParkAndRide() {
    }

}
