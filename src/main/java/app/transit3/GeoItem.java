package app.transit3;

/**
 * Base for the located items below. Absent coordinates stay at the primitive default of 0.0, not
 * null.
 */
public class GeoItem {
    @n00.a_2
    @n00.c_2("city")
    private String city;
    @n00.a_2
    @n00.c_2("id")
    private String id;
    @n00.a_2
    @n00.c_2("lat")
    private double lat;
    @n00.a_2
    @n00.c_2("lon")
    private double lon;
    @n00.a_2
    @n00.c_2("name")
    private String name;
    /**
     * postalCode can be read but has no setter in this class.
     */
    @n00.a_2
    @n00.c_2("postalCode")
    private String postalCode;

    public String getCity() {
        return this.city;
    }

    public String getId() {
        return this.id;
    }

    /**
     * 0.0 here can mean either that the latitude was absent or that it is really zero.
     */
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
