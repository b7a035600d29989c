package app.colors;

/**
 * Resource ids named by the files that use them: each field holds the id of the color resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ColorIds {
    public static int chipBackground = com.is.android.R.color.chipBackground;
    public static int errorBackground = com.is.android.R.color.errorBackground;
    public static int errorContent = com.is.android.R.color.errorContent;
}
