package routeres;

/**
 * String ids of the route results' avoid buttons: each field holds the id of the string of the
 * same name. Public, static and not final, as in the other id tables.
 */
public final class RouteStrings {
    public static int avoidLinesLabel = com.is.android.R.string.avoidLinesLabel;
    public static int avoidLinesCountDescription = com.is.android.R.string.avoidLinesCountDescription;
    public static int avoidStopsLabel = com.is.android.R.string.avoidStopsLabel;
    public static int avoidStopsCountDescription = com.is.android.R.string.avoidStopsCountDescription;
}
