/*
 * Base for located items: id, name, city, postal code and latitude/longitude, mapped to JSON by
 * Gson. CompanyPlace, ParkAndRide, RideSharingPark, StopArea and StopPoint extend it and inherit
 * its accessors. postalCode has a getter but no setter, so it is filled only from JSON.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class GeoItem {
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Primitive doubles, so a JSON object without lat or lon leaves 0.0 rather than null, unlike
     * the boxed coordinates in PlaceAddress.
     */
    @Expose
    @SerializedName("lat")
    private double lat;
    @Expose
    @SerializedName("lon")
    private double lon;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("postalCode")
    private String postalCode;

    public String getCity() {
        return this.city;
    }

    public String getId() {
        return this.id;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLon() {
        return this.lon;
    }

    public String getName() {
        return this.name;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
