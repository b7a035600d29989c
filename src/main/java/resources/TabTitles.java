package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class TabTitles {
    public static int LOCAL = com.is.android.R.string.LOCAL;
    public static int REGIONAL = com.is.android.R.string.REGIONAL;
    public static int SCHEMATIC = com.is.android.R.string.SCHEMATIC;
}
