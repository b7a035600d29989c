package app.res3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class DrawableIds {
    public static int ic_account_circle_24 = com.is.android.R.drawable.ic_account_circle_24;
    public static int ic_stat_name = com.is.android.R.drawable.ic_stat_name;
}
