package app.resources5;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ColorIds2 {
    public static int cardBackground = com.is.android.R.color.cardBackground;
}
