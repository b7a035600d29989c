package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class RawIds {
    public static int mapStyle = com.is.android.R.raw.map_style;
}
