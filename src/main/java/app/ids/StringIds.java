package app.ids;

/**
 * Lightweight accessor class for obtaining string resource identifiers.
 */
public final class StringIds {
    /** Primary string resource identifier. */
    public static int stringResource01 = com.is.android.R.string.customer_message;

    /** Secondary string resource identifier. */
    public static int stringResource02 = com.is.android.R.string.customer_message_sub;

    /** Third string resource identifier. */
    public static int stringResource03 = com.is.android.R.string.feedback_shake_capture;

    /** Fourth string resource identifier. */
    public static int stringResource04 = com.is.android.R.string.noconn_blocking_message;

    /** Fifth string resource identifier. */
    public static int stringResource05 = com.is.android.R.string.noconn_nonblocking_message;

    /** Sixth string resource identifier. */
    public static int stringResource06 = com.is.android.R.string.schedule_next_trips_link;

    /** Seventh string resource identifier. */
    public static int stringResource07 = com.is.android.R.string.schedule_stop_point_by_time;

    /** Eighth string resource identifier. */
    public static int stringResource08 = com.is.android.R.string.extended_notif_therein;

    /** Ninth string resource identifier. */
    public static int stringResource09 = com.is.android.R.string.trip_map_marker_description;

    /** Tenth string resource identifier. */
    public static int stringResource10 = com.is.android.R.string.trip_map_stop_nro_description;

    /** Eleventh string resource identifier. */
    public static int stringResource11 = com.is.android.R.string.trip_map_time_station_parent;

    /** Twelfth string resource identifier. */
    public static int stringResource12 = com.is.android.R.string.trip_map_vehicle_marker_description;

    /** Thirteenth string resource identifier. */
    public static int stringResource13 = com.is.android.R.string.stop_params_dialog_title;

    /** Fourteenth string resource identifier. */
    public static int stringResource14 = com.is.android.R.string.extended_notif_descov;

    /** Fifteenth string resource identifier. */
    public static int stringResource15 = com.is.android.R.string.extended_notif_nolines;

    /** Sixteenth string resource identifier. */
    public static int stringResource16 = com.is.android.R.string.extended_notif_noresults;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int busCardDescription = com.is.android.R.string.busCardDescription;
    public static int busCardTitle = com.is.android.R.string.busCardTitle;
    public static int busModeName = com.is.android.R.string.busModeName;
    public static int elevatorDateFormat = com.is.android.R.string.elevatorDateFormat;
    public static int elevatorRecapCount = com.is.android.R.string.elevatorRecapCount;
    public static int elevatorRecapEmpty = com.is.android.R.string.elevatorRecapEmpty;
    public static int elevatorRecapLabel = com.is.android.R.string.elevatorRecapLabel;
    public static int lineCardButtonLabel = com.is.android.R.string.lineCardButtonLabel;
    public static int lineInfoFormat = com.is.android.R.string.lineInfoFormat;
    public static int planTripDescription = com.is.android.R.string.planTripDescription;
    public static int planTripTitle = com.is.android.R.string.planTripTitle;
    public static int seldeRenTitle = com.is.android.R.string.seldeRenTitle;
    public static int stationModeName = com.is.android.R.string.stationModeName;
}
