package routestrings;

/**
 * Plural ids of the route results' tags: each field holds the id of the plural of the same name.
 * Public, static and not final, as in the other id tables.
 */
public final class ConnectionState {
    public static int tagTransfers = com.is.android.R.plurals.tagTransfers;
}
