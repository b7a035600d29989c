package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Drawables {
    public static int funicularIcon = com.is.android.R.drawable.funicular_icon;
    public static int stationFirst = com.is.android.R.drawable.station_first;
    public static int stationLast = com.is.android.R.drawable.station_last;
}
