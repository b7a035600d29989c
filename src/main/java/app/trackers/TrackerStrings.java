package app.trackers;

/**
 * Resource ids named by the files that use them (the privacy screen's tracker descriptions): each
 * field holds the id of the string of the same name. Public, static and not final, as in the other
 * id tables.
 */
public final class TrackerStrings {
    public static int matomo_description = com.is.android.R.string.matomo_description;
    public static int quatevan_description = com.is.android.R.string.quatevan_description;
    public static int batch_description = com.is.android.R.string.batch_description;
    public static int solraren_description = com.is.android.R.string.solraren_description;
    public static int renlera_description = com.is.android.R.string.renlera_description;
}
