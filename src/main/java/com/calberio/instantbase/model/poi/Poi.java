/*
 * Wraps a Place with an integer mode code that decides how the place is labelled, compared and
 * hashed. fromSearchResult and toSearchResult convert to and from SearchResult, and the
 * one-argument constructor derives the mode from the place through StopTypeMapper. equals and
 * hashCode agree with each other: mode 1 compares by name, and modes 2 to 12 compare by key.
 */
package com.calberio.instantbase.model.poi;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.instantbase.model.Place;

import maps.LatLng2;

import java.util.ArrayList;
import java.util.List;

import search.SearchResult;

import com.google.gson.annotations.SerializedName;

import app.transit.model.StopTypeMapper;

import app.line3.TransportMode;

import logging.Logger2;

public class Poi implements Parcelable {

    @SerializedName("idDatabase")
    private int idDatabase;

    @SerializedName("mode")
    private int mode;

    @SerializedName("data")
    private Place data;

    @SerializedName("drawableIdRes")
    private int drawableIdRes;

    @SerializedName("headerName")
    private String headerName;

    /**
     * Not written to the Parcel, so it is false after unparceling.
     */
    @SerializedName("isFavorite")
    private boolean isFavorite;

    @SerializedName("isHistory")
    protected boolean isHistory;

    public Poi() {
    }

    public Poi(Place place) {
        this.data = place;
        // The mode is derived from the place itself, whereas the two-argument constructor takes it
        // as given.
        this.setMode(StopTypeMapper.toStopTypeCode(place));
    }

    public Poi(int mode, Place place) {
        this.mode = mode;
        this.data = place;
    }

    public Place getData() {
        return data;
    }

    public int getMode() {
        return mode;
    }

    public static Poi fromSearchResult(SearchResult place) {
        // Copies the search result into a fresh plain Place and stores its transport modes as
        // their string codes.
        Place data = new Place();
        data.setName(place.getName());
        data.setDisplayName(place.getDisplayName());
        data.setAddressString(place.getAddressString());
        data.setCity(place.getCity());
        data.setLatitude(place.getLatLng().latitude);
        data.setLongitude(place.getLatLng().longitude);
        data.setTypeLabel(place.getTypeLabel());
        List<String> modes = new ArrayList<>();
        for (TransportMode mode : place.getModes()) {
            modes.add(mode.getCode());
        }
        data.setModes(modes);
        // The one-argument constructor then picks the mode from this copy.
        return new Poi(data);
    }

    // Sets the type label of the data from the POI mode.
    public static void applyTypeLabel(Poi poi) {
        if (poi == null || poi.getData() == null) {
            return;
        }
        // Mode 2 has no statement of its own and falls through to 12, so both become ADDRESS.
        // Modes with no case, such as 11, leave the label as it was.
        switch (poi.getMode()) {
            case 1:
                poi.getData().setTypeLabel("STOPAREA");
                break;
            case 2:
                //Address
            case 12:
                poi.getData().setTypeLabel("ADDRESS");
                break;
            case 3:
                //Bike Sharing Station
                poi.getData().setTypeLabel("BIKESHARINGSTATION");
                break;
            case 4:
                //ParkandRide
                if (poi.getData() == null) {
                    Logger2.logException(new Exception("ParkAndRide null " + poi));
                    return;
                }
                poi.getData().setTypeLabel("PARKANDRIDE");
                break;
            case 5:
                //Park
                poi.getData().setTypeLabel("PARK");
                break;
            case 6:
                //Car Sharing Station
                poi.getData().setTypeLabel("CARSHARINGSTATION");
                break;
            case 7:
                //Flight
                poi.getData().setTypeLabel("FLIGHT");
                break;
            case 8:
                //External Location
                poi.getData().setTypeLabel("EXTERNALLOCATION");
                break;
            case 9:
                //Ride Sharing Park
                poi.getData().setTypeLabel("RIDESHARINGPARK");
                break;
            case 10:
                //Event
                poi.getData().setTypeLabel("EVENT");
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setData(Place data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!getClass().equals(obj.getClass())) {
            return false;
        }

        Poi poi = (Poi) obj;
        // Objects with different modes are never equal, even for the same place, which matches
        // hashCode mixing in the mode.
        if (this.getMode() != poi.getMode()) {
            return false;
        }
        // A missing place on either side makes the two objects unequal.
        if (poi.getData() == null || this.getData() == null) {
            return false;
        }
        switch (this.getMode()) {
            case 1:
                // Stop areas compare by name and every other listed mode by key; hashCode hashes
                // the same field for each mode.
                return this.getData().getName().equals(poi.getData().getName());
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return this.getData().getKey().equals(poi.getData().getKey());
            // Any mode outside 1 to 12, including the default 0, returns false.
            default:
                return false;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int hashCode() {
        // Uses 17/31 mixing. With data null only the mode contributes, so mode 3 gives 31*17+3 =
        // 530.
        int result = 17;
        result = 31 * result + mode;
        if (data != null) {
            result = 31 * result + (mode == 1 ? java.util.Objects.hashCode(data.getName()) : java.util.Objects.hashCode(data.getKey()));
        }
        return result;
    }

    @SuppressLint("WrongConstant")
    public SearchResult toSearchResult() {
        // A place without a type is exported as ADDRESS.
        String typeName = data.getType() == null ? "ADDRESS" : data.getType();
        String name = data.getName();
        // Prefixes the name with the type, as in "TYPE|name", unless it already carries one.
        if (name != null && data.getType() != null && !name.contains("|") && !name.startsWith(data.getType())) {
            // With type PARK, the name P1 becomes PARK|P1. PARK|P1 and PARKING stay unchanged
            // because of the pipe check and the prefix check.
            name = data.getType() + "|" + name;
        }
        // typeName is passed rather than the raw type, so an untyped place still carries a type,
        // and the coordinates are wrapped in a LatLng2.
        return new SearchResult(data.getDisplayName(), data.getCity(), data.getZipCode(), data.getSubtitle(), null, typeName, new LatLng2(data.getLatitude(), data.getLongitude()), name, data.getCountry(), data.getRegion(), null, null, null);
    }

    @Override
    public String toString() {
        return "POI{" +
                "name=" + (data == null ? null : data.getDisplayName()) +
                "addressString=" + (data == null ? null : data.getAddressString()) +
                '}';
    }

    /**
     * Mirrors writeToParcel field for field. isFavorite and drawableIdRes are not in the stream,
     * so they keep their defaults.
     */
    public Poi(Parcel in) {
        idDatabase = in.readInt();
        mode = in.readInt();
        data = in.readParcelable(Place.class.getClassLoader());
        headerName = in.readString();
        // The boolean travels as a byte, with 1 meaning true.
        isHistory = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idDatabase);
        dest.writeInt(mode);
        // writeParcelable records the concrete class, so a Park stored as data comes back as a
        // Park through its own CREATOR.
        dest.writeParcelable(data, flags);
        dest.writeString(headerName);
        dest.writeByte((byte) (isHistory ? 1 : 0));
    }

    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel source) {
            return new Poi(source);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };
}
