package menuresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the drawable resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class MenuDrawables {
    public static int itinerary = com.is.android.R.drawable.ic_menu_itinerary;
    public static int itinerarySelected = com.is.android.R.drawable.ic_menu_itinerary_selected;
    public static int licenses = com.is.android.R.drawable.ic_menu_licenses;
    public static int privacyPolicy = com.is.android.R.drawable.ic_menu_privacy_policy;
    public static int schedules = com.is.android.R.drawable.ic_menu_schedules;
    public static int schedulesSelected = com.is.android.R.drawable.ic_menu_schedules_selected;
    public static int termsOfUse = com.is.android.R.drawable.ic_menu_terms_of_use;
    public static int trafficInfo = com.is.android.R.drawable.ic_menu_traffic_info;
    public static int trafficInfoSelected = com.is.android.R.drawable.ic_menu_traffic_info_selected;
}
