/*
 * A search or map place that Gson reads from JSON. It holds a type, an id, coordinates, a label
 * and optional details for whichever kind of place it is (stop area, park, park and ride,
 * ride-sharing park or company place). Coordinates, city and name are read through a PlaceAddress
 * that is created with the object. setLat, setLon and setLabel write both their own field and that
 * address, so the getters return what the setters stored.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Place {
    // Read but never written by serialization; kept in sync with label and coordinates.
    @Expose(serialize = false)
    @SerializedName("address")
    private PlaceAddress address = new PlaceAddress();
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("companyPlace")
    private CompanyPlace companyPlace;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Written by JSON and by setLat, but getLat reads the address instead; a JSON object with
     * top-level lat and no address gives getLat 0.0.
     */
    @Expose
    @SerializedName("lat")
    private double lat;
    /**
     * Read from "label" or, if that key is missing, from "name"; if both appear, whichever comes
     * last in the JSON wins. It is always written as "label".
     */
    @Expose
    @SerializedName(alternate = {"name"}, value = "label")
    private String label;
    @Expose
    @SerializedName("lon")
    private double lon;
    @Expose
    @SerializedName("park")
    private Park park;
    @Expose
    @SerializedName("parkAndRide")
    private ParkAndRide parkAndRide;
    @Expose
    @SerializedName("rideSharingPark")
    private RideSharingPark rideSharingPark;
    /**
     * Each detail field is filled only for its kind of place; the others stay null.
     */
    @Expose
    @SerializedName("stopArea")
    private StopArea stopArea;
    @Expose
    @SerializedName("type")
    private PlaceType type;

    public PlaceAddress getAddress() {
        return this.address;
    }

    public CompanyPlace getCompanyPlace() {
        return this.companyPlace;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns 0.0 when the address is null. Otherwise it returns the address latitude, which
     * PlaceAddress itself turns from null into 0.0, so this getter never fails.
     */
    public double getLat() {
        PlaceAddress placeAddress = this.address;
        if (placeAddress != null) {
            return placeAddress.getLat();
        }
        return 0.0d;
    }

    public double getLon() {
        PlaceAddress placeAddress = this.address;
        if (placeAddress != null) {
            return placeAddress.getLon();
        }
        return 0.0d;
    }

    /**
     * Reads the city from the address, not from this object's own city field; it throws
     * NullPointerException if the address was set to null.
     */
    public String getCity() {
        return this.address.getCity();
    }

    public Park getPark() {
        return this.park;
    }

    public ParkAndRide getParkAndRide() {
        return this.parkAndRide;
    }

    public RideSharingPark getRideSharingPark() {
        return this.rideSharingPark;
    }

    public StopArea getStopArea() {
        return this.stopArea;
    }

    public PlaceType getType() {
        return this.type;
    }

    /**
     * Passing null here makes getCity, setLat, setLon and setLabel throw NullPointerException,
     * while getLat and getLon fall back to 0.0.
     */
    public void setAddress(PlaceAddress placeAddress) {
        this.address = placeAddress;
    }

    public void setCompanyPlace(CompanyPlace companyPlace) {
        this.companyPlace = companyPlace;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Updates both copies so that getLat, which reads the address, returns the value just set.
     */
    public void setLat(double lat) {
        this.lat = lat;
        this.address.setLat(Double.valueOf(lat));
    }

    public void setLon(double lon) {
        this.lon = lon;
        this.address.setLon(Double.valueOf(lon));
    }

    /**
     * Mirrors the label into the address name, so getAddress().getName() matches the label.
     */
    public void setLabel(String label) {
        this.label = label;
        this.address.setName(this.label);
    }

    public void setPark(Park park) {
        this.park = park;
    }

    public void setParkAndRide(ParkAndRide parkAndRide) {
        this.parkAndRide = parkAndRide;
    }

    public void setRideSharingPark(RideSharingPark rideSharingPark) {
        this.rideSharingPark = rideSharingPark;
    }

    /**
     * Gives the type name and coordinates, for example "STOP_AREA|48.85,2.35". It throws
     * NullPointerException if type was never set.
     */
    @Override
    public String toString() {
        return this.type.name() + "|" + getLat() + "," + getLon();
    }

    public void setStopArea(StopArea stopArea) {
        this.stopArea = stopArea;
    }

    public void setType(PlaceType placeType) {
        this.type = placeType;
    }

    /**
     * Gson matches constants by exact name, so underscored and run-together spellings such as
     * PARK_AND_RIDE and PARKANDRIDE are separate constants. A name that matches none of them
     * deserializes to null, not UNKNOWN.
     */
    public enum PlaceType {
        STOP_AREA,
        ADDRESS,
        BIKE_SHARING_STATION,
        PARK_AND_RIDE,
        PARK,
        CAR_SHARING_STATION,
        FLIGHT,
        EXTERNAL_LOCATION,
        RIDE_SHARING_PARK,
        EVENT,
        COMPANY_PLACE,
        STOP_POINT,
        STOP_PLACE,
        PARKANDRIDE,
        STOPAREA,
        STOPPOINT,
        COMPANYPLACE,
        POINTOFSALE,
        POINTOFINTEREST,
        MUNICIPALITY,
        UNKNOWN,
        SITE,
        CITY,
        EXTERNAL,
        RIDESHARINGPARK,
        CARSHARING
    }
}
