package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class PluralIds {
    public static int dayCount = com.is.android.R.plurals.dayCount;
    public static int durationPlural = com.is.android.R.plurals.durationPlural;
    public static int priceForDays = com.is.android.R.plurals.priceForDays;
}
