/*
 * Adds parking details to GeoItem: address, capacity and availability counts, a booking link,
 * operator, phone, picture, pricing text and URL, each read by Gson from a key of the same name.
 * Park extends this class further. No accessors are declared here, so these values are reached
 * only through Gson.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;

public class ParkAndRide extends GeoItem {
    @SerializedName("address")
    private String address;
    /**
     * Primitive ints default to 0 when the JSON omits them, so a count of 0 can't be told apart
     * from a missing count.
     */
    @SerializedName("availability")
    private int availability;
    @SerializedName("availableParks")
    private int availableParks;
    @SerializedName("bookingLink")
    private app.transit3.BookingLink bookingLink;
    @SerializedName("capacity")
    private int capacity;
    /**
     * Kept as the raw JSON string, with no parsing into a time.
     */
    @SerializedName("lastUpdate")
    private String lastUpdate;
    @SerializedName("operatorId")
    private String operatorId;
    @SerializedName("phone")
    private String phone;
    @SerializedName("picture")
    private String picture;
    @SerializedName("priceInfo")
    private String priceInfo;
    @SerializedName("url")
    private String url;
}
