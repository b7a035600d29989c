package app.resources6;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class StringArrayResIds {
    public static int locales = com.is.android.R.array.locales;
    public static int registered_modes = com.is.android.R.array.registered_modes;
}
