/*
 * Extends Stop into a single stop point tied to its parent stop area by id, by name and optionally
 * by the full StopArea. It also holds its own served lines and an optional opposite stop point.
 * Instances come from Gson, from a Parcel written after the Stop fields, or from a TransitStop
 * whose basic place and accessibility data is copied over. getLineNames derives its strings from
 * the lines on each call rather than storing them.
 */
package com.calberio.instantbase.model.stop;

import android.os.Parcel;
import android.os.Parcelable;

import app.line2.Line;
import journey.TransitStop;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StopPoint extends Stop {
    public static final Parcelable.Creator<StopPoint> CREATOR = new Parcelable.Creator<StopPoint>() {
        public StopPoint createFromParcel(Parcel source) {
            return new StopPoint(source);
        }

        public StopPoint[] newArray(int size) {
            return new StopPoint[size];
        }
    };
    /**
     * Gson accepts either spelling of the key for each of these stop area fields.
     */
    @Expose
    @SerializedName(value = "stopareaid", alternate = "stopareaId")
    private String stopAreaId;
    @Expose
    @SerializedName(alternate = "stoparea", value = "stopArea")
    private StopArea stopArea;
    @SerializedName(alternate = "stopareaName", value = "stopareaname")
    private String stopAreaName;
    @SerializedName("lines")
    private List<Line> lines = new ArrayList<>();
    @Expose
    @SerializedName("oppositeStopPoint")
    private StopPoint oppositeStopPoint;

    public StopPoint() {
    }

    public StopArea getStopArea() {
        return stopArea;
    }

    public String getStopAreaId() {
        return stopAreaId;
    }

    public String getStopAreaName() {
        return stopAreaName;
    }

    public void setLines(final List<Line> lines) {
        this.lines = lines;
    }

    public void setOppositeStopPoint(final StopPoint oppositeStopPoint) {
        this.oppositeStopPoint = oppositeStopPoint;
    }

    public void setStopArea(StopArea stopArea) {
        this.stopArea = stopArea;
    }

    public void setStopAreaId(String stopAreaId) {
        this.stopAreaId = stopAreaId;
    }

    public void setStopAreaName(final String stopAreaName) {
        this.stopAreaName = stopAreaName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested stopArea and oppositeStopPoint are written whole as parcelables. lines goes out
     * as a typed list, which is read back with Line.CREATOR. The Parcel constructor follows this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.stopAreaId);
        dest.writeString(this.stopAreaName);
        dest.writeParcelable(this.stopArea, flags);
        dest.writeTypedList(this.lines);
        dest.writeParcelable(this.oppositeStopPoint, flags);
    }

    /**
     * Builds a fresh list on each call holding getMode() of every line in order, so editing the
     * result does not change the lines.
     */
    public List<String> getLineNames() {
        final List<String> lineNames = new ArrayList<>();
        for (final Line line : lines) {
            lineNames.add(line.getMode());
        }
        return lineNames;
    }

    public StopPoint getOppositeStopPoint() {
        return oppositeStopPoint;
    }


    /**
     * Copies the TransitStop's id, name, coordinates and accessibility values. A null wheelchair
     * value is skipped by setWheelchairBoarding, which leaves the field null. The stop area fields
     * and the opposite point stay unset, and lines stays the empty list from its initializer.
     */
    public StopPoint(final TransitStop stopPoint) {
        setPlaceId(stopPoint.getStopId());
        setName(stopPoint.getStopName());
        setLatitude(stopPoint.getLatitude());
        setLongitude(stopPoint.getLongitude());
        this.setWheelchairBoarding(stopPoint.getWheelchairBoarding());
        this.setExistingElevator(stopPoint.isExistingElevator());
    }

    public StopPoint(Parcel in) {
        super(in);
        this.stopAreaId = in.readString();
        this.stopAreaName = in.readString();
        this.stopArea = in.readParcelable(StopArea.class.getClassLoader());
        this.lines = in.createTypedArrayList(Line.CREATOR);
        this.oppositeStopPoint = in.readParcelable(StopPoint.class.getClassLoader());
    }
}
