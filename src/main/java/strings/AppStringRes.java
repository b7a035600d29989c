package strings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class AppStringRes {
    public static int alert_on_Line = com.is.android.R.string.alert_on_Line;
    public static int all_stop_area = com.is.android.R.string.all_stop_area;
    public static int edit_time_slots = com.is.android.R.string.edit_time_slots;
}
