/*
 * Translates a place's type string into a fixed integer code. A null place, an empty type or any
 * unmatched string gives UNKNOWN. STOPPOINT and STOPAREA share one code, and the constants are not
 * declared in numeric order.
 */
package app.transit.model;

import android.text.TextUtils;

import com.calberio.instantbase.model.Place;

public class StopTypeMapper {

    public final static int STOPPOINT = 1;

    public final static int UNKNOWN = 2;

    public final static int BIKE_SHARING = 3;

    public final static int CAR_SHARING = 6;

    public final static int PARK_AND_RIDE = 4;

    public final static int PARK = 5;

    public final static int LOCATED_ENTITY = 7;

    public final static int EXTERNAL_LOCATION = 8;

    public final static int RIDE_SHARING_PARK = 9;

    public final static int STOPPLACE = 16;

    public static int toStopTypeCode(Place place) {
        // This check runs before the switch, because switching on a null string would throw.
        if (place == null || TextUtils.isEmpty(place.getType())) {
            return UNKNOWN;
        }

        // A string switch compares with equals, so matching is case-sensitive: "STOPAREA" gives 1
        // while "stoparea" falls to the default and gives 2.
        switch (place.getType()) {
            case "BIKESHARINGSTATION":
                return BIKE_SHARING;
            case "PARKANDRIDE":
                return PARK_AND_RIDE;
            case "PARK":
                return PARK;
            case "CARSHARINGSTATION":
                return CAR_SHARING;
            case "STOPPOINT":
            case "STOPAREA":
                return STOPPOINT;
            case "FLIGHT":
                return LOCATED_ENTITY;
            case "EXTERNALLOCATION":
                return EXTERNAL_LOCATION;
            case "RIDESHARINGPARK":
                return RIDE_SHARING_PARK;
            case "STOPPLACE":
                return STOPPLACE;
            default:
                return UNKNOWN;
        }
    }
}
