package app.resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class PluralIds {
    public static int bikesCount = com.is.android.R.plurals.bikesCount;
    public static int downloadTimetableButton = com.is.android.R.plurals.downloadTimetableButton;
    public static int lineNamesCount = com.is.android.R.plurals.lineNamesCount;
    public static int stopAreaCount = com.is.android.R.plurals.stopAreaCount;
}
