package app.transit3;

/**
 * The int fields default to 0, so a missing capacity looks the same as a capacity of zero.
 */
public class ParkAndRide extends GeoItem {
    @n00.c_2("address")
    private String address;
    @n00.c_2("availability")
    private int availability;
    @n00.c_2("availableParks")
    private int availableParks;
    @n00.c_2("bookingLink")
    private app.transit3.BookingLink bookingLink;
    @n00.c_2("capacity")
    private int capacity;
    @n00.c_2("lastUpdate")
    private String lastUpdate;
    @n00.c_2("operatorId")
    private String operatorId;
    @n00.c_2("phone")
    private String phone;
    @n00.c_2("picture")
    private String picture;
    @n00.c_2("priceInfo")
    private String priceInfo;
    @n00.c_2("url")
    private String url;
}
