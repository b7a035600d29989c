package app.common;

/**
 * Resource ids named by the files that use them: each field holds the id of a shared string.
 * Public, static and not final, as in the other id tables.
 */
public final class CommonStrings {
    public static int distanceFormat = com.is.android.R.string.distance_format;
    public static int longDatePattern = com.is.android.R.string.long_date_pattern;
    public static int confirm = com.is.android.R.string.confirm;
    public static int collapsedDescription = com.is.android.R.string.collapsed;
    public static int expandedDescription = com.is.android.R.string.expanded;
}
