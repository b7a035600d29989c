package app.ixdanix.di;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class PlansStringIds {
    public static int groupItemLabel = com.is.android.R.string.groupItemLabel;
    public static int noResults = com.is.android.R.string.noResults;
}
