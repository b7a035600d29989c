package uiresources;

/**
 * Resource ids named by the files that use this table, each the id of the resource of the same
 * name. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    public static int cancel = com.is.android.R.string.cancel;
    public static int retry = com.is.android.R.string.retry;
}
