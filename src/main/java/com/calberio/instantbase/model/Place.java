/*
 * Models a place parsed from JSON by Gson, accepting several key spellings per field, and passes
 * it between components as a Parcelable. Getters and setters wrap the fields. Some setters use the
 * data's own names (setPlaceId, setAddress, setTypeLabel) and write to the same fields as the
 * plain setters. getKey derives an identifier when the data carries none. getPosition turns the
 * coordinates into a LatLng. writeToParcel and the Parcel constructor must keep the same field
 * order, because subclasses append their own fields after it.
 */
package com.calberio.instantbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A place as the place and stop JSON carries it: a name, an address, a position and a type.
 * Subclasses (stops, parks) write their own parcel fields after the ones written here.
 */
public class Place implements Parcelable {

    /**
     * The creator only ever builds a base Place; a subclass needs its own creator to come back as
     * that subclass.
     */
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    /**
     * Gson fills id from "id", "placeId" or "placeid", whichever appears in the JSON.
     */
    @SerializedName(value = "id", alternate = { "placeId", "placeid" })
    protected String id;
    @SerializedName("key")
    private String key;
    @SerializedName("name")
    protected String name;
    @SerializedName(value = "displayName", alternate = "displayname")
    protected String displayName;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName(value = "address", alternate = "addressString")
    protected String addressString;
    @SerializedName("city")
    private String city;
    @SerializedName(value = "newCity", alternate = "newcity")
    private String newCity;
    @SerializedName(value = "zipCode", alternate = "zipcode")
    private String zipCode;
    @SerializedName("country")
    private String country;
    @SerializedName("region")
    private String region;
    /**
     * Primitive coordinates stay 0.0 when the JSON has no latitude or longitude.
     */
    @SerializedName(value = "lat", alternate = "latitude")
    protected double latitude;
    @SerializedName(value = "lon", alternate = "longitude")
    protected double longitude;
    @SerializedName(value = "type", alternate = "typeLabel")
    private String type;
    /**
     * Gson calls the no-argument constructor, so this empty list stays when "modes" is absent from
     * the JSON.
     */
    @SerializedName("modes")
    private List<String> modes = new ArrayList<>();
    /** Subclasses that carry line names parcel them themselves. */
    @SerializedName("lineNames")
    protected List<String> lineNames = new ArrayList<>();

    public Place() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The place id of the source data; the same value as {@link #getId()}. */
    public void setPlaceId(String placeId) {
        this.id = placeId;
    }

    /**
     * Identifies the place among others of its type: the key the data carries, else its type, id
     * or name and its position.
     */
    public String getKey() {
        // A key from the data always takes precedence over the derived one.
        if (key != null) {
            return key;
        }
        // The id is preferred and the name is the fallback reference.
        String ref = id != null ? id : name;
        // For example, type "STOPAREA", id "42" and position 48.5, 2.25 give
        // "STOPAREA|42|48.5,2.25". String concatenation writes a null part as "null".
        return type + "|" + ref + "|" + latitude + "," + longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The place's coordinates, where its marker and a journey's end are placed. */
    public LatLng getPosition() {
        // Builds a new LatLng from the current fields on each call, so later coordinate setters
        // show up in the next call.
        return new LatLng(latitude, longitude);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAddressString() {
        return addressString;
    }

    public void setAddressString(String addressString) {
        this.addressString = addressString;
    }

    /**
     * Writes the same field as setAddressString.
     */
    public void setAddress(String address) {
        this.addressString = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNewCity() {
        return newCity;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The type code, such as "STOPAREA" or "ADDRESS". */
    public String getType() {
        return type;
    }

    /**
     * Sets the field that getType returns.
     */
    public void setTypeLabel(String typeLabel) {
        this.type = typeLabel;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format; Place(Parcel) reads the same fields in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A subclass calls this first and then writes its own fields, so its constructor must call
        // Place(Parcel) before reading them.
        dest.writeString(this.id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.displayName);
        dest.writeString(this.subtitle);
        dest.writeString(this.addressString);
        dest.writeString(this.city);
        dest.writeString(this.newCity);
        dest.writeString(this.zipCode);
        dest.writeString(this.country);
        dest.writeString(this.region);
        // Coordinates are written as raw doubles between the strings, so the reader must switch to
        // readDouble at exactly this point.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.type);
        // Writes the list's strings only; reading them back creates a new ArrayList.
        dest.writeStringList(this.modes);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a change to one side must be made
     * to the other as well.
     */
    protected Place(Parcel in) {
        this.id = in.readString();
        this.key = in.readString();
        this.name = in.readString();
        this.displayName = in.readString();
        this.subtitle = in.readString();
        this.addressString = in.readString();
        this.city = in.readString();
        this.newCity = in.readString();
        this.zipCode = in.readString();
        this.country = in.readString();
        this.region = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.type = in.readString();
        // Reads the modes into a new ArrayList, the counterpart of writeStringList.
        this.modes = in.createStringArrayList();
    }
}
