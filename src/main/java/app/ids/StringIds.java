package app.ids;

/**
 * Lightweight accessor class for obtaining string resource identifiers.
 */
public final class StringIds {
    /** Primary string resource identifier. */
    public static int stringResource01 = R.string.customer_message;

    /** Secondary string resource identifier. */
    public static int stringResource02 = R.string.customer_message_sub;

    /** Third string resource identifier. */
    public static int stringResource03 = R.string.feedback_shake_capture;

    /** Fourth string resource identifier. */
    public static int stringResource04 = R.string.noconn_blocking_message;

    /** Fifth string resource identifier. */
    public static int stringResource05 = R.string.noconn_nonblocking_message;

    /** Sixth string resource identifier. */
    public static int stringResource06 = R.string.schedule_next_trips_link;

    /** Seventh string resource identifier. */
    public static int stringResource07 = R.string.schedule_stop_point_by_time;

    /** Eighth string resource identifier. */
    public static int stringResource08 = R.string.extended_notif_therein;

    /** Ninth string resource identifier. */
    public static int stringResource09 = R.string.trip_map_marker_description;

    /** Tenth string resource identifier. */
    public static int stringResource10 = R.string.trip_map_stop_nro_description;

    /** Eleventh string resource identifier. */
    public static int stringResource11 = R.string.trip_map_time_station_parent;

    /** Twelfth string resource identifier. */
    public static int stringResource12 = R.string.trip_map_vehicle_marker_description;

    /** Thirteenth string resource identifier. */
    public static int stringResource13 = R.string.stop_params_dialog_title;

    /** Fourteenth string resource identifier. */
    public static int stringResource14 = R.string.extended_notif_descov;

    /** Fifteenth string resource identifier. */
    public static int stringResource15 = R.string.extended_notif_nolines;

    /** Sixteenth string resource identifier. */
    public static int stringResource16 = R.string.extended_notif_noresults;
}
