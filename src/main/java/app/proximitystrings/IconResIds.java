package app.proximitystrings;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class IconResIds {
    public static int fountain = com.is.android.R.string.fountain;
    public static int freeFloating = com.is.android.R.string.freeFloating;
    public static int groupedPoint = com.is.android.R.string.groupedPoint;
    public static int rapidTransit = com.is.android.R.string.rapidTransit;
    public static int secureBikePark = com.is.android.R.string.secureBikePark;
    public static int trainRapidTransit = com.is.android.R.string.trainRapidTransit;
}
