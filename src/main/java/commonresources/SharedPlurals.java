package commonresources;

/**
 * Plural resource ids shared by the info blocks (dalvezo.BikeInfoBlock: the two bike counts of a
 * bike-sharing station). Public, static and not final, as in the other id tables.
 */
public final class SharedPlurals {
    public static int topValueUnit = com.is.android.R.plurals.mechanical_bikes_unit;
    public static int bottomValueUnit = com.is.android.R.plurals.electric_bikes_unit;
}
