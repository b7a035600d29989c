package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Strings {
    public static int amountZero = com.is.android.R.string.amountZero;
    public static int busTramStation = com.is.android.R.string.busTramStation;
    public static int delayLabel = com.is.android.R.string.delayLabel;
    public static int durationFormat = com.is.android.R.string.durationFormat;
    public static int orlyBusStation = com.is.android.R.string.orlyBusStation;
    public static int placesLabel = com.is.android.R.string.placesLabel;
    public static int roissyBusStation = com.is.android.R.string.roissyBusStation;
    public static int stationIncomplete = com.is.android.R.string.stationIncomplete;
    public static int stationUnavailable = com.is.android.R.string.stationUnavailable;
    public static int statusCompleted = com.is.android.R.string.statusCompleted;
    public static int statusCompletedPlus = com.is.android.R.string.statusCompletedPlus;
    public static int statusReconstituted = com.is.android.R.string.statusReconstituted;
    public static int timeFormat = com.is.android.R.string.timeFormat;
    public static int walkTowards = com.is.android.R.string.walkTowards;
}
