package app.resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class CommonDrawables {
    public static int ic_more_horiz = com.is.android.R.drawable.ic_more_horiz;
}
