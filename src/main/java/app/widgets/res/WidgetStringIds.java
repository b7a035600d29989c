package app.widgets.res;

/**
 * Strings of the home widgets' headers and placeholders, each the id of the string of the same name.
 */
public final class WidgetStringIds {
    public static int str_icbike_preference_title = com.is.android.R.string.str_icbike_preference_title;
    public static int str_favorite_placeholder = com.is.android.R.string.str_favorite_placeholder;
    public static int str_saved_roadmaps_title = com.is.android.R.string.str_saved_roadmaps_title;
    public static int str_favorite_bikesharing_title = com.is.android.R.string.str_favorite_bikesharing_title;
    public static int str_favorite_stops_title = com.is.android.R.string.str_favorite_stops_title;
    public static int str_display_ticketing_contracts = com.is.android.R.string.str_display_ticketing_contracts;
    public static int str_network_carbon_consumption_title = com.is.android.R.string.str_network_carbon_consumption_title;
}
