/*
 * Holds string ids copied from R.string when the class is first initialized, one static field per
 * resource. The fields are not final, so none is a compile-time constant: every use reads the
 * field at run time, an assignment anywhere changes the id that every later reader gets, and no
 * field can serve as a switch case label. The class loads no text itself; an id from here is the
 * kind of value StringResourceCatalog.getString and its siblings take.
 */
package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    /**
     * Fields run in ASCII order of name, upper-case names first; each initializer reads only
     * R.string, so the order has no effect on any value and a new field may go anywhere, though
     * keeping the order makes a field easier to find.
     */
    public static int BL_CONNECTION = com.is.android.R.string.BL_CONNECTION;
    public static int BL_HOME_CREATE = com.is.android.R.string.BL_HOME_CREATE;
    public static int SOL_ITEM_1 = com.is.android.R.string.SOL_ITEM_1;
    public static int SOL_ITEM_2 = com.is.android.R.string.SOL_ITEM_2;
    public static int SOL_ITEM_3 = com.is.android.R.string.SOL_ITEM_3;
    public static int SOL_ITEM_4 = com.is.android.R.string.SOL_ITEM_4;
    public static int SOL_LIST_DETAIL = com.is.android.R.string.SOL_LIST_DETAIL;
    public static int SOL_LIST_TITLE = com.is.android.R.string.SOL_LIST_TITLE;
    public static int SOL_TITLE = com.is.android.R.string.SOL_TITLE;
    /**
     * Field names copy the resource names exactly, snake_case or camelCase alike, so a renamed
     * resource needs only its right-hand side changed to compile again, while renaming a field
     * touches every reader.
     */
    public static int altetro_favorite_add_mode_poi = com.is.android.R.string.altetro_favorite_add_mode_poi;
    public static int carVehicleMapTitle = com.is.android.R.string.carVehicleMapTitle;
    public static int close = com.is.android.R.string.close;
    public static int context_menu_last_used = com.is.android.R.string.context_menu_last_used;
    public static int core_user_location_error = com.is.android.R.string.core_user_location_error;
    public static int distanceInKilometers = com.is.android.R.string.distanceInKilometers;
    public static int distanceInMeters = com.is.android.R.string.distanceInMeters;
    public static int distanceUnavailable = com.is.android.R.string.distanceUnavailable;
    public static int endDateLabel = com.is.android.R.string.endDateLabel;
    public static int errorCardMessage = com.is.android.R.string.errorCardMessage;
    public static int errorCardTitle = com.is.android.R.string.errorCardTitle;
    public static int errorMessage = com.is.android.R.string.errorMessage;
    /**
     * The six favorite_ fields are separate ids with no grouping in code; a caller that picks one
     * by outcome does the choosing itself.
     */
    public static int favorite_added = com.is.android.R.string.favorite_added;
    public static int favorite_already_exists = com.is.android.R.string.favorite_already_exists;
    public static int favorite_error = com.is.android.R.string.favorite_error;
    public static int favorite_limit_reached = com.is.android.R.string.favorite_limit_reached;
    public static int favorite_rate_limit_error = com.is.android.R.string.favorite_rate_limit_error;
    public static int favorite_updated = com.is.android.R.string.favorite_updated;
    public static int favourite_places = com.is.android.R.string.favourite_places;
    public static int firstButtonLabel = com.is.android.R.string.firstButtonLabel;
    public static int home_last_roadmaps_title = com.is.android.R.string.home_last_roadmaps_title;
    public static int home_shortcuts_title = com.is.android.R.string.home_shortcuts_title;
    public static int home_wallet_title = com.is.android.R.string.home_wallet_title;
    public static int meteor_string_user_location_name = com.is.android.R.string.meteor_string_user_location_name;
    public static int network_map_card_title = com.is.android.R.string.network_map_card_title;
    public static int news_widget_setting_name = com.is.android.R.string.news_widget_setting_name;
    public static int next = com.is.android.R.string.next;
    public static int ok = com.is.android.R.string.ok;
    public static int pin_app_widget_trip_live_title = com.is.android.R.string.pin_app_widget_trip_live_title;
    public static int previous = com.is.android.R.string.previous;
    public static int reservations = com.is.android.R.string.reservations;
    /**
     * The returnError, returnImpossible and returnSuccess fields come as Title and Message pairs
     * by name only; nothing here ties a title to its message.
     */
    public static int returnErrorMessage = com.is.android.R.string.returnErrorMessage;
    public static int returnErrorTitle = com.is.android.R.string.returnErrorTitle;
    public static int returnImpossibleMessage = com.is.android.R.string.returnImpossibleMessage;
    public static int returnImpossibleTitle = com.is.android.R.string.returnImpossibleTitle;
    public static int returnSuccessMessage = com.is.android.R.string.returnSuccessMessage;
    public static int returnSuccessTitle = com.is.android.R.string.returnSuccessTitle;
    public static int scan = com.is.android.R.string.scan;
    public static int secondButtonLabel = com.is.android.R.string.secondButtonLabel;
    public static int seeBookings = com.is.android.R.string.seeBookings;
    public static int startDateLabel = com.is.android.R.string.startDateLabel;
}
