package bottomnav;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the view id resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class BottomNavIds {
    public static int itinerary = com.is.android.R.id.bottom_nav_itinerary;
    public static int mySpace = com.is.android.R.id.bottom_nav_my_space;
    public static int ticketing = com.is.android.R.id.bottom_nav_ticketing;
    public static int trafficInfo = com.is.android.R.id.bottom_nav_traffic_info;
}
