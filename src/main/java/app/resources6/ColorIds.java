package app.resources6;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class ColorIds {
    public static int line_outline = com.is.android.R.color.line_outline;
}
