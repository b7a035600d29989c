package transit;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the string resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class TransitStrings {
    public static int itinerary = com.is.android.R.string.transit_itinerary;
    public static int schedules = com.is.android.R.string.transit_schedules;
    public static int trafficInfo = com.is.android.R.string.transit_traffic_info;
}
