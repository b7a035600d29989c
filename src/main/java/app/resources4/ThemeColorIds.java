package app.resources4;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ThemeColorIds {
    public static int dialogIconTint = com.is.android.R.color.dialogIconTint;
    public static int colorIdY = com.is.android.R.color.colorPrimary;
}
