/*
 * Pairs an app deep link with its store link, as read by Gson; BookingLink holds one of these per
 * platform.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;

public class AppLinks {
    @SerializedName("storeUrl")
    private String storeUrl;
    @SerializedName("url")
    private String url;
}
