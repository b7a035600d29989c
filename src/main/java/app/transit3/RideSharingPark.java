/*
 * A GeoItem that also carries its operator id, read from "operatorId".
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;

public class RideSharingPark extends GeoItem {
    @SerializedName("operatorId")
    private String operatorId;
}
