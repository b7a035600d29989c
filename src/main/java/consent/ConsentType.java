package consent;

/**
 * String ids that the journey price line names: each field holds the id of the string of the same
 * name. Public, static and not final, as in the other id tables.
 */
public final class ConsentType {
    public static int priceUnavailable = com.is.android.R.string.priceUnavailable;
}
