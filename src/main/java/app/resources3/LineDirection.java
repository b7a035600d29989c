package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of the
 * same name. Public, static and not final, as in the other id tables.
 */
public final class LineDirection {
    /** The icon of an alert row that names no icon of its own. */
    public static int alertDefault = com.is.android.R.drawable.alert_default;

    private LineDirection() {
    }
}
