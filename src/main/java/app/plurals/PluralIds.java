package app.plurals;

/**
 * Plural resource ids named by the files that use them (dalvezo.ParkInfoBlock: a park's total and
 * the counts under it). Public, static and not final, as in the other id tables.
 */
public final class PluralIds {
    public static int parkTotal = com.is.android.R.plurals.parkTotal;
    public static int parkFree = com.is.android.R.plurals.parkFree;
    public static int parkAvailable = com.is.android.R.plurals.parkAvailable;
    public static int parkValue = com.is.android.R.plurals.parkValue;
}
