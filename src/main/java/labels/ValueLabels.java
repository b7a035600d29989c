package labels;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ValueLabels {
    public static int placesCount = com.is.android.R.string.placesCount;
    public static int availableCount = com.is.android.R.string.availableCount;
    public static int vehiclesCount = com.is.android.R.string.vehiclesCount;
}
