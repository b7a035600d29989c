package app.transit3;

import java.util.List;

/**
 * Fields may be absent from the payload. Only lat and lon have defaults, and the other getters can
 * return null.
 */
public class PlaceAddress {
    @n00.a_2
    @n00.c_2("city")
    private String city;
    @n00.a_2
    @n00.c_2("lat")
    private Double lat;
    @n00.a_2
    @n00.c_2("lon")
    private Double lon;
    @n00.a_2
    @n00.c_2("modes")
    private List<String> modes;
    @n00.a_2
    @n00.c_2("name")
    private String name;
    /**
     * extId, type, subType and origin have no accessors in this class.
     */
    @n00.a_2
    @n00.c_2("extId")
    private String extId;
    @n00.a_2
    @n00.c_2("type")
    private String type;
    @n00.a_2
    @n00.c_2("sType")
    private String subType;
    @n00.a_2
    @n00.c_2("postCode")
    private String postCode;
    @n00.a_2
    @n00.c_2("origin")
    private String origin;

    public String getCity() {
        return this.city;
    }

    /**
     * A missing latitude is reported as 0.0, so callers cannot tell it apart from a real zero.
     */
    public Double getLat() {
        Double lat = this.lat;
        if (lat != null) {
            return lat;
        }
        return 0.0d;
    }

    /**
     * Like getLat, a missing longitude is reported as 0.0.
     */
    public Double getLon() {
        Double lon = this.lon;
        if (lon != null) {
            return lon;
        }
        return 0.0d;
    }

    /**
     * This may return null when the payload has no modes.
     */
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
