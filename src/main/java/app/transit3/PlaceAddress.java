/*
 * Address details of a Place: city, coordinates, transport modes, name, external id, type,
 * subtype, postcode and origin, mapped by Gson. Coordinates are boxed Doubles, so a missing value
 * stays null in the object, but the getters turn null into 0.0. Place writes lat, lon and name
 * here through the setters, and extId, type, subType and origin have no accessors.
 */
package app.transit3;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PlaceAddress {
    @Expose
    @SerializedName("city")
    private String city;
    /**
     * Boxed so that an absent JSON value is stored as null rather than as 0.0.
     */
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lon")
    private Double lon;
    @Expose
    @SerializedName("modes")
    private List<String> modes;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("extId")
    private String extId;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Stored under the JSON key "sType", though the field is named subType.
     */
    @Expose
    @SerializedName("sType")
    private String subType;
    /**
     * Uses the JSON key "postCode", while GeoItem uses "postalCode".
     */
    @Expose
    @SerializedName("postCode")
    private String postCode;
    @Expose
    @SerializedName("origin")
    private String origin;

    public String getCity() {
        return this.city;
    }

    /**
     * Never returns null: a null latitude yields 0.0, so callers can't tell a missing value from a
     * real 0.0. getLon works the same way.
     */
    public Double getLat() {
        Double lat = this.lat;
        if (lat != null) {
            return lat;
        }
        return 0.0d;
    }

    public Double getLon() {
        Double lon = this.lon;
        if (lon != null) {
            return lon;
        }
        return 0.0d;
    }

    public List<String> getModes() {
        return this.modes;
    }

    public String getName() {
        return this.name;
    }

    public String getPostCode() {
        return this.postCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
