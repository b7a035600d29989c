/*
 * Groups a web booking URL with Android and iOS app links, as deserialized by Gson; ParkAndRide
 * carries one.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;

public class BookingLink {
    @SerializedName("android")
    private AppLinks android;
    @SerializedName("ios")
    private AppLinks ios;
    @SerializedName("url")
    private String url;
}
